package com.app.atlas;

/** AtlasActivity, handed by its request callback to the tasks and listeners it starts. */
public final class AtlasActivityRef {
    public final AtlasActivity this$0;
    public final AtlasActivity outer;

    public AtlasActivityRef(AtlasActivity activity) {
        this.this$0 = activity;
        this.outer = activity;
    }

    public static String stringDecrypt(String s) {
        return AtlasCallback.stringDecrypt(s);
    }
}
