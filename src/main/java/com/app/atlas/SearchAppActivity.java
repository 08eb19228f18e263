/*
 * Runs a search across a list of sources held in FirstActivity.lanzou. When the keyboard's search
 * action fires with non-empty text, the keyboard is hidden and a dialog lists every source.
 * Confirming a source starts a GET to that source's URL. The response yields a token, and a POST
 * carrying the token and the search text is then sent to an address derived from the same URL.
 * SearchAppCallback receives the POST result along with the activity and the chosen index.
 * initActivity sets up the bars, the back button and the cards before initData attaches the search
 * listener.
 */
package com.app.atlas;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;

import androidx.appcompat.app.AlertDialog;

import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivitySearchAppBinding;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import java.util.HashMap;

import app.callback.SearchClickListener;
import common.ResultCallback;
import util.SwitchViewAnimator;
import http.HttpRequest;

public class SearchAppActivity extends BaseActivity<ActivitySearchAppBinding> { 
	/**
	 * Set to the chosen source's URL just before the GET, then read again in onSuccess to build
	 * the POST address, so a second search overwrites it mid-flight.
	 */
	public String url; 
	HashMap<String, Object> map = new HashMap<>(); 
	public java.util.ArrayList<HashMap<String, Object>> listmap = new java.util.ArrayList<>(); 

