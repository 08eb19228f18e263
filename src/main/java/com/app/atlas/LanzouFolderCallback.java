/*
 * Handles the response of a folder-listing request for LanzouFolderActivity: it parses the JSON
 * body, appends the entries found under one key to the activity's listmap, ends the
 * pull-to-refresh and rebuilds the list adapter. A failed request and a body that cannot be parsed
 * both end the refresh as unsuccessful.
 */
package com.app.atlas;

import com.app.fgrjk.adapter.AppListAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ActivityLanzouFolderBinding;

import java.util.ArrayList;
import java.util.HashMap;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class LanzouFolderCallback extends common.ResultCallback {
    public final LanzouFolderRequestCallback parent;
    public final LanzouFolderRequestCallback owner;

    public LanzouFolderCallback(final LanzouFolderRequestCallback parent) {
        super(1);
        this.parent = parent;
        this.owner = parent;
    }

    @Override
    public final void onFailure() {
        // Stops the refresh indicator with a failed result; onSuccess also calls this when parsing
        // throws.
        this.parent.this$0.binding.srl.finishRefresh(false);
    }

    @Override
    public final void onSuccess(final int statusCode, final Object result) {

        String str = ((String) result);
        try {
            ActivityLanzouFolderBinding activityLanzouActivityBinding = this.parent.this$0.binding;
            LanzouFolderActivity lanzActivity = this.parent.this$0;
            lanzActivity.map = (HashMap) new Gson().fromJson(str, new MapTokenA().type);
            // Gson leaves nested JSON values inside the map in its own generic types, so the
            // chosen entry is written back to JSON and read again with FolderListTypeToken to get
            // an ArrayList of HashMaps.
            lanzActivity.list = (ArrayList) new Gson().fromJson(new Gson().toJson(this.parent.this$0.map.get(stringDecrypt(""))), new FolderListTypeToken().type);
            // Appending rather than replacing lets repeated successful responses build up in
            // listmap; earlier entries stay.
            lanzActivity.listmap.addAll(lanzActivity.list);
            activityLanzouActivityBinding.srl.finishRefresh(true);
        } catch (JsonSyntaxException | NullPointerException e) {
            e.printStackTrace();
            onFailure();
        }
        // The adapter is rebuilt from listmap even after a failure, so the view still shows
        // whatever entries were gathered earlier.
        BaseAdapter adapter = new AppListAdapter(this.parent.this$0.listmap);
        adapter.setOnItemClickListener(new androidx.core.view.inputmethod.ItemClickDispatcher(1, LanzouFolderCallback.this));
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
            // Same chained XOR as the other decoders, with 0x46 for the first byte and 19 as the
            // running key.
            byte key = (byte) 19;
            byte b = (byte) (byteArr[0] ^ 0x46);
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
