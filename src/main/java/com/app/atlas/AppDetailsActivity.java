/*
 * Shows one catalogue entry passed in through Intent extras. The name, description, size and icon
 * fill the header, and an HTTP-fetched page supplies the download button label, an info text and
 * an info image. A random pick of at most five related entries fills the list below. The download
 * button opens a dialog that can load a page into the embedded WebView, start an Intent with the
 * link, or copy the link; a download started by the WebView is queued with Aria and DownActivity
 * opens. stringDecrypt and the decode helpers turn hex text into the extra keys, map keys and
 * labels used throughout.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.text.HtmlCompat;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.fgrjk.adapter.AppListAdapter;
import com.app.fgrjk.base.BaseActivity;
import app.callback.TabItemListener;
import com.app.fgrjk.databinding.ActivityAppDetailsBinding;
import com.arialyy.aria.core.Aria;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import http.HttpRequest;
import com.google.gson.Gson;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import util.SwitchViewAnimator;
import common.ResultCallback;
import util.PathProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class AppDetailsActivity extends BaseActivity<ActivityAppDetailsBinding> {

	/**
	 * Related entries parsed from a JSON extra; startDetail serializes this whole list again, so
	 * the next detail screen receives the same pool.
	 */
	private ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * The shuffled entries shown in the list, each reduced to five fields; startDetail reads it by
	 * adapter position, so its order must match the adapter's.
	 */
	private ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	/**
	 * Set by the download listener to the most recent URL the WebView handed over for download.
	 */
	private String url;

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.status_bar_color);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// 33 equals UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL; only that exact value
		// gets light navigation icons.
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		binding.back.setOnClickListener(view -> goBack(this, view));
		
		SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		SwitchViewAnimator.setCorners(context, binding.bottom, 24, 24, 0, 0);
		
		// Fills the header and starts the asynchronous page fetch before the list and listeners
		// are set up.
		initData();

		// Reached when a page loaded through openInWebView serves a file instead of a page.
		binding.webview.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
			this.url = url;
			// The loading dialog from openInWebView may never have been shown here, so a failed
			// dismiss is only logged and the download is still queued.
			try {
				SwitchViewAnimator.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The target path joins the base path, the app folder name and the entry name with
			// decoded separators; the extend field carries an Intent extra along with the task.
			Aria.download(context)
					.load(url)
					.ignoreCheckPermissions()
					.ignoreFilePathOccupy()
					.setExtendField(getIntent().getStringExtra(stringDecrypt("", 5)))
					.setFilePath(PathProvider.getBasePath() + stringDecrypt("", 5) + getString(R.string.folder_name) + stringDecrypt("", 5) + binding.name.getText() + stringDecrypt("", 5))
					.create();
			startActivity(new Intent(context, DownActivity.class));
		});

		binding.webview.setWebViewClient(new DetailWebViewClient());
		
		binding.download.setOnClickListener(view -> onDownloadClick(this, view));
		// Gson returns null for a missing extra, and the size check below then throws; the catch
		// hides the related section.
		list = new Gson().fromJson(getIntent().getStringExtra(stringDecrypt("", 5)), new AppDetailsListType().type);
		try
		{
			// pick up to five random entries of the related list
			if (list.size() < 5) {
				// With fewer than five entries, every entry is shown in random order. An empty
				// list gives a zero-length array, so the write to index[0] throws and the catch
				// below hides the section.
				int[] index = new int[list.size()];
				index[0] = 0;
				// Each slot draws a candidate and compares it with earlier picks; on a match it
				// redraws and sets j to -1, so the loop's increment restarts the scan at 0. The
				// picks therefore stay distinct: with three entries, draws 2, then 2→0, then 1
				// give the order 2,0,1.
				for (int i = 0; i < list.size(); i++) {
					int rd = (int)(Math.random() * list.size());
					for (int j = 0; j < i; j++) {
						if (index[j] == rd) {
							rd = (int)(Math.random() * list.size());
							j = -1;
						}
					}
					index[i] = rd;
				}
				// Copies five fields into a fresh map per pick, so listmap never shares map
				// objects with list.
				for (int k = 0; k < list.size(); k++) {
					HashMap<String, Object> map = new HashMap<>();
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					listmap.add(map);
				}
			} else {
				// With five or more entries, five distinct positions are drawn from the whole
				// list; eight entries give five different values in 0..7.
				int[] index = new int[5];
				index[0] = 0;
				for (int i = 0; i < 5; i++) {
					int rd = (int)(Math.random() * list.size());
					for (int j = 0; j < i; j++) {
						if (index[j] == rd) {
							rd = (int)(Math.random() * list.size());
							j = -1;
						}
					}
					index[i] = rd;
				}
				for (int k = 0; k < 5; k++) {
					HashMap<String, Object> map = new HashMap<>();
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					map.put(stringDecrypt("", 5), list.get(index[k]).get(stringDecrypt("", 5)));
					listmap.add(map);
				}
			}
		} catch (NullPointerException | ArrayIndexOutOfBoundsException e) {
			e.printStackTrace();
			binding.hot.setVisibility(View.GONE);
		}
		
		// The adapter gets listmap even after the catch, which leaves it empty or partly filled.
		AppListAdapter listadapter = new AppListAdapter(listmap);
		listadapter.setOnItemClickListener(new TabItemListener(this, 0));
		binding.rv.setAdapter(listadapter);
	}
	
	private void initData() {
		binding.name.setText(getIntent().getStringExtra(stringDecrypt("", 5)));
		binding.content.setText(getIntent().getStringExtra(stringDecrypt("", 5)));
		binding.size.setText(getIntent().getStringExtra(stringDecrypt("", 5)));
		
		// The icon URL comes from an extra and is loaded at its original size with a 300 ms
		// cross-fade.
		Glide.with(context)
				.load(getIntent().getStringExtra(stringDecrypt("", 5)))
				.centerCrop()
				.override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
				.priority(Priority.IMMEDIATE)
				.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
				.into(binding.image);
				
		// Fetches the entry's page, sending the default WebView user agent as a header.
		HttpRequest req = new HttpRequest();
		req.url = getIntent().getStringExtra(stringDecrypt("", 5));
		req.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(context));
		req.get().enqueue(new ResultCallback(1)
		{
			// A failed fetch leaves the button label, info text and image as they are.
			@Override
			public final void onFailure() {}

			@Override
			@SuppressLint("")
			public final void onSuccess(int code, Object response) {
				String content = (String) response;
				
				// Animates the layout change caused by the text updates below.
				TransitionManager.beginDelayedTransition(binding.getRoot(), new AutoTransition());
				try
				{
					// The button label and the info block are both cut out of the page by
					// SwitchViewAnimator.between, each between two decoded markers.
					binding.download.setText(SwitchViewAnimator.between(content, decode(""), decode("")));
					String data = SwitchViewAnimator.between(content, decode(""), decode(""));
					// The first link found in the info block is removed from the text and loaded
					// separately as the info image; the rest is cut again, trimmed and rendered as
					// compact HTML.
					binding.info.setText(HtmlCompat.fromHtml(SwitchViewAnimator.between(data.replace(kotlinx.coroutines.internal.LinkExtractor.firstLink(data), "").trim(), decode(""), ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
					Glide.with(AppDetailsActivity.this)
							.load(kotlinx.coroutines.internal.LinkExtractor.firstLink(data))
							.centerCrop()
							.priority(Priority.IMMEDIATE)
							.transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
							.into(binding.infoImage);
				} catch (Exception e) {
					e.printStackTrace();
				}
					
			}

			// decodes a hex string obfuscated with a chained XOR
			public static String decode(String text) {
				try {
					// Each pair of characters becomes one byte: the first character's position in
					// a lookup string gives the high four bits and the second's gives the low
					// bits. An odd trailing character is ignored.
					int length = text.length() / 2;
					char[] chars = text.toCharArray();
					byte[] bytes = new byte[length];
					for (int j = 0; j < length; j++) {
						int pos = j * 2;
						int high = "".indexOf(chars[pos]) << 4;
						bytes[j] = (byte) ("".indexOf(chars[pos + 1]) | high);
					}
					// The first byte is XORed with 0x48, and each later byte with the previous
					// output byte and the key 5. Bytes 0x10,0x20 become 0x58, then 0x58^0x20^0x05
					// = 0x7D.
					byte key = (byte) 5;
					byte last = (byte) (bytes[0] ^ 0x48);
					bytes[0] = last;
					for (int j = 1; j < length; j++) {
						last = (byte) (last ^ bytes[j] ^ key);
						bytes[j] = last;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
		});
	}

	// decodes a hex string obfuscated with a chained XOR
	public static String stringDecrypt(String text, int seed) {
		try {
			// Hex pairs are turned into bytes the same way as in the decode helpers, one byte per
			// two characters.
			int length = text.length() / 2;
			char[] chars = text.toCharArray();
			byte[] bytes = new byte[length];
			for (int j = 0; j < length; j++) {
				int pos = j * 2;
				int high = "".indexOf(chars[pos]) << 4;
				bytes[j] = (byte) ("".indexOf(chars[pos + 1]) | high);
			}
			// The key is seed XOR 0x7c, so seed 5 gives 0x79. The first byte stays unchanged, and
			// later bytes chain through it: 0x10,0x20 becomes 0x10, then 0x10^0x20^0x79 = 0x49.
			byte key = (byte) (seed ^ 0x7c);
			byte last = (byte) (bytes[0] ^ 0);
			bytes[0] = last;
			for (int j = 1; j < length; j++) {
				last = (byte) (last ^ bytes[j] ^ key);
				bytes[j] = last;
			}
			return new String(bytes, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/**
	 * The static forwarders give lambdas a single entry point into the private handlers below.
	 */
	public static void goBack(AppDetailsActivity activity, View v) {
        activity.handleBack(v);
    }

    public static void openDetail(AppDetailsActivity activity, View v, HashMap map, int position) {
        activity.startDetail(v, map, position);
    }

    public static void loadWebPage(AppDetailsActivity activity, AlertDialog ad, View v) {
        activity.openInWebView(ad, v);
    }

    public static void onDownloadClick(AppDetailsActivity activity, View v) {
        activity.showDownloadDialog(v);
    }

    public static void copyLinkToClipboard(AppDetailsActivity activity, AlertDialog ad, View v) {
        activity.copyLink(ad, v);
    }
	
	/**
	 * Closes the choice dialog and shows a loading dialog. That dialog is closed by onFailure, or
	 * by the download listener once the loaded page starts a download.
	 */
	private void openInWebView(AlertDialog ad, View v) {
        ad.dismiss();
        SwitchViewAnimator.showLoading(AppDetailsActivity.this);
        HttpRequest req = new HttpRequest();
		// The page URL is an extra with one decoded substring replaced.
		req.url = getIntent().getStringExtra(stringDecrypt("", 5)).replace(stringDecrypt("", 5), stringDecrypt("", 5));
		req.addHeader(stringDecrypt("", 5), WebSettings.getDefaultUserAgent(AppDetailsActivity.this));
		req.get().enqueue(new ResultCallback(1)
		{
			@Override
			public final void onFailure() {
				SwitchViewAnimator.dialog.dismiss();
			}

			@Override
			@SuppressLint("")
			public final void onSuccess(int q, Object rs) {
				String rpStr = (String) rs;
				try {
					// The WebView URL is two pieces cut from the response and joined together.
					binding.webview.loadUrl(SwitchViewAnimator.between(rpStr, decode(""), decode("")) + SwitchViewAnimator.between(rpStr, decode(""), decode("")));
				} catch (Exception e1) {
					e1.printStackTrace();
					Uri uri = Uri.parse(String.valueOf(getIntent().getStringExtra(decode(""))));
					Intent intent = new Intent();
					intent.setAction(decode(""));
					intent.setData(uri);
					startActivity(intent);
				}
				
			}

			// decodes a hex string obfuscated with a chained XOR
			public static String decode(String text) {
				try {
					int length = text.length() / 2;
					char[] chars = text.toCharArray();
					byte[] bytes = new byte[length];
					for (int j = 0; j < length; j++) {
						int pos = j * 2;
						int high = "".indexOf(chars[pos]) << 4;
						bytes[j] = (byte) ("".indexOf(chars[pos + 1]) | high);
					}
					// Same chain as the other decoders, but with key 42 (0x2A) and a first-byte
					// mask of 0x56. 0x10,0x20 gives 0x46, then 0x46^0x20^0x2A = 0x4C.
					byte key = (byte) 42;
					byte last = (byte) (bytes[0] ^ 0x56);
					bytes[0] = last;
					for (int j = 1; j < length; j++) {
						last = (byte) (last ^ bytes[j] ^ key);
						bytes[j] = last;
					}
					return new String(bytes, "");
				} catch (Exception e) {
					e.printStackTrace();
					return "";
				}
			}
		});
	}
	
	private void showDownloadDialog(View v) {
		// The lanzou entry is chosen by an int extra (default 0). When its field matches a decoded
		// value, a file named by config must exist in the app's files directory; otherwise
		// TaskActivity opens and no dialog is shown.
		if (stringDecrypt("", 5).equals(FirstActivity.lanzou.get(getIntent().getIntExtra(stringDecrypt("", 5), 0)).get(stringDecrypt("", 5)))) {
			String yparse = context.getFilesDir() + stringDecrypt("", 5) + FirstActivity.config.get(stringDecrypt("", 5));
			File file = new File(yparse);
			if (!file.exists() || !file.isFile()) {
				startActivity(new Intent(context, TaskActivity.class));
				return;
			}
		}
		// The buttons are created with null listeners and wired in onShow. A listener set directly
		// on a Button replaces the dialog's automatic dismiss, so each handler closes the dialog
		// itself.
		AlertDialog ad = new MaterialAlertDialogBuilder(this)
				.setPositiveButton(stringDecrypt("", 5), null)
				.setNegativeButton(stringDecrypt("", 5), null)
				.setNeutralButton(stringDecrypt("", 5), null).create();
		ad.setTitle(stringDecrypt("", 5));
		ad.setMessage(stringDecrypt("", 5));
		// getButton returns the buttons only once the dialog is shown, hence this listener.
		ad.setOnShowListener(dialog -> {
			final Button pt = ad.getButton(DialogInterface.BUTTON_POSITIVE);
			final Button ng = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
			final Button nu = ad.getButton(DialogInterface.BUTTON_NEUTRAL);

			pt.setOnClickListener(v1 -> loadWebPage(this, ad, v1));

			// Starts an Intent with a decoded action and the link extra as its data.
			ng.setOnClickListener(v1 -> {
				ad.dismiss();
				Uri uri = Uri.parse(getIntent().getStringExtra(stringDecrypt("", 5)));
				Intent intent = new Intent();
				intent.setAction(stringDecrypt("", 5));
				intent.setData(uri);
				startActivity(intent);
			});


			nu.setOnClickListener(v1 -> copyLinkToClipboard(this, ad, v1));
		});
		ad.show();
		// The width is applied after show() to the created window. Integer division makes it 9/10
		// of the screen rounded down in tenths: 1085 px gives 108*9 = 972.
		WindowManager.LayoutParams params = ad.getWindow().getAttributes();
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int dialogWindowWidth = (int) (displayMetrics.widthPixels / 10 * 9);
		params.width = dialogWindowWidth;
		ad.getWindow().setAttributes(params);
	}
	
	private void handleBack(View v) {
		onBackPressed();
	}
	
	private void copyLink(AlertDialog ad, View v) {
		ad.dismiss();
		// The toast is shown whether or not a clipboard service was returned.
		ClipboardManager clipService = (ClipboardManager) context.getSystemService(stringDecrypt("", 5));
		ClipData clipData = ClipData.newPlainText(stringDecrypt("", 5), getIntent().getStringExtra(stringDecrypt("", 5)));
		if (clipService != null) {
			clipService.setPrimaryClip(clipData);
		}
		Toast.makeText(context, stringDecrypt("", 5), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * Builds a new detail screen from the clicked row's map and passes the whole list on as JSON,
	 * so that screen can draw its own related picks.
	 */
	private void startDetail(View v, HashMap map, int position) {
		Intent intent = new Intent(context, AppDetailsActivity.class);
		intent.putExtra(stringDecrypt("", 5), String.valueOf(map.get(stringDecrypt("", 5))).replace(stringDecrypt("", 5), ""));
		intent.putExtra(stringDecrypt("", 5), String.valueOf(map.get(stringDecrypt("", 5))));
		intent.putExtra(stringDecrypt("", 5), String.valueOf(map.get(stringDecrypt("", 5))));
		intent.putExtra(stringDecrypt("", 5), stringDecrypt("", 5) + map.get(stringDecrypt("", 5)));
		// This URL extra joins decoded text, a piece cut from the current screen's URL extra, and
		// a field of the listmap row at position.
		intent.putExtra(stringDecrypt("", 5), stringDecrypt("", 5) + SwitchViewAnimator.between(getIntent().getStringExtra(stringDecrypt("", 5)), stringDecrypt("", 5), stringDecrypt("", 5)) + stringDecrypt("", 5) + listmap.get(position).get(stringDecrypt("", 5)));
		intent.putExtra(stringDecrypt("", 5), new Gson().toJson(list));
		startActivity(intent);
	}
}
