/*
 * Binds an image row whose title and description are HTML text. Glide loads the picture at its
 * original size with a cross-fade, and both labels are parsed with HtmlCompat in compact mode. The
 * map keys come from the class's own stringDecrypt.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.core.text.HtmlCompat;
import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemImageVxatBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class VxatAppAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	@SuppressLint({ "CheckResult" })
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemImageVxatBinding binding = (ItemImageVxatBinding) _viewBinding;
		
		// Integer.MIN_VALUE keeps the image at its original size
		Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("",65)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
		// Compact mode turns markup such as bold tags into styled spans and keeps block elements
		// close together instead of spacing them with blank lines.
		binding.name.setText(HtmlCompat.fromHtml(String.valueOf(_data.get(stringDecrypt("",65))), HtmlCompat.FROM_HTML_MODE_COMPACT));
		binding.content.setText(HtmlCompat.fromHtml(String.valueOf(_data.get(stringDecrypt("",65))), HtmlCompat.FROM_HTML_MODE_COMPACT));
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
			// Because 0x00 ^ key leaves the key unchanged, key 65 gives a running key of 0x41. The
			// first byte is XORed with 0x23.
			byte secretKey = (byte) (0x00 ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x23;
			xorBytes[0] = mask;
			// Each byte after the first is the previous output XOR the input byte XOR 0x41, so
			// 0x30 followed by 0x11 gives 0x60.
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
	
	public VxatAppAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Every position is returned as its own view type.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		// The same binding class is returned for every viewType.
		return ItemImageVxatBinding.class;
	}
}
