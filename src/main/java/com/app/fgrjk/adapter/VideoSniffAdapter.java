/*
 * Binds a row for a found video. A background task builds a thumbnail from a map field and posts
 * it to the main thread. Meanwhile the name, a fixed content text and a formatted size are filled
 * in at once. The keys and the text come from the class's stringDecrypt.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemVideoSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;

import util.SwitchViewAnimator;

public class VideoSniffAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	@SuppressLint({ "CheckResult" })
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemVideoSniffBinding binding = (ItemVideoSniffBinding) _viewBinding;
		
		// The thumbnail arrives asynchronously, so the text appears before the image. Posting it
		// back needs context to be an Activity.
		Runnable r = () -> {
			Bitmap b = SwitchViewAnimator.getVideoThumbnail(String.valueOf(_data.get(stringDecrypt("",49))));
			((Activity)context).runOnUiThread(() -> binding.image.setImageBitmap(b));
		};		Executors.newCachedThreadPool().execute(r);
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("",49))));
		binding.content.setText(stringDecrypt("",49));
		// The size text is cleaned, parsed and rounded before formatting, so "512.4" becomes 512;
		// unparsable text throws NumberFormatException.
		binding.size.setText(SwitchViewAnimator.formatSize((long)(Math.round(Double.parseDouble(String.valueOf(_data.get(stringDecrypt("",49))).replace(stringDecrypt("",49), stringDecrypt("",49)))))));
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
			// Key 49 (0x31) gives a running key of 0x49 ^ 0x31 = 0x78, and the first byte is XORed
			// with 0x66.
			byte secretKey = (byte) (0x49 ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x66;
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
	
	public VideoSniffAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The position is used directly as the view type.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemVideoSniffBinding.class;
	}
}
