/*
 * Shows a shared folder listing fetched over HTTP in a pull-to-refresh layout, plus an optional
 * content card whose text can be copied from a bottom sheet. initActivity styles the system bars
 * and cards, then initData registers the refresh and load-more listeners and starts a refresh.
 * refresh clears the lists and GETs the page named by an intent extra. It then scrapes request
 * fields and sub-folder entries into this activity's fields and POSTs those fields. loadMore
 * reuses the stored fields and the numeric page, so it depends on values that refresh has already
 * set.
 */
package com.app.atlas;

import static util.SwitchViewAnimator.dpToPx;
import static util.SwitchViewAnimator.setCorners;
import static util.SwitchViewAnimator.between;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityLanzouFolderBinding;
import com.app.fgrjk.databinding.DialogTextBinding;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import app.callback.FolderMainClickListener;
import app.callback.FolderTaskClickListener;
import app.callback.LanzouTabHandler;
import app.callback.MainClickListener;
import app.callback.MusicFragmentListener;
import app.callback.ViewClickListener;
import http.HttpRequest;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import common.ResultCallback;
import util.SwitchViewAnimator;

/**
 * Static handlers further down receive this activity as a parameter and read and write its fields
 * directly.
 */
public class LanzouFolderActivity extends BaseActivity<ActivityLanzouFolderBinding> {

	// 定义变量
	private String text;
	/**
	 * Scraped by refresh and sent back as POST parameters, in this same order, by both refresh and
	 * loadMore.
	 */
	private String sign;
	private String uid;
	private String fileId;
	/**
	 * Holds a number as text: loadMore turns "1" into "2" before its request and back into "1" if
	 * the request fails.
	 */
	private String page;
	private String referer;
	private String token;
	private String key;
	private String vip;
	private String uploader;
	
