/*
 * Loads a list of items for one entry of FirstActivity.atlas_api, chosen by an integer intent
 * extra, and shows them in a RecyclerView. initActivity styles the system bars and cards, binds
 * ShortVideoAdapter to listmap, then calls initData. initData parses headers and params from the
 * entry as JSON and hands them to getVideoUrl, which sends a GET and a POST when the type value
 * matches. On a matching response it shows the list and button, splits the text, and runs one
 * background task per piece, each holding an AtlasActivityRef to this activity. The three static
 * decoders share one byte-chaining scheme with different constants.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.Slide;
import androidx.transition.TransitionManager;

import com.app.fgrjk.adapter.ShortVideoAdapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityAtlasBinding;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.AtlasDownloadClickListener;
import app.callback.AtlasItemListener;
import app.callback.AtlasLoadTask;
import app.callback.MainClickListener;
import app.callback.SearchTask;

import java.util.ArrayList;
import java.util.HashMap;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeReference;
import http.HttpRequest;
import common.ResultCallback;
import util.SwitchViewAnimator;

public class AtlasActivity extends BaseActivity<ActivityAtlasBinding> {

	/**
	 * The adapter is built on this same list instance, so rows in listmap are the rows the adapter
	 * shows.
	 */
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public ShortVideoAdapter shortVideoAdapter;

	
	// 获取短视频url
	private void getVideoUrl(String baseurl,String typeval,HashMap<String,String> headerval,HashMap<String,String> bodyval,String keyword) {
		// Both branches test the same condition, so a match sends both the GET and the POST
		// request.
		if(typeval.equals(stringDecrypt("",25))) {
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.headers = headerval;
			httpRequest.params = bodyval;
			// The GET URL is the base URL with the first link found in keyword appended; the POST
			// below uses the base URL unchanged.
			httpRequest.url = androidx.constraintlayout.core.UrlBuilder.of(baseurl).append(kotlinx.coroutines.internal.LinkExtractor.firstLink(keyword)).toString();
			httpRequest.get().enqueue(new ResultCallback(1) {
				@Override
				@SuppressLint("SimpleDateFormat")
				public void onSuccess(int key, Object data) {
					String result = (String) data;
					try {
						// Nothing is shown unless the response contains the marker string.
						if (result.contains(httpResultDecrypt(""))) {
							// The delayed transition animates the following visibility changes as
							// a 400 ms slide from the bottom.
							TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
							binding.rv.setVisibility(View.VISIBLE);
							binding.fab.setVisibility(View.VISIBLE);
							// Each piece produced here goes to its own SearchTask.
							String[] line = SwitchViewAnimator.replace(result,httpResultDecrypt(""),"").split(httpResultDecrypt(""));
							for (int buer = 0; buer < line.length; buer++) {
								SearchTask searchTask = new SearchTask(new AtlasActivityRef(AtlasActivity.this),line[buer]);
								// A new cached thread pool is created for every piece.
								java.util.concurrent.Executors.newCachedThreadPool().execute(searchTask);
							}
							// The button's click listener is replaced on every successful matching
							// response.
							binding.fab.setOnClickListener(new AtlasDownloadClickListener(0,new AtlasActivityRef(AtlasActivity.this)));
						}
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
				// A failed request causes no UI change.
				@Override
				public void onFailure() {

				}
			});
		}
		if(typeval.equals(stringDecrypt("",25))) {
			HttpRequest listRequest = new HttpRequest();
			listRequest.headers = headerval;
			listRequest.params = bodyval;
			listRequest.url = baseurl;
			listRequest.post().enqueue(new ResultCallback(1) {
				@Override
				@SuppressLint("SimpleDateFormat")
				public void onSuccess(int key, Object data) {
					String result = (String) data;
					try {
						if (result.contains(listResultDecrypt(""))) {
							TransitionManager.beginDelayedTransition(binding.getRoot(), new Slide(Gravity.BOTTOM).setDuration(400));
							binding.rv.setVisibility(View.VISIBLE);
							binding.fab.setVisibility(View.VISIBLE);
							String[] line = SwitchViewAnimator.replace(result,listResultDecrypt(""),"").split(listResultDecrypt(""));
							for (int buer = 0; buer < line.length; buer++) {
								// This branch uses AtlasLoadTask per piece, where the GET branch
								// uses SearchTask.
								AtlasLoadTask attask = new AtlasLoadTask(new AtlasActivityRef(AtlasActivity.this),line[buer]);
								java.util.concurrent.Executors.newCachedThreadPool().execute(attask);
							}
							// Whichever response is handled last decides the button's listener,
							// since both callbacks set it.
							binding.fab.setOnClickListener(new MainClickListener(0,new AtlasActivityRef(AtlasActivity.this)));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure() {

				}
			});
		}
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.window_bg_color);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// Navigation icons are dark unless uiMode is exactly night-yes combined with type-normal;
		// any other combination counts as not night.
		immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
		immersionBar.init();
		binding.back.setOnClickListener(this::onBackClick);

		// The first card gets 18 for its first two corner values and 0 for the last two; the
		// second card gets 24 on all four.
		SwitchViewAnimator.setCorners(this.context,binding.cardOne,18,18,0,0);
		SwitchViewAnimator.setCorners(this.context,binding.cardTwo,24,24,24,24);

		// A cache size of 9999 keeps almost every item view bound instead of recycling it.
		binding.rv.setItemViewCacheSize(9999);
		shortVideoAdapter = new ShortVideoAdapter(this.listmap);
		
		shortVideoAdapter.setOnItemClickListener(new AtlasItemListener(0));
		
		RecyclerView.ItemAnimator itemAnimator = new SlideInUpAnimator();
		itemAnimator.setAddDuration(200);
		binding.rv.setItemAnimator(itemAnimator);
		binding.rv.setAdapter(shortVideoAdapter);	
		// initData runs last, so the adapter is attached before any request can add rows.
		initData();
	}

	private void initData() {
		 // If the extra is missing, the first API entry is used.
		 int position = getIntent().getIntExtra(stringDecrypt("",25),0);
		 try {
		 // Malformed JSON throws JsonSyntaxException, which is caught below, and no request is
		 // sent.
		 HashMap<String,String> headers = (HashMap<String,String>) new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("",25))), new TypeReference<HashMap<String, String>>(){}.type);
		 // A placeholder in the raw params JSON is replaced with the first link from the keyword
		 // extra before parsing.
		 HashMap<String,String> params = (HashMap<String,String>) new Gson().fromJson(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("",25))).replace(stringDecrypt("",25),kotlinx.coroutines.internal.LinkExtractor.firstLink(getIntent().getStringExtra(stringDecrypt("",25)))), new TypeReference<HashMap<String, String>>(){}.type);
		 getVideoUrl(String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("",25))),String.valueOf(FirstActivity.atlas_api.get(position).get(stringDecrypt("",25))),headers,params,getIntent().getStringExtra(stringDecrypt("",25)));
		 } catch (JsonSyntaxException e) {
			 e.printStackTrace();
		 }
	 }

	private void onBackClick(View view) {
		AtlasActivity.this.onBackPressed();
	}

	public static void onBackClick(AtlasActivity activity, View view) {
		activity.onBackClick(view);
	}

	/**
	 * Public static entry point that forwards to onItemClick, which does nothing.
	 */
	public static void onItemClickNoop(View view, HashMap<String,Object> data, int pos) {
		onItemClick(view, data, pos);
	}

	private static void onItemClick(View view, final HashMap<String,Object> _data, int pos) {
		// item clicks are ignored
	}

	// Decodes a hex-encoded, XOR-chained string using the given key.
	public static String stringDecrypt(String data, int key) {
		// Each pair of characters becomes one byte: the first character's index in the lookup
		// string is the high nibble, the second's the low nibble. The first byte is XORed with
		// 0x70; each later byte is XORed with the previous decoded byte and the mask. For key 25
		// (0x19) the mask is 0x19 ^ 0x71 = 0x68. Any exception returns an empty string.
		try {
			int length = data.length() / 2;
			char[] chars = data.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			byte mask = (byte) (key ^ 0x71);
			byte current = (byte) (bytes[0] ^ 0x70);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			// The bytes are turned into text with the charset named by this literal.
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// Decodes the markers used by the HttpRequest result handler.
	public static String httpResultDecrypt(String data) {
		// Same scheme as stringDecrypt but with a fixed mask of 54 and 0x34 for the first byte;
		// there is no key parameter.
		try {
			int length = data.length() / 2;
			char[] chars = data.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			byte mask = (byte) 54;
			byte current = (byte) (bytes[0] ^ 0x34);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	// Decodes the markers used by the HttpRequest result handler.
	public static String listResultDecrypt(String data) {
		// Same scheme again, with mask 59 and 0x30 for the first byte.
		try {
			int length = data.length() / 2;
			char[] chars = data.toCharArray();
			byte[] bytes = new byte[length];
			for (int index = 0; index < length; index++) {
				int pos = index * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[index] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			byte mask = (byte) 59;
			byte current = (byte) (bytes[0] ^ 0x30);
			bytes[0] = current;
			for (int index = 1; index < length; index++) {
				current = (byte) (current ^ bytes[index] ^ mask);
				bytes[index] = current;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
	
}
