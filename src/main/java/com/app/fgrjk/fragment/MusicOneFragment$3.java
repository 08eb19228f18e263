package com.app.fgrjk.fragment;

import common.ResultCallback;

/** A result callback of MusicOneFragment's requests; the listeners it creates reach the page through it. */
public abstract class MusicOneFragment$3 extends ResultCallback {
    public final MusicOneFragment this$0;

    public MusicOneFragment$3(int kind, MusicOneFragment fragment) {
        super(kind);
        this.this$0 = fragment;
    }
}
