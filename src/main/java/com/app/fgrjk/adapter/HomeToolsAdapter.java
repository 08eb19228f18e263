/*
 * Binds each map to a tile that shows only an image, which Glide loads from a map value. The map
 * key is rebuilt by stringDecrypt on every bind. All rows report view type 0 and use the same
 * binding class.
 */
package com.app.fgrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemHomeToolsBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class HomeToolsAdapter extends BaseAdapter<HashMap<String, Object>> {

    public HomeToolsAdapter(ArrayList<HashMap<String, Object>> data) {
        super(data);
    }
    public static String stringDecrypt(String src, int key){
        try {
            // 将占位符作为密钥保存
            int keys = key;
            //1.十六进制转成byte[]，2个字符转换为1个byte
            int len = src.length() / 2;
            char[] chars = src.toCharArray();
            byte[] bs = new byte[len];
            for(int ix=0; ix<len; ix++) {
                // The high nibble is the first character's index in the lookup string and the low
                // nibble is the second's. A character that isn't found gives -1, which sets every
                // bit it is ORed into.
                bs[ix] = (byte) (("".indexOf(chars[ix * 2]) << 4) | "".indexOf(chars[ix * 2 + 1]));
            }
            //2.xor
            byte b = 'q';
            // Key 15 XOR 'q' (113) gives the chain byte 126. The first byte uses the fixed 'M'
            // instead.
            keys = keys ^ b;
            b = (byte) keys;
            bs[0] = (byte) (bs[0] ^ ('M'));
            for(int ix=1; ix<bs.length; ix++) {
                bs[ix] = (byte) (bs[ix] ^ bs[ix - 1] ^ b);
            }
            return new String(bs, "");

        } catch (Exception e) {
            // Errors are printed and swallowed, and callers get an empty string.
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public int getItemViewType(int position, HashMap<String, Object> object) {
        //用来区分布局
        return 0;
    }

    @Override
    public void onBindView(ViewBinding baseBinding, HashMap<String, Object> data, int i, int i2, ArrayList<HashMap<String, Object>> arrayList) {
        ItemHomeToolsBinding binding=(ItemHomeToolsBinding)baseBinding;
        // No override is given here, so Glide sizes the image to imageview1 before the center
        // crop. IMMEDIATE priority puts this request ahead of normal ones.
        Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("", 15))))
                .centerCrop()
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                .into(binding.imageview1);

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemHomeToolsBinding.class;
    }
}
