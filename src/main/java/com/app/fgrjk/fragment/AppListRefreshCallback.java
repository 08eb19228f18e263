/*
 * Handles an app-list response for the fragment reached through outer. Success parses the JSON
 * string with Gson into a map, takes one entry as a list, appends it to the fragment's listmap and
 * shows the RecyclerView. Failure or a parse error stops the refresh as failed and shows the other
 * layout instead. In both cases onSuccess then rebuilds the adapter over listmap with a slide
 * transition. decryptText maps character pairs to bytes through a lookup table and then undoes a
 * chained XOR.
 */
package com.app.fgrjk.fragment;

import android.view.View;

import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import common.ResultCallback;
import com.app.fgrjk.adapter.AppListAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public final class AppListRefreshCallback extends ResultCallback {
    public final AppListFragmentRef outer;

    public AppListRefreshCallback(AppListFragmentRef outer) {
        super(1);

        this.outer = outer;
    }

    @Override
    public final void onFailure() {
        AppListFragmentRef parent = outer;
        parent.binding.srl.finishRefresh(false);
        parent.binding.layout.setVisibility(View.VISIBLE);
        parent.binding.rv.setVisibility(View.GONE);
    }

    @Override
    public final void onSuccess(int i, Object result) {
        String str = (String) result;
        AppListFragmentRef parent = this.outer;

        try {
            parent.this$0.map = new Gson().fromJson(str, (new AppListResponseTypeToken()).type);
            // Re-serializing the entry and parsing it again turns Gson's untyped value into the
            // list type; a missing entry leaves list null, so addAll throws and the catch falls
            // back to onFailure.
            parent.this$0.list = new Gson().fromJson(new Gson().toJson(parent.this$0.map.get(decryptText(""))), (new AppListListTypeToken()).type);
            parent.this$0.listmap.addAll(parent.this$0.list);
            parent.binding.srl.finishRefresh(true);
            parent.binding.layout.setVisibility(View.GONE);
            parent.binding.rv.setVisibility(View.VISIBLE);
        }
        catch (JsonSyntaxException | NullPointerException e){
            e.printStackTrace();
            onFailure();
        }

        // This runs even after a parse error, so the adapter is rebuilt over whatever listmap
        // already holds; 80 is Gravity.BOTTOM, so items slide in from the bottom.
        TransitionManager.beginDelayedTransition(parent.binding.rv, (new Slide(80)).setDuration(400L));
        BaseAdapter adapter = new AppListAdapter(parent.this$0.listmap);
        adapter.setOnItemClickListener(new androidx.constraintlayout.core.state.AppListItemClickListener(this));
        parent.binding.rv.setAdapter(adapter);
    }

    public static String decryptText(String text){
        try{
            String table = "";
            int byteLen = text.length() / 2;
            char[] chars = text.toCharArray();
            byte[] bytes = new byte[byteLen];

            int i;
            for(i = 0; i < byteLen; ++i) {
                int high = table.indexOf(chars[2 * i]) << 4;
                int low = table.indexOf(chars[2 * i + 1]);
                bytes[i] = (byte)(high | low);
            }

            byte key = 56;
            bytes[0] ^= 0x60;
            for(i = 1; i < byteLen; ++i) {
                // bytes[i - 1] is already decoded at this point, so the chain uses plain bytes;
                // for example 0x10,0x20 become 0x10^0x60=0x70 and then 0x20^0x70^0x38=0x68.
                bytes[i] ^= bytes[i - 1] ^ key;
            }

            return new String(bytes, "");
        }catch (Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
