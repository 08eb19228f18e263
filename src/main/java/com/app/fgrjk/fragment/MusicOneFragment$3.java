package com.app.fgrjk.fragment;

/** MusicOneFragment, handed by its play callback to the media listeners. */
public final class MusicOneFragment$3 {
    public final MusicOneFragment this$0;

    public MusicOneFragment$3(MusicOneFragment fragment) {
        this.this$0 = fragment;
    }
}
