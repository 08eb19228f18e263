package com.app.atlas;

import common.ResultCallback;

/** A result callback of LanzouFolderActivity's folder requests; its follow-up callback reaches the screen through it. */
public abstract class LanzouFolderRequestCallback extends ResultCallback {
	public final LanzouFolderActivity this$0;

	public LanzouFolderRequestCallback(int kind, LanzouFolderActivity activity) {
		super(kind);
		this.this$0 = activity;
	}
}
