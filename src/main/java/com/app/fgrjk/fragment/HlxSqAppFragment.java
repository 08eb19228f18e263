/*
 * Shows a paged list fetched over HTTP in a pull-to-refresh layout with a RecyclerView. The
 * refresh listener, set up inline in onInitView, resets the offset, requests the first page,
 * parses the item list from the JSON and installs a fresh adapter. Load-more advances the offset
 * by 20, appends the next page to that same list and notifies the adapter of the inserted range,
 * undoing the step on failure. The query string travels in the fragment arguments, and the
 * MediaPlayer is released with the view.
 */
package com.app.fgrjk.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import common.ResultCallback;
import com.app.fgrjk.adapter.HlxSqAppAdapter;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentMusicTwoBinding;
import com.google.android.material.slider.Slider;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

public class HlxSqAppFragment extends BaseFragment<FragmentMusicTwoBinding> {

	/**
	 * Query value appended to each request URL; it is read back from the arguments so it survives
	 * fragment recreation.
	 */
	private String string;

	public HlxSqAppFragment() {
	}

	/**
	 * Writes the value into the arguments too, since a recreated fragment comes through the empty
	 * constructor with only its arguments.
	 */
	public HlxSqAppFragment(String string) {
		this.string = string;
		Bundle arguments = new Bundle();
		arguments.putString("string", string);
		setArguments(arguments);
	}
	/**
	 * The adapter is built over listmap, so appending to it in place makes new pages visible;
	 * morelistmap keeps only the last page for the insert range.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> morelistmap = new ArrayList<>();
	private int pageOffset = 0;
	private MediaPlayer mediaPlayer;
	private Slider seekBar;
	private boolean tracking = true;
	private Handler handler = new Handler(Looper.myLooper());
	/**
	 * Reposts itself every 1000 ms once started, and moves the slider only while the player is
	 * playing and tracking is true.
	 */
	private Runnable runnable = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer.isPlaying()) {
				long currentPosition = mediaPlayer.getCurrentPosition();
				if (tracking) {
					seekBar.setValue((int) currentPosition);
				}
			}
			handler.postDelayed(this, 1000);
		}
	};

	@Override
	public void lazyLoad() {
		// Triggers the refresh listener set in onInitView, so the first visible load fetches the
		// first page.
		binding.srl.autoRefresh();
	}

	@Override
	public void onInitView(Bundle bundle, FragmentMusicTwoBinding view, FragmentActivity activity) {
		string = requireArguments().getString("string");
		view.rv.setItemViewCacheSize(9999);
		mediaPlayer = new MediaPlayer();
		view.srl.setOnRefreshListener(srl -> {
			// Refresh restarts paging from zero before the first page is requested.
			pageOffset = 0;
		HttpRequest request = new HttpRequest();
		request.url = stringDecrypt("", 113) + string;
		request.get().enqueue(new ResultCallback(1) {
			@Override
			public void onSuccess(int code, Object response) {
				String json = (String) response;
				try {
					HashMap<String, Object> map = new Gson().fromJson(json, new HlxSqAppResponseType().type);
					// Re-serializes the value under dataKey and parses it as a list of maps; the
					// new list replaces listmap, dropping any appended pages.
					listmap = new Gson().fromJson(new Gson().toJson(map.get(dataKey())), new HlxSqAppListType().type);
					TransitionManager.beginDelayedTransition(view.rv, new AutoTransition());
					HlxSqAppAdapter adapter = new HlxSqAppAdapter(listmap);
adapter.setOnItemClickListener((position, view1, data) -> {
});
					view.rv.setAdapter(adapter);
					view.getRoot().finishRefresh(true);
				} catch (JsonSyntaxException | NullPointerException e) {
					e.printStackTrace();
					// Parse errors end the refresh as failed through onFailure.
					onFailure();
				}
			}

			@Override
			public void onFailure() {
				view.getRoot().finishRefresh(false);
			}

			// Key of the item list in the response
			public static String dataKey() {
				try {
					String hex = "";
					String key = "";
					char[] hexChars = hex.toCharArray();
					byte[] data = new byte[5];
					for(int i=0; i<5; i++) {
						data[i] = (byte)((key.indexOf(hexChars[i*2])<<4) | key.indexOf(hexChars[i*2 + 1]));
					}
					byte xorKey = (byte)0x10;
					data[0] ^= 0x5f;
					for(int i=1; i<5; i++){
						data[i] = (byte)(data[i-1] ^ data[i] ^ xorKey);
					}
					return new String(data, "");
				}catch(Exception e) {
					e.printStackTrace();
				}
				return "";
			}
	});
		});
		view.srl.setOnLoadMoreListener(layout -> loadMoreData(view, layout));
	}

	private void loadMoreData(FragmentMusicTwoBinding binding, RefreshLayout refreshLayout) {
		// The offset advances before the request and onFailure steps it back, so a retry asks for
		// the same page.
		this.pageOffset += 20;
		HttpRequest request = new HttpRequest();
		request.url = stringDecrypt("", 113) + pageOffset + stringDecrypt("", 113) + string;
		request.get().enqueue(new ResultCallback(1) {
			@Override
			public void onSuccess(int code, Object response) {
				String json = (String) response;
				try {
					HashMap<String, Object> map = new Gson().fromJson(json, new HlxSqAppMoreResponseType().type);
					morelistmap = new Gson().fromJson(new Gson().toJson(map.get(dataKey())), new HlxSqAppMoreListType().type);
					listmap.addAll(morelistmap);
					binding.rv.setItemViewCacheSize(listmap.size());
					// Start index is the old size: 20 loaded plus 20 new gives 40, so the insert
					// starts at 20 with count 20; with no adapter yet, requireNonNull throws and
					// the catch routes to onFailure.
					Objects.requireNonNull(binding.rv.getAdapter()).notifyItemRangeInserted(listmap.size() - morelistmap.size(), morelistmap.size());
					binding.getRoot().finishLoadMore(true);
				} catch (JsonSyntaxException | NullPointerException e) {
					e.printStackTrace();
					onFailure();
				}
			}

			@Override
			public void onFailure() {
				// Undoes the earlier increment so offsets stay aligned with loaded items.
				pageOffset -= 20;
				binding.getRoot().finishLoadMore(false);
			}

			// Key of the item list in the response
			public static String dataKey() {
				try {
					String hex = "";
					String key = "";
					char[] hexChars = hex.toCharArray();
					byte[] data = new byte[5];
					for(int i=0; i<5; i++) {
						data[i] = (byte)((key.indexOf(hexChars[i*2])<<4) | key.indexOf(hexChars[i*2 + 1]));
					}
					byte xorKey = (byte)0x46;
					data[0] ^= 0x6a;
					for(int i=1; i<5; i++){
						data[i] = (byte)(data[i-1] ^ data[i] ^ xorKey);
					}
					return new String(data, "");
				}catch(Exception e) {
					e.printStackTrace();
				}
				return "";
			}
	});
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Frees the player made in onInitView; a new one is created when the view is built again.
		mediaPlayer.release();
	}

	private String formatTime(int milliseconds) {
		Date date = new Date(milliseconds);
		// Formats the time with a decoded pattern in the default time zone.
		return new SimpleDateFormat(stringDecrypt("", 113)).format(date);
	}

	// Decodes a hex string with a chained XOR
	public static String stringDecrypt(String hex,int keyChar) {
		try {
			String key = "";
			char[] hexChars = hex.toCharArray();
			byte[] data = new byte[hexChars.length / 2];
			for(int i=0; i<data.length; i++) {
				data[i] = (byte)((key.indexOf(hexChars[i*2])<<4) | key.indexOf(hexChars[i*2 + 1]));
			}
			byte xorKey = (byte)(keyChar ^ 0x64);
			data[0] ^= 0x49;
			for(int i=1; i<data.length; i++){
				data[i] = (byte)(data[i-1] ^ data[i] ^ xorKey);
			}
			return new String(data, "");
		}catch(Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	}
