/*
 * Shows a header card and a list built from FirstActivity.inform, with the header texts and the
 * share action driven by entries from FirstActivity.config. onInitView fills the header and wires
 * the icon card to the share chooser. lazyLoad builds the list adapter and hands this fragment to
 * its click listener. The static openBrowser and shareApp methods let code outside the class reach
 * the private launchBrowser and showChooser, which start BrowserActivity with values from a row or
 * open a system chooser.
 */
package com.app.fgrjk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import app.callback.MusicFragmentListener;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import util.SwitchViewAnimator;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentThreeBinding;
import com.app.fgrjk.adapter.InformListAdapter;
import com.just.agentweb.AgentWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ThreeFragment extends BaseFragment<FragmentThreeBinding> {
	public AgentWeb mAgentWeb;
	private List<Fragment> mFragments = new ArrayList<>();
	private List<String> titles = new ArrayList<>();

	// Decodes a hex string whose bytes are XOR-chained with the given key.
	public static String stringDecrypt(String str, int key) {
		byte[] res = null;
		try {
			int len = str.length() / 2;
			final char[] hexLetters = str.toCharArray();
			res = new byte[len];
			for (int i = 0; i < len; i++) {
				char a = hexLetters[i * 2];
				char b = hexLetters[i * 2 + 1];
				byte c = (byte) (((byte) "".indexOf(a) << 4) | ((byte) "".indexOf(b)));
				res[i] = c;
			}
			// Every caller passes 79, so key_ is 79 ^ 79 = 0. After the first byte, which is XORed
			// with 0x72, each output is the running XOR of the inputs.
			byte key_ = (byte) (key ^ 79);
			byte res_ = (byte) (0x72 ^ res[0]);
			res[0] = res_;
			for (int i = 1; i < len; ++i) {
				byte cur = res[i];
				res_ ^= cur;
				res_ ^= key_;
				res[i] = res_;
			}
			return new String(res, "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (res == null) {
			return "";
		} else {
			return "";
		}
	}

	@Override
	public void lazyLoad() {
		// Any exception while building or attaching the adapter is printed, and the list is left
		// without a new adapter.
		try {
			// Animates the layout change caused by attaching the adapter.
			TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
			BaseAdapter adapter = new InformListAdapter(FirstActivity.inform);
			adapter.setOnItemClickListener(new MusicFragmentListener(this));
			binding.rv.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentThreeBinding binding, FragmentActivity activity) {
		binding.title.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 79))));
		binding.subtitle.setText(String.valueOf(FirstActivity.config.get(stringDecrypt("", 79))));
		SwitchViewAnimator.setCorners(context, binding.cardOne, 12, 12, 0, 0);
		SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		binding.iconCard.setOnClickListener(view -> showChooser(view));
	}

	/**
	 * Static entry point that forwards to the private launchBrowser; map is one list row, and
	 * position is passed along but never read.
	 */
	public static void openBrowser(ThreeFragment fragment, View view, HashMap<String, Object> map, int position) {
		fragment.launchBrowser(view, map, position);
	}

	public static void shareApp(ThreeFragment fragment, View view) {
		fragment.showChooser(view);
	}

	/**
	 * Each extra is a value from the row converted with String.valueOf, so a missing key is sent
	 * as the text "null" rather than being omitted.
	 */
	private void launchBrowser(View view, HashMap map, int position) {
		Intent open = new Intent(view.getContext(), BrowserActivity.class);
		open.putExtra(ThreeFragment.stringDecrypt("", 79), String.valueOf(map.get(ThreeFragment.stringDecrypt("", 79))));
		open.putExtra(ThreeFragment.stringDecrypt("", 79), String.valueOf(map.get(ThreeFragment.stringDecrypt("", 79))));
		startActivity(open);
	}

	/**
	 * Builds an intent with a decoded action, one extra taken from FirstActivity.config and a
	 * decoded MIME type. It then wraps the intent in a chooser with a decoded title, so the user
	 * picks the target app.
	 */
	private void showChooser(View view) {
		Intent share = new Intent();
		share.setAction(ThreeFragment.stringDecrypt("", 79));
		share.putExtra(ThreeFragment.stringDecrypt("", 79), String.valueOf(FirstActivity.config.get(stringDecrypt("", 79))));
		share.setType(ThreeFragment.stringDecrypt("", 79));
		Intent shareIntent = Intent.createChooser(share, ThreeFragment.stringDecrypt("", 79));
		startActivity(shareIntent);
	}

}
