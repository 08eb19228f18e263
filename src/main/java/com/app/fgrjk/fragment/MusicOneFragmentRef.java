package com.app.fgrjk.fragment;

/** MusicOneFragment, handed by its play callback to the media listeners. */
public final class MusicOneFragmentRef {
    public final MusicOneFragment this$0;

    public MusicOneFragmentRef(MusicOneFragment fragment) {
        this.this$0 = fragment;
    }
}
