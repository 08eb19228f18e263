package com.app.atlas;

import common.ResultCallback;

/** The result callback that AtlasActivity makes for its request; it hands itself to the tasks it starts. */
public abstract class AtlasActivity$1 extends ResultCallback {
	public final AtlasActivity this$0;
	public final AtlasActivity outer;

	public AtlasActivity$1(int kind, AtlasActivity activity) {
		super(kind);
		this.this$0 = activity;
		this.outer = activity;
	}

	public static String stringDecrypt(String s) {
		return AtlasCallback.stringDecrypt(s);
	}
}
