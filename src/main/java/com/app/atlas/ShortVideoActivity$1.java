package com.app.atlas;

import common.ResultCallback;

/** A result callback of ShortVideoActivity's requests; the tasks it starts reach the screen through it. */
public abstract class ShortVideoActivity$1 extends ResultCallback {
	public final ShortVideoActivity this$0;

	public ShortVideoActivity$1(int kind, ShortVideoActivity activity) {
		super(kind);
		this.this$0 = activity;
	}
}
