/*
 * Binds one short-video or image row from a map of fields. It sets the name and a formatted size,
 * then uses substring checks on one field to choose what to show. One path loads a picture with
 * Glide; the other shows the play card and builds a video thumbnail off the main thread. The
 * class's stringDecrypt supplies every map key and literal text at run time, and BaseAdapter
 * provides the context used here.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemShortVideoBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import util.SwitchViewAnimator;

public class ShortVideoAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	@SuppressLint("")
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemShortVideoBinding binding = (ItemShortVideoBinding) _viewBinding;
		
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("",62))));
		// The size field is cleaned with replace, parsed as a double and rounded to a whole count
		// before formatting, so "2048.6" becomes 2049; text that does not parse throws
		// NumberFormatException out of onBindView.
		binding.size.setText(SwitchViewAnimator.formatSize((long)(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",62))).replace(stringDecrypt("",62), stringDecrypt("",62)))))));
		if(String.valueOf(_data.get(stringDecrypt("",62))).contains(stringDecrypt("",62))) {
			binding.content.setText(stringDecrypt("",62));
			binding.playCard.setVisibility(View.INVISIBLE);
			// Integer.MIN_VALUE keeps the image at its original size
			Glide.with(context).load(String.valueOf(_data.get(stringDecrypt("",62)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
		}
		// This is not an else branch: if both checks match, this block runs last and its text and
		// visible play card win.
		if(String.valueOf(_data.get(stringDecrypt("",62))).contains(stringDecrypt("",62))) {
			binding.content.setText(stringDecrypt("",62));
			binding.playCard.setVisibility(View.VISIBLE);
			// The thumbnail is produced on a pool thread and handed back through runOnUiThread
			// because views may only be changed on the main thread; the cast requires context to
			// be an Activity.
			Runnable r = () -> {
				Bitmap b = SwitchViewAnimator.getVideoThumbnail(String.valueOf(_data.get(stringDecrypt("",62))));
				((Activity)context).runOnUiThread(() -> binding.image.setImageBitmap(b));
			};		Executors.newCachedThreadPool().execute(r);
		}
	}
	
	/**
	 * Each pair of characters becomes one byte from their positions in the lookup string (high
	 * nibble, then low), and an odd trailing character is dropped. The bytes are then unchained
	 * with XOR, and any exception is printed and yields an empty string.
	 */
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
			// With key 62 the running key is 0x2d ^ 0x3e = 0x13. Each later byte is the previous
			// output XOR the input byte XOR 0x13, so a previous 0x41 and an input of 0x10 give
			// 0x42.
			byte secretKey = (byte) (0x2d ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x0a;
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
	
	public ShortVideoAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The position itself is returned as the view type, so every row has a type of its own.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemShortVideoBinding.class;
	}
}
