/*
 * Shows a paged sticker list in a two-column staggered grid, fetched over HTTP for the category
 * string given at construction. Pull-to-refresh resets the page offset to 0, downloads the first
 * page and installs a fresh adapter. Load-more advances the offset by 100 and appends the next
 * page to the same list, and it rolls the offset back if the request or the parse fails. lazyLoad
 * only triggers the refresh, so the listeners from onInitView must already be installed.
 */
package com.app.fgrjk.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import callback.StickerItemListener;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeReference;
import common.ResultCallback;

import com.app.fgrjk.adapter.StickerAdapter;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentWallBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

public class StickerFragment extends BaseFragment<FragmentWallBinding> {
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Rows shown by the grid; refresh replaces the list and load-more grows it in place.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<HashMap<String, Object>>();
	/**
	 * Last page fetched by load-more, kept so that its size gives the inserted range.
	 */
	private ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<HashMap<String, Object>>();
	/**
	 * Index of the first row of the page most recently requested, moving in steps of 100.
	 */
	private int offset = 0;
	private String string;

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
			// Every caller passes 89, so key_ is 89 ^ 89 = 0 and the chain reduces to a running
			// XOR of the input bytes.
			byte key_ = (byte) (key ^ 89);
			byte res_ = (byte) (0x54 ^ res[0]);
			res[0] = res_;
			// Each output byte is the previous output XOR the current input XOR key_. For example,
			// inputs 0x01 and 0x02 with key_ 0 give 0x54^0x01 = 0x55 and then 0x55^0x02 = 0x57.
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
		// Reached only after an exception, which is printed first; both branches return the empty
		// string.
		if (res == null) {
			return "";
		} else {
			return "";
		}
	}

	public StickerFragment() {
	}

	/**
	 * Also stores the value in the arguments bundle, because the framework recreates fragments
	 * through the no-argument constructor and this field would be lost.
	 */
	public StickerFragment(String string) {
		this.string = string;
		Bundle arguments = new Bundle();
		arguments.putString("string", string);
		setArguments(arguments);
	}

	@Override
	public void lazyLoad() {
		// Fires the refresh listener installed in onInitView, so the first page arrives through
		// the same path as a manual pull-to-refresh.
		binding.srl.autoRefresh();
	}

	@Override
	public void onInitView(Bundle savedInstanceState, FragmentWallBinding binding, FragmentActivity activity) {
		// Reads the category from the arguments rather than from the field, so it survives
		// recreation.
		string = requireArguments().getString("string");
		// Keeps up to 9999 off-screen item views before recycling, so stickers the user has
		// scrolled past are not rebound.
		binding.rv.setItemViewCacheSize(9999);
		binding.srl.setOnRefreshListener(_refreshLayout -> {
			offset = 0;
			HttpRequest httpRequest1 = new HttpRequest();
			// Concatenates a decoded piece, the current offset, another decoded piece and the
			// category.
			httpRequest1.url = StickerFragment.stringDecrypt("", 89) + offset + StickerFragment.stringDecrypt("", 89) + string;
			httpRequest1.addParam(StickerFragment.stringDecrypt("", 89), StickerFragment.stringDecrypt("", 89));
			httpRequest1.get().enqueue(new ResultCallback(1) {
				@Override
				@SuppressLint("SimpleDateFormat")
				public final void onSuccess(int _statusCode, Object _response) {
					String responseText = (String) _response;
					try {
						// A body that is not a JSON array of objects throws JsonSyntaxException,
						// which is routed to onFailure.
						listmap = new Gson().fromJson(responseText, new TypeReference<ArrayList<HashMap<String, Object>>>() {
						}.type);
						TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
						BaseAdapter adapter = new StickerAdapter(listmap);
						adapter.setOnItemClickListener(new StickerItemListener(1));
						// Two vertical columns; gap strategy 0 turns off gap handling, so items
						// are not moved around to fill gaps while scrolling.
						StaggeredGridLayoutManager lm = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
						lm.setGapStrategy(0);
						// Removes the listener left by the previous refresh, so repeated refreshes
						// do not stack scroll listeners.
						binding.rv.clearOnScrollListeners();
						binding.rv.addOnScrollListener(new StaggeredScrollListener(lm));
						binding.rv.setLayoutManager(lm);
						binding.rv.setItemAnimator(new DefaultItemAnimator());
						binding.rv.setAdapter(adapter);
						binding.srl.finishRefresh(true);
					} catch (JsonSyntaxException | NullPointerException e) {
						e.printStackTrace();
						onFailure();
					}
				}

				@Override
				public final void onFailure() {
					binding.srl.finishRefresh(false);
				}
			});
		});
		binding.srl.setOnLoadMoreListener(_refreshLayout -> {
			// Advanced before the request so that the URL asks for the next page; after a refresh
			// at 0, the first load-more requests offset 100.
			offset = offset + 100;
			HttpRequest httpRequest1 = new HttpRequest();
			httpRequest1.url = StickerFragment.stringDecrypt("", 89) + offset + StickerFragment.stringDecrypt("", 89) + string;
			httpRequest1.addParam(StickerFragment.stringDecrypt("", 89), StickerFragment.stringDecrypt("", 89));
			httpRequest1.get().enqueue(new ResultCallback(1) {
				@Override
				public final void onSuccess(int _statusCode, Object _response) {
					String responseText = (String) _response;
					try {
						listmap1 = new Gson().fromJson(responseText, new TypeReference<ArrayList<HashMap<String, Object>>>() {
						}.type);
						TransitionManager.beginDelayedTransition(binding.rv, new AutoTransition());
						// If the body parsed to null, addAll throws NullPointerException, which is
						// caught and handled as a failure.
						listmap.addAll(listmap1);
						// The new rows start at the old size: 100 existing rows plus 100 fetched
						// gives 200, so 100 items are inserted at position 100.
						Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - listmap1.size(), listmap1.size());
						binding.srl.finishLoadMore(true);
					} catch (JsonSyntaxException | NullPointerException e) {
						e.printStackTrace();
						onFailure();
					}
				}

				@Override
				public final void onFailure() {
					// Undoes the advance so that the next load-more asks for the same page again.
					offset = offset - 100;
					binding.srl.finishLoadMore(false);
				}
			});
		});
	}
}
