/*
 * Fills switch-list rows with a name and content text from each map. It paints the card and both
 * labels with colours from ThemeColors and the switch colour resources. setSelection records a
 * position and makes RecyclerView rebind every row.
 */
package com.app.fgrjk.adapter;

import android.annotation.SuppressLint;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemSwitchListBinding;

import java.util.ArrayList;
import java.util.HashMap;

import theme.ThemeColors;

public class SwitchListAdapter extends BaseAdapter<HashMap<String, Object>> {
	/**
	 * Holds the position given to setSelection; it starts at 0, the first row.
	 */
	private int selected = 0;
	
	@Override
	@SuppressLint({ "ResourceAsColor" })
	public void onBindView(ViewBinding _viewBinding, HashMap<String, Object> _data, int _position, int _viewType, ArrayList<HashMap<String, Object>> _list) {
		ItemSwitchListBinding binding = (ItemSwitchListBinding) _viewBinding;
		binding.name.setText(String.valueOf(_data.get(stringDecrypt("",98))));
		binding.content.setText(String.valueOf(_data.get(stringDecrypt("",98))));
		// Colours are resolved on every bind rather than cached, so the card and both labels are
		// recoloured whenever a row is rebound.
		binding.getRoot().setCardBackgroundColor(ThemeColors.getColor(context , 2130903334, R.color.switch_card_color));
		binding.name.setTextColor(ThemeColors.getColor(context , 2130903312, R.color.switch_text_color));
		binding.content.setTextColor(ThemeColors.getColor(context , 2130903312, R.color.switch_text_color));
	}
	
	@SuppressLint("NotifyDataSetChanged")
	public void setSelection(int position){
		this.selected = position;
		// notifyDataSetChanged rebinds all rows, not only the rows whose selection changed.
		notifyDataSetChanged();
	}
	/**
	 * Turns character pairs into bytes through lookup-string positions, then unchains them with
	 * XOR. On any exception it prints the trace and returns an empty string.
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
			// With key 98 (0x62) the running key is 0x28 ^ 0x62 = 0x4a, the same value that is
			// XORed into the first byte.
			byte secretKey = (byte) (0x28 ^ key);
			byte mask = xorBytes[0];
			mask ^= (byte) 0x4a;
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
	
	public SwitchListAdapter(ArrayList<HashMap<String, Object>> _arr) {
		super(_arr);
	}
	
	@Override
	public int getItemViewType(int position, HashMap<String, Object> item) {
		// Each position is its own view type.
		return position;
	}
	
	@Override
	public Class<? extends ViewBinding> onCreateView(ViewGroup parent, int viewType) {
		return ItemSwitchListBinding.class;
	}
}
