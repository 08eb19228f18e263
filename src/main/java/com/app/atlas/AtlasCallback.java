/*
 * Hands a finished request's string-array result, with the URL fixed at construction, to the UI
 * thread as a ShortVideoAddTask; failures are ignored. It also carries a static decoder for
 * hex-encoded strings.
 */
package com.app.atlas;

import app.callback.ShortVideoAddTask;

public final class AtlasCallback extends common.ResultCallback {
    public final AtlasActivityRef parent;
    public final AtlasActivityRef owner;
    public final String url;

    public AtlasCallback(final AtlasActivityRef parent, String url) {
        super(0);
        this.parent = parent;
        // parent and owner end up as the same reference.
        this.owner = parent;
        this.url = url;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(final int statusCode, final Object result) {

        String[] os = ((String[]) result);
        // The result must be a String[], or the cast throws before anything is posted; the task
        // runs on the activity's UI thread, so it may touch views.
        this.parent.this$0.runOnUiThread(new ShortVideoAddTask(this, url, os));
    }


    // Decodes a hex string whose bytes are chained with XOR
    public static String stringDecrypt(String paramString) {
        try {
            int j = paramString.length() / 2;
            char[] paramStringVal = paramString.toCharArray();
            byte[] byteArr = new byte[j];
            for (int n = 0; n < j; n++) {
                int k = n * 2;
                int h = "".indexOf(paramStringVal[k]) << 4;
                int l = "".indexOf(paramStringVal[k + 1]);
                byteArr[n] = (byte) (h | l);
            }
            // Byte 0 is XORed with 0x6a, then each later byte becomes the previous decoded byte
            // XOR its raw value XOR 122, so raw bytes 0x6a, 0x7a decode to 0, 0.
            byte key = (byte) 122;
            byte b = (byte) (byteArr[0] ^ 0x6a);
            byteArr[0] = b;
            for (int m = 1; m < j; m++) {
                b = (byte) (b ^ byteArr[m] ^ key);
                byteArr[m] = b;
            }
            paramString = new String(byteArr, "");
            return paramString;
        } catch (Exception exception) {
            exception.printStackTrace();
            return "";
        }
    }
}
