/*
 * Loads one short-video source from FirstActivity.shortvideo_api, chosen by an int intent extra.
 * It parses the source's header and body JSON, placing the first link from a shared-text extra
 * into the body. getVideoUrl then runs a GET branch, which also shows the response in a dialog,
 * and a POST branch, each guarded by a name check. In either branch, a response with a marker has
 * its list revealed, and each piece cut from the response is passed to a background runnable
 * holding a ShortVideoActivityRef. initActivity builds the adapter over listmap before initData
 * starts any request.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.app.fgrjk.adapter.ShortVideoAdapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityShortVideoBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import app.callback.ActionClickListener;
import app.callback.SniffRunnable;
import common.DialogShowListener;
import common.ResultCallback;
import util.SwitchViewAnimator;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import reflect.TypeReference;

public class ShortVideoActivity extends BaseActivity<ActivityShortVideoBinding> {
	public ShortVideoAdapter shortVideoAdapter;
	/**
	 * The backing list handed to ShortVideoAdapter in initActivity.
	 */
	private java.util.ArrayList<HashMap<String, Object>> listmap = new java.util.ArrayList<>();


	private void getVideoUrl(String api,
							 String name,
							 HashMap<String, String> headers,
							 HashMap<String, String> data,
							 String code) {
		// GET branch: the request URL is the api plus the first link found in code, and headers
		// and data are sent as given.
		if (name.equals(stringDecrypt("", 57))) {

			HttpRequest httpRequest = new HttpRequest();
			httpRequest.headers = headers;
			httpRequest.params = data;
			httpRequest.url = androidx.constraintlayout.core.UrlBuilder.of(api)
					.append(kotlinx.coroutines.internal.LinkExtractor.firstLink(code))
					.toString();
			// An empty onFailure means a failed request leaves no trace in the UI.
			httpRequest.get().enqueue(new ResultCallback(1) {
				@Override
				public void onFailure() {
				}

				@Override
				@SuppressLint("SimpleDateFormat")
				public void onSuccess(int code, Object object) {
					String response = (String) object;
					AlertDialog dialog = new MaterialAlertDialogBuilder(context)
							.setPositiveButton(com.app.atlas.ShortVideoCallback.stringDecrypt(""), null)
							.setNegativeButton(com.app.atlas.ShortVideoCallback.stringDecrypt(""), null)
							.create();
					dialog.setTitle("");
					dialog.setMessage(response);
					// The listener receives the response text along with the dialog.
					dialog.setOnShowListener(new DialogShowListener(dialog, context, response));
					dialog.show();
					WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
					layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
					dialog.getWindow().setAttributes(layoutParams);
					dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);

					try {
						if (response.contains(decodeHexString(""))) {
							binding.rv.setVisibility(View.VISIBLE);
							// Splits the text following a start marker into separate pieces; each
							// piece is handled on its own.
							String[] url = SwitchViewAnimator.between(response, decodeHexString(""), "").split(decodeHexString(""));
							for (String s : url) {
								androidx.core.content.res.ShortVideoLinkRunnable sniffTask = new androidx.core.content.res.ShortVideoLinkRunnable(1, new ShortVideoActivityRef(ShortVideoActivity.this), s);
								// A fresh cached pool is made for each piece, so each sniff task
								// runs off the UI thread.
								Executors.newCachedThreadPool().execute(sniffTask);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Same decoding scheme as stringDecrypt, with key byte 57 and first-byte mask
				// 0x1f; the POST callback's copy uses 74 and 0x46, so text decoded by one does not
				// decode with the other.
				public static String decodeHexString(String s) {
					try {
						int i;
						int len = s.length() / 2;
						char[] b = s.toCharArray();
						byte[] a = new byte[len];
						for (i = 0; i < len; i++)
							a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
						byte c = (byte) 57;
						a[0] ^= 0x1f;
						for (i = 1; i < len; i++)
							a[i] ^= a[i - 1] ^ c;
						return new String(a, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
			});
		}


		// POST branch: the data map is sent as the form body to the bare api URL, without the
		// appended link.
		if (name.equals(stringDecrypt("", 57))) {
			HttpRequest formRequest = new HttpRequest();
			formRequest.headers = headers;
			formRequest.params = data;
			formRequest.url = api;
			formRequest.post().enqueue(new ResultCallback(1) {
				@Override
				public void onFailure() {
				}

				@Override
				@SuppressLint("SimpleDateFormat")
				public void onSuccess(int code, Object object) {
					String response = (String) object;
					try {
						if (response.contains(decodeHexString(""))) {
							binding.rv.setVisibility(View.VISIBLE);
							String[] url = SwitchViewAnimator.between(response, decodeHexString(""), "").split(decodeHexString(""));
							for (String s : url) {
								// Passes the activity ref, the piece and mode 0, where the GET
								// branch passes mode 1 first.
								SniffRunnable sniffRunnable = new SniffRunnable(new ShortVideoActivityRef(ShortVideoActivity.this), s, 0);
								ExecutorService executorService = Executors.newCachedThreadPool();
								executorService.execute(sniffRunnable);
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				public static String decodeHexString(String s) {
					try {
						int i;
						int len = s.length() / 2;
						char[] b = s.toCharArray();
						byte[] a = new byte[len];
						for (i = 0; i < len; i++)
							a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
						byte c = (byte) 74;
						a[0] ^= 0x46;
						for (i = 1; i < len; i++)
							a[i] ^= a[i - 1] ^ c;
						return new String(a, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}
			});
		}
	}

	private void initData() {
		// Falls back to source 0 when the extra is missing.
		int index = getIntent().getIntExtra(stringDecrypt("", 57), 0);

		try {
		// All four source fields come from the same entry: api, name, a header JSON and a body
		// JSON. In the body, a placeholder is replaced by the first link in the shared text before
		// parsing.
		getVideoUrl(
				String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 57))),
				String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 57))),
				(HashMap<String, String>) new Gson().fromJson(
						String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 57))),
						new TypeReference<HashMap<String, String>>() {
						}.type),
				(HashMap<String, String>) new Gson().fromJson(
						String.valueOf(FirstActivity.shortvideo_api.get(index).get(stringDecrypt("", 57))).replace(stringDecrypt("", 57), kotlinx.coroutines.internal.LinkExtractor.firstLink(getIntent().getStringExtra(stringDecrypt("", 57)))),
						new TypeReference<HashMap<String, String>>() {
						}.type),
				getIntent().getStringExtra(stringDecrypt("", 57)));
		} catch (JsonSyntaxException e) {
			// Only malformed JSON is caught here; a bad index or a missing key raises its own
			// exception.
			e.printStackTrace();
		}
	}


	private void onBackClick(android.view.View _view) {
		onBackPressed();
	}

	private static void onItemClick(View view, HashMap map, int position) {
	}

	/**
	 * Same pair-to-byte and chained-XOR scheme as in SearchAppActivity, with other constants: byte
	 * 0 is XORed with 0x6e, and c = i2 ^ 0x6b, so 57 gives 0x39 ^ 0x6b = 0x52 (82).
	 */
	public static String stringDecrypt(String s, int i2) {
		try {
			int i;
			int len = s.length() / 2;
			char[] b = s.toCharArray();
			byte[] a = new byte[len];
			for (i = 0; i < len; i++)
				a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
			byte c = (byte) (i2 ^ 0x6b);
			a[0] ^= 0x6e;
			for (i = 1; i < len; i++)
				a[i] ^= a[i - 1] ^ c;
			return new String(a, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	public static void handleItemClick(View view, HashMap map, int position) {
		onItemClick(view, map, position);
	}

	/**
	 * A static entry point that lets ActionClickListener reach the private onBackClick.
	 */
	public static void handleBackClick(ShortVideoActivity activity, View view) {
		activity.onBackClick(view);
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.colorPrimary);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
		immersionBar.init();
		binding.back.setOnClickListener(new ActionClickListener(0,this));
		SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		// A very large cache keeps off-screen rows bound rather than rebinding them on scroll.
		binding.rv.setItemViewCacheSize(9999);
		shortVideoAdapter = new ShortVideoAdapter(this.listmap);
		shortVideoAdapter.setOnItemClickListener(new androidx.constraintlayout.core.state.ShortVideoItemClickListener(1));
		SlideInUpAnimator slideInUpAnimator = new SlideInUpAnimator();
		// New rows slide in over 200 ms.
		slideInUpAnimator.setAddDuration(200L);
		binding.rv.setItemAnimator(slideInUpAnimator);
		binding.rv.setAdapter(shortVideoAdapter);
		// Runs after the adapter is attached, so the list exists before any request callback uses
		// the activity ref.
		initData();
	}
}
