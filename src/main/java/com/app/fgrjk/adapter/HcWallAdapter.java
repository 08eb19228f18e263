/*
 * Shows one image per row. Each row's image model is read from a map entry and loaded by Glide
 * into the item's image view, center-cropped and cross-faded in.
 */
package com.app.fgrjk.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class HcWallAdapter extends BaseAdapter<HashMap<String, Object>> {

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemImageBinding.class;
    }

    @Override
    public int getItemViewType(int position, HashMap<String, Object> data) {
        // Returns the position itself, so every row gets a distinct type.
        return position;
    }

    @Override
    public void onBindView(ViewBinding binding, HashMap<String, Object> data, int position, int viewType, ArrayList<HashMap<String, Object>> mData) {
        ItemImageBinding binder = (ItemImageBinding) binding;

        RequestManager requestManager = Glide.with(this.context);
        // The map value is passed to Glide as an untyped model, so any model Glide can load may be
        // stored there.
        Object model = data.get(stringDecrypt("", 116));
        // Loads at immediate priority with a 300 ms cross-fade that fades the old drawable out
        // while the new one fades in.
        requestManager.asDrawable().load(model).centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                .into(binder.image);
    }

    public HcWallAdapter(ArrayList<HashMap<String, Object>> arr) {
        super(arr);
    }

    public static String stringDecrypt(String em, int me) {
        try {
            String dd = em;
            int len = dd.length() / 2;
            char[] dddd = dd.toCharArray();
            byte[] byteArray = new byte[len];
            String dic = "";
            for (int ddddd = 0; ddddd < len; ddddd++) {
                byteArray[ddddd] = (byte) ((dic.indexOf(dddd[ddddd * 2]) << 4) | dic.indexOf(dddd[ddddd * 2 + 1]));
            }
            // Same scheme as DownAdapter.stringDecrypt, with different constants for the key byte
            // and the first byte.
            byte seeyoub = (byte) (me ^ 86);
            byte d = (byte) (byteArray[0] ^ 26);
            byteArray[0] = d;
            for (int i = 1; i < byteArray.length; i++) {
                d = (byte) (d ^ byteArray[i] ^ seeyoub);
                byteArray[i] = d;
            }
            String jj = new String(byteArray, "");
            return jj;
        } catch (Exception ee) {
            ee.printStackTrace();
        }
        return "";
    }
}
