/*
 * Kind 0 result callback: it receives a String[] with the resource's content type and length. Once
 * the result is on the main thread, it passes that array and the URL to a SniffResultTask on the
 * activity's UI thread.
 */
package com.app.fgrjk.fragment;

import app.callback.SniffResultTask;
import common.ResultCallback;

/** Gets a sniffed resource's content type and size and files it through SniffResultTask. */
public class SniffWebFragment$1$1 extends ResultCallback {
    public final SniffWebFragment$1 val$parent;
    public final String url;

    public SniffWebFragment$1$1(SniffWebFragment$1 parent, String url) {
        super(0);
        this.val$parent = parent;
        this.url = url;
    }

    @Override
    public void onSuccess(int code, Object result) {
        // Skipped once the fragment is detached, because requireActivity would throw when there is
        // no activity.
        if (val$parent.this$0.isAdded()) {
            val$parent.this$0.requireActivity().runOnUiThread(new SniffResultTask(this, (String[]) result, url));
        }
    }

    public static String decryptString(String s) {
        return com.app.atlas.ShortVideoCallback2.decryptString(s);
    }
}
