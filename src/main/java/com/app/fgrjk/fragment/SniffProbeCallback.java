/*
 * Receives the probe result for one sniffed URL as a String array. While the fragment is still
 * attached, it hands the array and the URL to SniffResultTask on the UI thread.
 */
package com.app.fgrjk.fragment;

import app.callback.SniffResultTask;
import common.ResultCallback;

/** Gets a sniffed resource's content type and size and files it through SniffResultTask. */
public class SniffProbeCallback extends ResultCallback {
    public final SniffWebViewClient parent;
    public final String url;

    public SniffProbeCallback(SniffWebViewClient parent, String url) {
        super(0);
        this.parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // isAdded guards requireActivity, which throws once the fragment is detached.
        if (parent.this$0.isAdded()) {
            parent.this$0.requireActivity().runOnUiThread(new SniffResultTask(this, (String[]) result, url));
        }
    }

    public static String decryptString(String s) {
        return com.app.atlas.ShortVideoCallback2.decryptString(s);
    }
}
