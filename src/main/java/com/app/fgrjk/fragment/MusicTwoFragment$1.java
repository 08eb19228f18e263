package com.app.fgrjk.fragment;

import common.ResultCallback;

/** A result callback of MusicTwoFragment's requests; the listeners it creates reach the page through it. */
public abstract class MusicTwoFragment$1 extends ResultCallback {
    public final MusicTwoFragment this$0;

    public MusicTwoFragment$1(int kind, MusicTwoFragment fragment) {
        super(kind);
        this.this$0 = fragment;
    }
}