	// 存储文件列表
	HashMap<String, Object> map = new HashMap<>();
	/**
	 * refresh clears listmap, list and folder before it sends its request, so repeated refreshes
	 * do not stack old entries.
	 */
	public ArrayList<HashMap<String, Object>> listmap = new ArrayList<>();
	public ArrayList<HashMap<String, Object>> list = new ArrayList<>();
	/**
	 * Holds only the sub-folder maps parsed during the current refresh; they are appended to
	 * listmap in one addAll after parsing.
	 */
	private ArrayList<HashMap<String, Object>> folder = new ArrayList<>();
	HashMap<String, Object> map1 = new HashMap<>();
	ArrayList<HashMap<String, Object>> listmap1 = new ArrayList<>();

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.status_bar_color);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// 33 is UI_MODE_NIGHT_YES combined with UI_MODE_TYPE_NORMAL, so navigation icons are light
		// only for that exact mode value.
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33);
		immersionBar.init();
		
		binding.back.setOnClickListener(new ViewClickListener(2, this));
		setCorners(context, binding.cardOne, 18, 18, 0, 0);
		setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		initData();
		binding.contentCard.setOnClickListener(new MainClickListener(2, this));
	}

	private void initData() {
		binding.srl.setOnRefreshListener(new MusicFragmentListener(this));
		binding.srl.setOnLoadMoreListener(new LanzouTabHandler(this));
		// autoRefresh plays the refresh animation and fires the registered refresh listener, so
		// content loads on open without a pull.
		binding.srl.autoRefresh();
	}

	// Decodes a hex string whose bytes are chained with XOR
	public static String stringDecrypt(String input, int key) {
        try {
            // Two hex characters make one byte: the first character's index in the lookup alphabet
            // gives the high nibble and the second gives the low nibble; an odd trailing character
            // is ignored.
            int len = input.length() / 2;
            char[] chars = input.toCharArray();
            byte[] bytes = new byte[len];
            for (int i = 0; i < len; i++) {
                bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
            }
            // With key 53 (0x35), every caller in this class gets 0x35 ^ 0x42 = 0x77.
            byte keyByte = (byte) (key ^ 0x42);
            // Each later byte is XORed with the previous byte, which is already decoded, and with
            // the key byte, so decoding must run left to right.
            bytes[0] ^= 'l';
            for (int i = 1; i < len; i++) {
                bytes[i] ^= bytes[i - 1] ^ keyByte;
            }
            return new String(bytes, "");
        } catch (Exception e) {
            // Any failure is logged and the method returns the empty literal instead of throwing,
            // so callers never get null from it.
            e.printStackTrace();
            return "";
        }
    }

	public static void showContentSheet(LanzouFolderActivity activity, View view) {
		final DialogTextBinding dialogBinding = DialogTextBinding.inflate(LayoutInflater.from(activity.context));
		final BottomSheetDialog dialog = new BottomSheetDialog(activity.context, R.style.SheetDialogTheme);
		dialog.setContentView(dialogBinding.getRoot());
		dialog.setOnShowListener((di) -> {
			// design_bottom_sheet is the Material container id; requireNonNull fails fast if the
			// layout lacks it.
			FrameLayout bottomSheet = (FrameLayout) dialog.findViewById(R.id.design_bottom_sheet);
			Objects.requireNonNull(bottomSheet);
			BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
			// Opens fully expanded instead of stopping at peek height.
			bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
			bottomSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
				@Override
				public final void onStateChanged(@NonNull View view, int i) {}

				@Override
				public final void onSlide(@NonNull View view, float dy) {
					ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) dialogBinding.line.getLayoutParams();
					// Slide offset runs from -1 (hidden) to 1 (expanded), so the handle line is 0
					// dp wide when hidden, 40 dp at offset 0 and 80 dp when fully open.
					layoutParams.width = dpToPx(activity.context, 40 * (dy + 1));
					dialogBinding.line.setLayoutParams(layoutParams);
				}
			});
		});
		dialog.show();
		dialog.getWindow().setWindowAnimations(R.style.SheetAnimation);

		setCorners(activity.context, dialogBinding.getRoot(),
				24, 24, 0, 0);

		// Copies the card text once, when the sheet opens; changes to the card afterwards do not
		// reach the sheet.
		dialogBinding.subTitle.setText(String.valueOf(activity.binding.content.getText()));

		dialogBinding.button1.setOnClickListener(new FolderTaskClickListener(0, dialog));
		dialogBinding.button2.setOnClickListener(new FolderMainClickListener(activity, dialog, 0));
	}

	public static void copyContent(LanzouFolderActivity activity, BottomSheetDialog dialog, View view) {
		// Dismisses the sheet before copying; the toast still shows if the clipboard service is
		// null.
		dialog.dismiss();
		// The service name, clip label and toast text all come from stringDecrypt with key 53.
		ClipboardManager clipboard = (ClipboardManager) activity.context.getSystemService(stringDecrypt("", 53));
		ClipData clip = ClipData.newPlainText(stringDecrypt("", 53),
				String.valueOf(activity.binding.content.getText()));
		if (clipboard != null) {
			clipboard.setPrimaryClip(clip);
		}
		Toast.makeText(activity.context, stringDecrypt("", 53), Toast.LENGTH_SHORT).show();
	}

	public static void onBackClick(LanzouFolderActivity activity, View view) {
		activity.onBackPressed();
	}

	public static void dismissSheet(BottomSheetDialog dialog, View view) {
		dialog.dismiss();
	}

	public static void loadMore(LanzouFolderActivity activity, RefreshLayout item) {
		try {
			// The page is incremented before any request is sent; a null or non-numeric page
			// throws NumberFormatException, which is caught below and finishes load-more as failed
			// without a request.
			activity.page = String.valueOf(Integer.parseInt(activity.page) + 1);
			HttpRequest httpRequest = new HttpRequest();
			// Fetches the same intent-supplied page again, using the WebView default user agent as
			// a header.
			httpRequest.url = activity.getIntent().getStringExtra(stringDecrypt("", 53));
			httpRequest.addHeader(stringDecrypt("", 53), WebSettings.getDefaultUserAgent(activity.context));
			httpRequest.get().enqueue(new LanzouFolderRequestCallback(1, activity) {
				@Override
				public final void onSuccess(int i, Object obj) {
					String str = (String) obj;
					try {
						between(str,
								decodeLoadMore(""),
								decodeLoadMore(""));
						HttpRequest builder = new HttpRequest();
						// The POST URL is a decoded prefix, then a slice of the intent extra, then
						// a decoded suffix.
						builder.url = decodeLoadMore("") + SwitchViewAnimator.between(
								Objects.requireNonNull(activity.getIntent().getStringExtra(decodeLoadMore(""))),
								decodeLoadMore(""), decodeLoadMore("")) + decodeLoadMore("");
						builder.addHeader(decodeLoadMore(""), WebSettings.getDefaultUserAgent(activity.context));
						builder.addParam(decodeLoadMore(""), activity.sign);
						builder.addParam(decodeLoadMore(""), activity.fileId);
						builder.addParam(decodeLoadMore(""), activity.uid);
						builder.addParam(decodeLoadMore(""), activity.page);
						builder.addParam(decodeLoadMore(""), activity.referer);
						builder.addParam(decodeLoadMore(""), activity.token);
						builder.addParam(decodeLoadMore(""), activity.key);
						builder.addParam(decodeLoadMore(""), activity.uploader);
						builder.post().enqueue(new LanzouFolderCallback2(this));
					} catch (Exception e) {
						e.printStackTrace();
						// A parse error rolls the page back through onFailure, just as a failed
						// request does.
						onFailure();
					}
				}

				// Decodes a hex string whose bytes are chained with XOR
				public static String decodeLoadMore(String input) {
					try {
						int len = input.length() / 2;
						char[] chars = input.toCharArray();
						byte[] bytes = new byte[len];
						for (int i = 0; i < len; i++) {
							bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
						}
						// Same scheme as stringDecrypt, but with a fixed key byte of 86 and a
						// first-byte mask of 0x0f.
						byte keyByte = (byte) 86;
						bytes[0] ^= 0xf;
						for (int i = 1; i < len; i++) {
							bytes[i] ^= bytes[i - 1] ^ keyByte;
						}
						return new String(bytes, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}

				@Override
				public final void onFailure() {
					// Undoes the increment so the next load-more asks for the same page, then
					// marks the load-more as failed.
					activity.page = String.valueOf(Integer.parseInt(activity.page) - 1);
					item.finishLoadMore(false);
				}
			});
		} catch (NumberFormatException e) {
			e.printStackTrace();
			item.finishLoadMore(false);
		}
	}

	public static void refresh(LanzouFolderActivity activity, SmartRefreshLayout smartRefreshLayout) {
		activity.listmap.clear();
		activity.list.clear();
		activity.folder.clear();
		try {
			HttpRequest httpRequest = new HttpRequest();
			httpRequest.url = activity.getIntent().getStringExtra(stringDecrypt("", 53));
			httpRequest.addHeader(stringDecrypt("", 53), WebSettings.getDefaultUserAgent(activity.context));
			httpRequest.get().enqueue(new LanzouFolderRequestCallback(1, activity) {
				@Override
				public final void onSuccess(int i, Object obj) {
				    String str = (String) obj;
					try {
						// Cuts out one block of the page. Most fields are sliced from that block,
						// while page, token and key are found in the full body, starting at a name
						// read from the block plus a suffix.
						String substringBetween = between(str,
								decodeRefresh(""),
								decodeRefresh(""));
						activity.sign = between(substringBetween, decodeRefresh(""), decodeRefresh(""));
						activity.fileId = between(substringBetween, decodeRefresh(""), decodeRefresh(""));
						activity.uid = between(substringBetween, decodeRefresh(""), decodeRefresh(""));
						activity.page = between(str, between(substringBetween, decodeRefresh(""), decodeRefresh("")) + decodeRefresh(""), decodeRefresh(""));
						activity.referer = between(substringBetween, decodeRefresh(""), decodeRefresh(""));
						activity.token = between(str, between(substringBetween, decodeRefresh(""), decodeRefresh("")) + decodeRefresh(""), decodeRefresh(""));
						activity.key = between(str, between(substringBetween, decodeRefresh(""), decodeRefresh("")) + decodeRefresh(""), decodeRefresh(""));
						activity.uploader = between(substringBetween, decodeRefresh(""), decodeRefresh(""));

						// The content card appears with a 400 ms AutoTransition only when the
						// marker is present in the body; otherwise it is hidden.
						if (str.contains(decodeRefresh(""))) {
							TransitionManager.beginDelayedTransition(activity.binding.getRoot(), new AutoTransition().setDuration(400));
							activity.binding.contentCard.setVisibility(View.VISIBLE);
							activity.binding.content.setText(between(str,
									decodeRefresh(""),
									decodeRefresh("")));
						} else {
							activity.binding.contentCard.setVisibility(View.GONE);
						}

						// Sub-folder parsing has its own try, so a malformed folder section is
						// logged and the POST below is still sent.
						try {
							if (str.contains(decodeRefresh(""))) {
								// Takes the body from the folder marker onward and splits it into
								// one chunk per entry.
								String[] split = between(str, decodeRefresh(""), "").split(decodeRefresh(""));
								if (split.length != 0) {
									int length = split.length;
									for (int index = 0; index < length; index++) {
										String item = split[index];
										HashMap<String, Object> hashMap = new HashMap<>();
										// Each entry map gets three values sliced from its chunk.
										hashMap.put(decodeRefresh(""), between(item, decodeRefresh(""), decodeRefresh("")));
										hashMap.put(decodeRefresh(""), between(item, decodeRefresh(""), decodeRefresh("")));
										hashMap.put(decodeRefresh(""), between(item, decodeRefresh(""), decodeRefresh("")));
										// The fourth key gets a fixed decoded value rather than a
										// scraped one.
										hashMap.put(decodeRefresh(""), decodeRefresh(""));
										activity.folder.add(hashMap);
									}
									activity.listmap.addAll(activity.folder);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						HttpRequest builder = new HttpRequest();
						builder.url = decodeRefresh("") + SwitchViewAnimator.between(
								Objects.requireNonNull(activity.getIntent().getStringExtra(decodeRefresh(""))),
								decodeRefresh(""), decodeRefresh("")) + decodeRefresh("");
						builder.addHeader(decodeRefresh(""), WebSettings.getDefaultUserAgent(activity.context));
						// Parameters go in the same order as in loadMore, using the fields scraped
						// just above.
						builder.addParam(decodeRefresh(""), activity.sign);
						builder.addParam(decodeRefresh(""), activity.fileId);
						builder.addParam(decodeRefresh(""), activity.uid);
						builder.addParam(decodeRefresh(""), activity.page);
						builder.addParam(decodeRefresh(""), activity.referer);
						builder.addParam(decodeRefresh(""), activity.token);
						builder.addParam(decodeRefresh(""), activity.key);
						builder.addParam(decodeRefresh(""), activity.uploader);
						builder.post().enqueue(new LanzouFolderCallback(this));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				// Decodes a hex string whose bytes are chained with XOR
				public static String decodeRefresh(String input) {
					try {
						int len = input.length() / 2;
						char[] chars = input.toCharArray();
						byte[] bytes = new byte[len];
						for (int i = 0; i < len; i++) {
							bytes[i] = (byte) ("".indexOf(chars[i * 2]) << 4 | "".indexOf(chars[i * 2 + 1]));
						}
						// Same decoding scheme, but with key byte 61 and a first-byte mask of
						// 0x6f.
						byte keyByte = (byte) 61;
						bytes[0] ^= 0x6f;
						for (int i = 1; i < len; i++) {
							bytes[i] ^= bytes[i - 1] ^ keyByte;
						}
						return new String(bytes, "");
					} catch (Exception e) {
						e.printStackTrace();
						return "";
					}
				}

				@Override
				public final void onFailure() {
					// Ends the pull-to-refresh animation and marks the refresh as failed.
					activity.binding.srl.finishRefresh(false);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
