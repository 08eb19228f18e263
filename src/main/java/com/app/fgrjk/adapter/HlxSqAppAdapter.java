/*
 * Fills a text-only row with two map values. One is used as the title. The other is read as a
 * millisecond timestamp and shown as a date, using a pattern that stringDecrypt decodes.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemMusicOneBinding;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class HlxSqAppAdapter extends BaseAdapter<HashMap<String, Object>> {
    public HlxSqAppAdapter(ArrayList<HashMap<String, Object>> data) {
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
            byte b = 'n';
            // With key 23 the chain byte is 23 ^ 'n' (110) = 121.
            keys = keys ^ b;
            b = (byte) keys;
            bs[0] = (byte) (bs[0] ^ ('\f'));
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
        // The position is returned as the type, one value per row, yet onCreateView ignores it and
        // returns the same class.
        return position;
    }

    @Override
    @SuppressLint("CheckResult")
    public void onBindView(ViewBinding baseBinding, HashMap<String, Object> data, int i, int i2, ArrayList<HashMap<String, Object>> arrayList) {
        ItemMusicOneBinding binding=(ItemMusicOneBinding)baseBinding;

        binding.song.setText(String.valueOf(data.get(stringDecrypt("", 23))));
        // The value must parse as a double. Math.round turns it into a long of milliseconds since
        // the epoch, so "1500.4" becomes 1500, 1.5 seconds past the epoch. A non-numeric value,
        // including the text "null" from a missing key, throws out of onBindView.
        Date date = new Date(Math.round(Double.parseDouble(String.valueOf(data.get(stringDecrypt("", 23))))));
        // A new formatter is built on each bind with the default locale and time zone, so the
        // shown date follows the device's settings.
        DateFormat format = new SimpleDateFormat(stringDecrypt("", 23));
        binding.singer.setText( format.format(date));
    }

    @Override
    public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
        return ItemMusicOneBinding.class;
    }
}
