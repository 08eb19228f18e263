package com.app.atlas;

/** ShortVideoActivity, handed by its POST callback to the tasks it starts. */
public final class ShortVideoActivity$3 {
    public final ShortVideoActivity this$0;

    public ShortVideoActivity$3(ShortVideoActivity activity) {
        this.this$0 = activity;
    }

    public static String decodeHexString(String s) {
        return ShortVideoCallback.stringDecrypt(s);
    }
}
