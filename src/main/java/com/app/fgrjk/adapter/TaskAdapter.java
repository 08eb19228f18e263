/*
 * Binds a task row. It starts a Glide drawable request for the row's picture, then sets the name
 * and content text from the map. The map keys are produced at run time by the class's
 * stringDecrypt, which works like the other adapters' copies with its own constants.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemTaskBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class TaskAdapter extends BaseAdapter<HashMap<String, Object>> {
	
	@Override
	@SuppressLint({ "CheckResult" })
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemTaskBinding binding = (ItemTaskBinding) _viewBinding;
		
		// Taking the RequestManager from the adapter's context ties Glide's request to that
		// context's lifecycle.
		RequestManager requestManager = Glide.with(this.context);
		// No override is set, so Glide sizes the image to the ImageView. The 300 ms cross-fade
		// blends over whatever drawable the reused view still holds.
		requestManager.asDrawable().load(String.valueOf(_data.get(stringDecrypt("",75)))).centerCrop().priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(binding.image);
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("",75))));
		binding.content.setText(String.valueOf(_data.get(stringDecrypt("",75))));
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
			// With key 75 (0x4b) the running key is 0x4e ^ 0x4b = 0x05, and the first byte alone
			// is XORed with 0x6e.
			byte secretKey = (byte) (0x4e ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x6e;
			xorBytes[0] = mask;
			// Each output byte depends on the one before it, so the bytes must be processed in
			// order from index 1 upward.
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
	
	public TaskAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// The row position is returned as the view type.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemTaskBinding.class;
	}
}
