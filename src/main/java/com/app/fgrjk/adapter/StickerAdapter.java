/*
 * Binds one sticker image: a Glide request whose URL is a fixed prefix plus a map field, cropped
 * and resized to dimensions read from two numeric map fields. The map keys and the prefix come
 * from the class's own stringDecrypt.
 */
package com.app.fgrjk.adapter;

import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemImageBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class StickerAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemImageBinding binding = (ItemImageBinding) _viewBinding;
		// Both override sizes are parsed as doubles and rounded to int, so "96.5" becomes 97
		// pixels; a missing key becomes the text "null", which fails to parse and throws.
		Glide.with(context).load(stringDecrypt("",52)+_data.get(stringDecrypt("",52))).centerCrop().override((int)(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",52)))))), (int)(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",52))))))).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
	}
	
	public static String stringDecrypt(String str, int key){
		try{
			int length = str.length() / 2;
			char[] chars = str.toCharArray();
			int state = 0;
			byte[] xorBytes = new byte[length];
			for (int i = 0; i < length; i++) {
				state = "".indexOf(chars[i*2]);
				state = state << 4;
				state |= "".indexOf(chars[i*2+1]);
				xorBytes[i] = (byte) state;
			}
			// This uses the same decoding as the other adapters but is seeded with 0x73 and 0x4d.
			// Key 52 gives a running key of 0x73 ^ 0x34 = 0x47, which is XORed into every byte
			// after the first together with the previous output.
			byte secretKey = (byte) (0x73 ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x4d;
			xorBytes[0] = mask;
			for (int n = 1; n < xorBytes.length; n++) {
				mask ^= xorBytes[n];
				mask ^= secretKey;
				xorBytes[n] = mask;
			}
			return new String(xorBytes, "");
		} catch (Exception e){
			e.printStackTrace();
		}
		return "";
	}
	
	public StickerAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The position is the view type, giving each row a distinct type.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemImageBinding.class;
	}
}
