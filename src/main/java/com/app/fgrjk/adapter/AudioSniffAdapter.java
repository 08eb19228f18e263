/*
 * Binds one string-keyed map per row into the audio sniff item. The title is a file name guessed
 * from a URL value, and the subtitle is a size parsed from another value and formatted. Keys and
 * replacement strings come from stringDecrypt with key 8.
 */
package com.app.fgrjk.adapter;

import android.view.ViewGroup;
import android.webkit.URLUtil;

import androidx.viewbinding.ViewBinding;

import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ItemAudioSniffBinding;

import java.util.ArrayList;
import java.util.HashMap;

import util.SwitchViewAnimator;

public class AudioSniffAdapter extends BaseAdapter<HashMap<String, Object>> {

	public AudioSniffAdapter(ArrayList<HashMap<String, Object>> arrayList) {
		super(arrayList);
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public Class<? extends ViewBinding> onCreateView(ViewGroup viewGroup, int i) {
		return ItemAudioSniffBinding.class;
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public void onBindView(ViewBinding viewBinding, HashMap<String, Object> hashMap, int i, int i2, ArrayList<HashMap<String, Object>> arrayList) {
		ItemAudioSniffBinding itemAudioSniffBinding = (ItemAudioSniffBinding) viewBinding;
		// With null content disposition and MIME type, guessFileName works from the URL text
		// alone.
		itemAudioSniffBinding.name.setText(URLUtil.guessFileName(String.valueOf(hashMap.get(stringDecrypt("", 8))), null, null));
		// A substring is replaced before parsing, and non-numeric text makes parseDouble throw
		// NumberFormatException. Math.round then yields a long, so 1536.6 becomes 1537 before
		// formatting.
		itemAudioSniffBinding.content.setText(SwitchViewAnimator.formatSize(Math.round(Double.parseDouble(String.valueOf(hashMap.get(stringDecrypt("", 8))).replace(stringDecrypt("", 8), stringDecrypt("", 8))))));
	}

	@Override // com.app.fgrjk.base.BaseAdapter
	public int getItemViewType(int i, HashMap<String, Object> hashMap) {
		// Returning the position gives every row its own view type, so a holder is only reused for
		// the same position.
		return i;
	}

	// Decodes a hex string, then undoes a running XOR keyed by the given number.
	public static String stringDecrypt(String str, int i) {
		try {
			char[] charArray = str.toCharArray();
			byte[] bytes = new byte[str.length() / 2];
			for (int i2 = 0; i2 < bytes.length; i2++) {
				bytes[i2] = (byte) (("".indexOf(charArray[i2 * 2]) << 4) | "".indexOf(charArray[(i2 * 2) + 1]));
			}
			// With key 8, b = 8^55 = 63. The first byte is XORed with 25, and each later byte with
			// the previous decoded byte and 63.
			byte b = (byte) (i ^ 55);
			bytes[0] = (byte) (25 ^ bytes[0]);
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
