package com.app.atlas;

/** FirstActivity, handed by its config callback to the click listeners it sets. */
public final class FirstActivityRef {
    public final FirstActivity this$0;
    public final FirstActivity outer;

    public FirstActivityRef(FirstActivity activity) {
        this.this$0 = activity;
        this.outer = activity;
    }

    public static String decryptString(String s) {
        return ShortVideoCallback2.decryptString(s);
    }
}
