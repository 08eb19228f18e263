package com.app.fgrjk.fragment;

/** MusicTwoFragment, handed by its search callback to the row click listener. */
public final class MusicTwoFragment$2 {
    public final MusicTwoFragment fragment;

    public MusicTwoFragment$2(MusicTwoFragment fragment) {
        this.fragment = fragment;
    }
}
