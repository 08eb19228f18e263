package com.app.atlas;

import common.ResultCallback;

/** The result callback of FirstActivity's config request; its click listeners reach the screen through it. */
public abstract class FirstActivity$1 extends ResultCallback {
    public final FirstActivity this$0;
    public final FirstActivity outer;

    public FirstActivity$1(int kind, FirstActivity activity) {
        super(kind);
        this.this$0 = activity;
        this.outer = activity;
    }

    public static String decryptString(String s) {
        try {
            int len = s.length() / 2;
            char[] hexChars = s.toCharArray();
            byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int hexOne = "".indexOf(hexChars[i * 2]) << 4;
                int hexTwo = "".indexOf(hexChars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (hexOne | hexTwo);
            }
            final int keyByte1 = 0x23;
            final int keyByte2 = 'b';
            byte firstDecryption = (byte) (encryptedBytes[0] ^ keyByte1);
            encryptedBytes[0] = firstDecryption;
            byte previousByte = firstDecryption;
            for (int i = 1; i < len; i++) {
                previousByte = (byte) (previousByte ^ encryptedBytes[i] ^ keyByte2);
                encryptedBytes[i] = previousByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
