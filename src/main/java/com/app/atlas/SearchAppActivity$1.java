package com.app.atlas;

import common.ResultCallback;

/** The result callback of SearchAppActivity's folder request, with the folder row that was chosen. */
public abstract class SearchAppActivity$1 extends ResultCallback {
    public final SearchAppActivity this$0;
    public final SearchAppActivity outer;
    public final int val$query;

    public SearchAppActivity$1(int kind, SearchAppActivity activity, int query) {
        super(kind);
        this.this$0 = activity;
        this.outer = activity;
        this.val$query = query;
    }

    public static String decodeHexString(String s) {
        try {
            int i;
            int len = s.length() / 2;
            char[] b = s.toCharArray();
            byte[] a = new byte[len];
            for (i = 0; i < len; i++)
                a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
            byte c = (byte) 64;
            a[0] ^= 0x46;
            for (i = 1; i < len; i++)
                a[i] ^= a[i - 1] ^ c;
            return new String(a, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
