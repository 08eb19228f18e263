/*
 * Binds each map to a row with a name, a printed list of strings and an image. The list value goes
 * through Gson into an ArrayList of String before it is printed, and Glide loads the image at full
 * size. All keys are decoded by stringDecrypt on each bind.
 */
package com.app.fgrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemMusicTwoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import com.google.gson.Gson;
import reflect.TypeReference;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class MusicTwoAdapter  extends BaseAdapter<HashMap<String, Object>> {
    public MusicTwoAdapter(ArrayList<HashMap<String, Object>> data) {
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
                bs[ix] = (byte) (("".indexOf(chars[ix * 2]) << 4) | "".indexOf(chars[ix * 2 + 1]));
            }
            //2.xor
            byte b = 'e';
            // Key 15 XOR 'e' (101) gives the chain byte 106.
            keys = keys ^ b;
            b = (byte) keys;
            bs[0] = (byte) (bs[0] ^ ('@'));
            for(int ix=1; ix<bs.length; ix++) {
                bs[ix] = (byte) (bs[ix] ^ bs[ix - 1] ^ b);
            }
            return new String(bs, "");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    @Override
    public int getItemViewType(int position, HashMap<String, Object> object) {
        // One type value per position, which onCreateView ignores.
        return position;
    }

    @Override
    public void onBindView(ViewBinding baseBinding, HashMap<String, Object> data, int position, int i2, ArrayList<HashMap<String, Object>> arrayList) {
        ItemMusicTwoBinding binding=(ItemMusicTwoBinding)baseBinding;
        binding.name.setText(String.valueOf(data.get(stringDecrypt("", 15))));
        // Serializing the value back to JSON and parsing it with the TypeReference's type turns
        // whatever list object the map holds into an ArrayList of String. The value must serialize
        // to a JSON array that Gson can read as strings, otherwise the parse throws.
        ArrayList<String> urls = new Gson().fromJson(new Gson().toJson(data.get(stringDecrypt("", 15))), new TypeReference<ArrayList<String>>() {}.type);
        // Arrays.toString prints two entries a and b as "[a, b]".
        binding.content.setText(Arrays.toString(urls.toArray(new String[0])));
        // SIZE_ORIGINAL asks Glide for the source's full resolution before the center crop, and
        // IMMEDIATE priority puts this load ahead of normal requests.
        Glide.with(context)
                .load(String.valueOf(data.get(stringDecrypt("", 15))))
                .centerCrop()
                .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                .priority(Priority.IMMEDIATE)
                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                .into(binding.image);

    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicTwoBinding.class;
    }

}
