/*
 * Binds one string-keyed map per row into the app-list item layout. Text fields come from map
 * values. An image is loaded with Glide either from a decoded prefix plus a value or straight from
 * a value. A tag badge and a button are shown or hidden by matching values against decoded
 * constants. Every key and constant is produced at bind time by stringDecrypt with key 73, and
 * every row shares one view type.
 */
package com.app.fgrjk.adapter;

import android.graphics.drawable.Drawable;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import com.app.atlas.R;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemAppListBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

public class AppListAdapter extends BaseAdapter<HashMap<String, Object>> {

	public AppListAdapter(ArrayList<HashMap<String, Object>> arrayList) {
		super(arrayList);
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public Class<? extends ViewBinding> onCreateView(ViewGroup viewGroup, int i) {
		return ItemAppListBinding.class;
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> hashMap, int i, int i2, ArrayList<HashMap<String, Object>> arrayList) {
		ItemAppListBinding itemAppListBinding = (ItemAppListBinding) viewBinding;
		// The name is the map value with one decoded substring removed; String.valueOf turns a
		// missing value into the text "null" rather than throwing.
		itemAppListBinding.name.setText(String.valueOf(hashMap.get(stringDecrypt("", 73))).replace(stringDecrypt("", 73), ""));
		// The cast assumes this value is a CharSequence or null.
		itemAppListBinding.size.setText((CharSequence) hashMap.get(stringDecrypt("", 73)));
		// An exact match loads the image from a decoded prefix joined to another value and shows
		// the button (0 is VISIBLE).
		if (String.valueOf(hashMap.get(stringDecrypt("", 73))).equals(stringDecrypt("", 73))) {
			RequestBuilder<Drawable> glideRequest = Glide.with(context).load(stringDecrypt("", 73) + hashMap.get(stringDecrypt("", 73))).centerCrop();
			DrawableCrossFadeFactory.Builder fadeFactory = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true);
			// Integer.MIN_VALUE is Glide's original-size marker, so the image is not resized to
			// the view. The enabled 300 ms cross-fade also fades the old drawable out.
			glideRequest.override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(fadeFactory)).into(itemAppListBinding.imageview1);
			itemAppListBinding.materialbutton1.setVisibility(0);
		} else {
			itemAppListBinding.content.setText(String.valueOf(hashMap.get(stringDecrypt("", 73))));
			// Otherwise the content text is set. The value is loaded as is, with the button gone
			// (8), when it contains the marker. If not, it is prefixed as above and the button is
			// shown.
			if (String.valueOf(hashMap.get(stringDecrypt("", 73))).contains(stringDecrypt("", 73))) {
				Glide.with(context).load(String.valueOf(hashMap.get(stringDecrypt("", 73)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(itemAppListBinding.imageview1);
				itemAppListBinding.materialbutton1.setVisibility(8);
			} else {
				RequestBuilder<Drawable> glideRequest2 = Glide.with(context).load(stringDecrypt("", 73) + hashMap.get(stringDecrypt("", 73))).centerCrop();
				DrawableCrossFadeFactory.Builder fadeFactory2 = new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true);
				glideRequest2.override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(fadeFactory2)).into(itemAppListBinding.imageview1);
				itemAppListBinding.materialbutton1.setVisibility(0);
			}
		}
		// This second check runs after the first and may load into the same ImageView again;
		// Glide's later into() call replaces the earlier request on that target.
		if (String.valueOf(hashMap.get(stringDecrypt("", 73))).equals(stringDecrypt("", 73)) && !String.valueOf(hashMap.get(stringDecrypt("", 73))).contains(stringDecrypt("", 73))) {
			Glide.with(context).load(String.valueOf(hashMap.get(stringDecrypt("", 73)))).centerCrop().override(Integer.MIN_VALUE, Integer.MIN_VALUE).priority(Priority.IMMEDIATE).transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true))).into(itemAppListBinding.imageview1);
			itemAppListBinding.materialbutton1.setVisibility(0);
			itemAppListBinding.st.setVisibility(0);
			// tagText is assigned as a plain field, so postInvalidate is what makes the badge
			// redraw with the new text.
			itemAppListBinding.st.tagText = stringDecrypt("", 73);
			itemAppListBinding.st.postInvalidate();
			itemAppListBinding.st.setTagColor(ContextCompat.getColor(context, R.color.material500green));
		} else if (String.valueOf(hashMap.get(stringDecrypt("", 73))).contains(stringDecrypt("", 73)) || String.valueOf(hashMap.get(stringDecrypt("", 73))).contains(stringDecrypt("", 73))) {
			itemAppListBinding.st.setVisibility(0);
			itemAppListBinding.st.tagText = stringDecrypt("", 73);
			itemAppListBinding.st.postInvalidate();
			itemAppListBinding.st.setTagColor(ContextCompat.getColor(context, R.color.material500red));
		} else {
			itemAppListBinding.st.setVisibility(8);
		}
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public int getItemViewType(int i, HashMap<String, Object> hashMap) {
		// A constant view type lets all rows share one pool of recycled holders.
		return 0;
	}

	// Decodes a hex string, then undoes a running XOR keyed by the given number.
	public static String stringDecrypt(String str, int i) {
		try {
			char[] charArray = str.toCharArray();
			byte[] bytes = new byte[str.length() / 2];
			for (int i2 = 0; i2 < bytes.length; i2++) {
				bytes[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
			}
			// With key 73, b = 73^91 = 18. Example: bytes 0x41, 0x22 become 0x41^4 = 0x45, then
			// 0x22^0x45^18 = 0x75.
			byte b = (byte) (i ^ 91);
			bytes[0] = (byte) (4 ^ bytes[0]);
			for (int i3 = 1; i3 < bytes.length; i3++) {
				bytes[i3] = (byte) ((bytes[i3] ^ bytes[i3 - 1]) ^ b);
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
