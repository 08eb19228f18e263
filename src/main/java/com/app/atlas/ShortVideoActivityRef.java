package com.app.atlas;

/** ShortVideoActivity, handed by its GET and POST callbacks to the tasks they start. */
public final class ShortVideoActivityRef {
    public final ShortVideoActivity this$0;

    public ShortVideoActivityRef(ShortVideoActivity activity) {
        this.this$0 = activity;
    }

    public static String decodeHexString(String s) {
        return ShortVideoCallback.stringDecrypt(s);
    }
}
