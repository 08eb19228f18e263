package com.app.fgrjk.fragment;

/** MusicTwoFragment, handed by its search callback to the row click listener. */
public final class MusicTwoFragmentRef {
    public final MusicTwoFragment fragment;

    public MusicTwoFragmentRef(MusicTwoFragment fragment) {
        this.fragment = fragment;
    }
}
