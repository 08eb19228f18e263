/*
 * Fills the search screen's result list from a JSON response: it closes a shared progress dialog,
 * parses the body, takes the entries under one key as a list of maps, and shows them in a fresh
 * adapter with a slide-in transition. A failed request only closes the dialog.
 */
package com.app.atlas;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.fgrjk.adapter.AppListAdapter;
import com.app.fgrjk.base.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;

import app.callback.SearchAppItemListener;
import com.google.gson.Gson;

public final class SearchAppCallback extends common.ResultCallback {
    public final SearchAppActivityRef parent;
    public final SearchAppActivityRef owner;

    public SearchAppCallback(final SearchAppActivityRef parent) {
        super(1);
        this.parent = parent;
        this.owner = parent;
    }

    @Override
    public final void onFailure() {
        // The dialog is held in a static field of SwitchViewAnimator, not by this callback.
        util.SwitchViewAnimator.dialog.dismiss();
    }

    @Override
    public final void onSuccess(final int statusCode, final Object result) {

        String str = ((String) result);
        // Dismissing before parsing means the dialog closes even if fromJson throws out of this
        // method on a malformed body.
        util.SwitchViewAnimator.dialog.dismiss();
        this.parent.this$0.map = (HashMap) new Gson().fromJson(str, new MapTokenB().type);
        // Unlike the folder callback, this replaces listmap outright, so each response shows only
        // its own results; the toJson and fromJson round trip turns Gson's generic nested values
        // into HashMaps.
        this.parent.this$0.listmap = (ArrayList) new Gson().fromJson(new Gson().toJson(this.parent.this$0.map.get(stringDecrypt(""))), new ListMapTokenB().type);
        // The transition starts on the RecyclerView before the adapter is set, so the adapter swap
        // below is animated over 400 ms.
        TransitionManager.beginDelayedTransition(this.parent.this$0.binding.rv, new Slide(80).setDuration(400L));
        BaseAdapter adapter = new AppListAdapter(this.parent.this$0.listmap);
        // The listener also receives parent.index, which this callback only passes along.
        adapter.setOnItemClickListener(new SearchAppItemListener(SearchAppCallback.this, this.parent.index));
        this.parent.this$0.binding.rv.setAdapter(adapter);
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
            // Decodes with 0x22 for the first byte and 41 as the running key.
            byte key = (byte) 41;
            byte b = (byte) (byteArr[0] ^ 0x22);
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