	private void initData() {
		binding.searchText.setOnEditorActionListener((view, actionId, keyEvent) -> {
            // Action id 3 is the IME search action. The listener returns true for it even when the
            // text is empty, which consumes the event; every other action returns false so default
            // handling continues.
            if (actionId == 3) {
                if (!TextUtils.isEmpty(String.valueOf(binding.searchText.getText()))) {
                    final InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(
                            stringDecrypt("", 119));
                    if (imm != null && imm.isActive()) {//如果开启
                        imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
                    }
                    // Labels are built in list order, so list position i maps back to
                    // FirstActivity.lanzou entry i; the list must not change while the dialog is
                    // open, or the index read on confirm would point at a different entry.
                    String[] mitems = new String[FirstActivity.lanzou.size()];
                    for (int i = 0; i < FirstActivity.lanzou.size(); i++) {
                        mitems[i] = String.valueOf(FirstActivity.lanzou.get(i).get(stringDecrypt("", 119)));
                    }
                    AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                            .setPositiveButton(stringDecrypt("", 119), (dialog1, which) -> {
                                // getCheckedItemPosition returns -1 when no row is checked, and
                                // nothing is requested in that case; row 0 is pre-checked by
                                // setSingleChoiceItems.
                                int index = (((AlertDialog) dialog1).getListView().getCheckedItemPosition());
                                if (index != -1) {
                                    url = String.valueOf(FirstActivity.lanzou.get(index).get(stringDecrypt("", 119)));
                                    SwitchViewAnimator.showLoading(context);
                                    HttpRequest httpRequest = new HttpRequest();
                                    httpRequest.url = url;
                                    // Sends the device WebView's default user agent with the
                                    // request.
                                    httpRequest.addHeader(stringDecrypt("", 119), WebSettings.getDefaultUserAgent(context));
                                    httpRequest.get().enqueue(new ResultCallback(1) {
                                        // Uses the same pair-to-byte and chained-XOR scheme as
                                        // stringDecrypt, with a fixed key byte of 64 and a
                                        // first-byte mask of 0x46. Any exception makes it return
                                        // an empty string.
                                        public static String decodeHexString(String s) {
                                            try {
                                                int i;
                                                int len = s.length() / 2;
                                                char[] b = s.toCharArray();
                                                byte[] a = new byte[len];
                                                for (i = 0; i < len; i++)
                                                    a[i] = (byte) ("".indexOf(b[i * 2]) << 4 | "".indexOf(b[i * 2 + 1]));
                                                byte c = (byte) 64;
                                                a[0] ^= 0x46;
                                                for (i = 1; i < len; i++)
                                                    a[i] ^= a[i - 1] ^ c;
                                                return new String(a, "");
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                return "";
                                            }
                                        }

                                        @Override
                                        public void onFailure() {
                                            // Closes the loading dialog opened just before the
                                            // GET; no other action is taken on failure.
                                            SwitchViewAnimator.dialog.dismiss();
                                        }

                                        @Override
                                        public void onSuccess(int code, Object ob) {
                                            String response = (String) ob;
                                            try {

                                                // Cuts out the text lying between two markers in the
                                                // page; the token for the POST is taken from this
                                                // slice in a second cut.
                                                String result = SwitchViewAnimator.between(response, decodeHexString(""), decodeHexString(""));
                                                HttpRequest formRequest = new HttpRequest();
												// The POST address is a prefix, then the part of the
												// chosen URL between two markers, then a suffix.
												formRequest.url = decodeHexString("")+
														SwitchViewAnimator.between(url, decodeHexString(""), decodeHexString(""))+
														decodeHexString("");
                                                formRequest.addParam(decodeHexString(""), SwitchViewAnimator.between(result, decodeHexString(""), decodeHexString("")));
                                                formRequest.addParam(decodeHexString("") , String.valueOf(binding.searchText.getText()));
                                                // The activity and the selected index go along with
                                                // the POST, so its handler knows which source the
                                                // result came from.
                                                formRequest.post().enqueue(new SearchAppCallback(new SearchAppActivityRef(SearchAppActivity.this, index)));


                                            } catch (Exception e) {
                                                // A failed extraction is only logged, and no POST is
                                                // sent.
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                }
                            })
                            .setNegativeButton(stringDecrypt("", 119), null)
                            .setSingleChoiceItems(mitems, 0, null)
                            .create();
                    dialog.setTitle(stringDecrypt("", 119));
                    dialog.show();
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    // Integer math sets the width to 90% of the screen, with the division done
                    // first: 1080 px gives 1080/10*9 = 972, and 1085 px also gives 972 because the
                    // remainder is dropped.
                    layoutParams.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
                    dialog.getWindow().setAttributes(layoutParams);
                    dialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
                }
                return true;
            }
            return false;
        });
	}

	/**
	 * Reads the input two characters at a time, turning each pair into one byte (high nibble, then
	 * low) through indexOf in a lookup string. It XORs byte 0 with 0x56, then XORs each later byte
	 * with the already-decoded previous byte and with c. For example, i2 = 119 gives c = 0x77 ^
	 * 0x4b = 0x3c (60). Any exception makes it return an empty string.
	 */
	public static String stringDecrypt(String s, int i2) {
		try {
			int len = s.length() / 2;
			char[] b = s.toCharArray();
			byte[] a = new byte[len];
			for (int j = 0; j < len; j++) {
				int i = j * 2;
				a[j] = (byte) ("".indexOf(b[i]) << 4 | "".indexOf(b[i + 1]));
			}
			byte c = (byte) (i2 ^ 0x4b);
			a[0] ^= 0x56;
			for (int i = 1; i < len; i++) {
				a[i] ^= a[i - 1] ^ c;
			}
			return new String(a, "");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	private void onBackClick(android.view.View _view) {
		onBackPressed();
	}

	/**
	 * A static entry point that lets the click listener reach the private onBackClick.
	 */
	public static void handleBackClick(SearchAppActivity activity, View view) {
		activity.onBackClick(view);
	}

	@Override
	public void initActivity(Bundle savedInstanceState) {
		ImmersionBar immersionBar = ImmersionBar.with(this);
		immersionBar.fitsSystemWindows(true);
		immersionBar.statusBarColor(R.color.colorPrimary);
		immersionBar.transparentNavigationBar();
		immersionBar.statusBarDarkFont(false);
		// The whole uiMode is compared with 0x21 (night yes | type normal), so dark navigation
		// icons are used unless uiMode equals exactly that value.
		immersionBar.navigationBarDarkIcon(getResources().getConfiguration().uiMode != (Configuration.UI_MODE_NIGHT_YES | Configuration.UI_MODE_TYPE_NORMAL));
		immersionBar.init();
		binding.back.setOnClickListener(new SearchClickListener(0,this));
		SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
		SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
		// Called last, after the binding-dependent views are configured.
		initData();
	}
}
