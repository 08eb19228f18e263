/*
 * Shows a loading dialog, fetches a remote configuration over HTTP and unpacks it into static
 * lists that other screens read, such as LanzouActivity reading lanzou. initActivity styles the
 * system bars, opens the dialog and requests urls[0]. The callback decodes the response into
 * config, fills each list from one config key, shows an image and two texts, and starts a
 * one-second timer. On a request or parse failure, tries is counted against MAX_TRIES: reaching it
 * opens MainActivity, and otherwise xuan offers a list of other sources.
 */
package com.app.atlas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.CountdownTick;

import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.databinding.ActivityFirstBinding;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;

import app.callback.ActivityClickListener;
import app.callback.DispatchClickListener;
import common.ResultCallback;
import util.SwitchViewAnimator;
import crypto.CipherUtils;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import http.HttpRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;

public class FirstActivity extends BaseActivity<ActivityFirstBinding> {

    /**
     * Shared configuration map, read by key in loadConfig; it is replaced only when a response is
     * decoded, so otherwise the previous contents stay in use.
     */
    public static HashMap<String, Object> config = new HashMap<>();
    public static ArrayList<HashMap<String, Object>> inform = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> fourItem = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> shortvideo_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> atlas_api = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> lanzou = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> task = new ArrayList<>();
    public  static ArrayList<HashMap<String, Object>> app_top = new ArrayList<>();
    public  static ArrayList<HashMap<String, Object>> banner = new ArrayList<>();
    public static ArrayList<HashMap<String, Object>> homeTools = new ArrayList<>();
    public static ArrayList<String> hotTools = new ArrayList<>();

    AlertDialog loadDialog;
    /**
     * Overwritten from config just before the timer is scheduled; each tick runs 1000 ms apart.
     */
    public int duration = 5;
    public Timer timer = new Timer();
    /**
     * TimerTask.run executes on the Timer's own thread, which is why the tick is posted to the UI
     * thread instead of touching views here.
     */
    TimerTask timerTask = new TimerTask() {
        @SuppressLint("")
        @Override
        public final void run() {
            // Each tick is handed over to the UI thread
            runOnUiThread(new CountdownTick(1, FirstActivity.this));
        }
    };

    /**
     * Request addresses, each passed through CipherUtils.decrypt in makeHttpRequest before use;
     * index 0 is the first request, and xuan pairs the first MAX_TRIES entries with titles at the
     * same index.
     */
    private String[] urls = {FirstActivity.stringDecrypt("", 32),
            FirstActivity.stringDecrypt("", 32),
            FirstActivity.stringDecrypt("", 32),
            ""};
    /**
     * Labels for the retry choice list, matched to urls by index.
     */
    private String[] titles = {FirstActivity.stringDecrypt("", 32),
            FirstActivity.stringDecrypt("", 32),
            FirstActivity.stringDecrypt("", 32),
            FirstActivity.stringDecrypt("", 32)};
    /**
     * With MAX_TRIES at 1, the first failure makes tries equal 1, so the MainActivity fallback is
     * taken and xuan is not reached.
     */
    int MAX_TRIES = 1;
    int tries = 0;

    @Override
    public void initActivity(Bundle savedInstanceState) {
        ImmersionBar immersionBar = ImmersionBar.with(FirstActivity.this);
        MaterialButton materialbutton1 = binding.materialbutton1;
        // Register the button as the bar's title view
        if (materialbutton1 != null) {
            immersionBar.titleBar(materialbutton1);
        }
        immersionBar.statusBarColor(android.R.color.transparent);
        immersionBar.transparentNavigationBar();
        // Dark status and navigation icons are used unless uiMode equals exactly 33; any other
        // uiMode value gets dark icons.
        immersionBar.statusBarDarkFont(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.navigationBarDarkIcon(this.getResources().getConfiguration().uiMode != 33);
        immersionBar.init();
        SwitchViewAnimator.setCorners(context, binding.cardOne, 18, 18, 0, 0);
        SwitchViewAnimator.setCorners(context, binding.cardTwo, 24, 24, 24, 24);
        // The dialog must exist before the request is made, because both the success and failure
        // paths call loadDialog.dismiss().
        LoadingDialog(context);
        makeHttpRequest(urls[0]);
    }

    /**
     * Decodes the address with CipherUtils.decrypt and two keys, then enqueues a GET whose
     * callback parses or retries. If decoding throws, only a stack trace is printed: no request,
     * retry or fallback follows.
     */
    public void makeHttpRequest(String url) {
        try {
            HttpRequest request = new HttpRequest();
            request.url = CipherUtils.decrypt(url, stringDecrypt("", 32), stringDecrypt("", 32));
            request.get().enqueue(new ResultCallback(1) {
                @Override
                public void onSuccess(int requestCode, Object result) {
                    loadConfig((String) result);
                }

                @Override
                public void onFailure() {
                    // Counts the failure, closes the dialog, then either opens MainActivity or
                    // reopens the choice list with the current count as the preselected item.
                    tries++;
                    if (tries >= MAX_TRIES) {
                        loadDialog.dismiss();
                        startActivity(new Intent(context, MainActivity.class));
                    } else {
                        loadDialog.dismiss();
                        xuan(tries);
                    }
                }

                // Closes the dialog first, so it is gone even when parsing fails.
                private void loadConfig(String res) {
                    loadDialog.dismiss();
                    try {
                        // The response is decoded only when it lacks the marker string; otherwise
                        // config keeps its prior contents.
                        if (!res.contains(decryptString(""))) {
                                config = new Gson().fromJson(CipherUtils.decrypt(res, decryptString(""), decryptString("")), new com.app.atlas.MapTypeToken().getType());
                        }
                        // Each list is the config value serialised back to JSON and parsed with a
                        // type token, converting the loosely typed map value into that token's
                        // type. A missing key gives toJson(null) = "null", which Gson parses to a
                        // null list.
                        inform = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.ListMapTokenA().getType());
                        fourItem = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.ListMapTypeToken().getType());
                        task = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.ActivityListTypeToken().getType());
                        banner = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.ListMapTokenC().getType());
                        app_top = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.AppListTypeToken().getType());
                        lanzou = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.ListMapTokenE().getType());
                        homeTools = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.SearchListTypeToken().getType());
                        shortvideo_api = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.EntryListTypeToken().getType());
                        atlas_api = new Gson().fromJson(new Gson().toJson(config.get(decryptString(""))), new com.app.atlas.EntryListTypeToken().getType());

                        // Animates the view changes below over 400 ms.
                        androidx.transition.TransitionManager.beginDelayedTransition(binding.getRoot(), new androidx.transition.AutoTransition().setDuration(400));
                        // Loads the configured image with immediate priority and a 300 ms
                        // cross-fade.
                        com.bumptech.glide.Glide.with(FirstActivity.this.context).load(String.valueOf(config.get(decryptString(""))))
                                .centerCrop()
                                .priority(com.bumptech.glide.Priority.IMMEDIATE)
                                .transition(DrawableTransitionOptions.withCrossFade(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true)))
                                .into(binding.image);
                        binding.image.setOnClickListener(new DispatchClickListener(1, new FirstActivityRef(FirstActivity.this)));
                        binding.name.setText(String.valueOf(config.get(decryptString(""))));
                        binding.date.setText(String.valueOf(config.get(decryptString(""))));
                        // A missing key yields the text "null", which parseInt rejects. The
                        // NumberFormatException then skips scheduling the timer and attaching the
                        // button listener.
                        duration = Integer.parseInt(String.valueOf(config.get(decryptString(""))));
                        // First tick after 1 s, then one every 1 s.
                        timer.schedule(timerTask, 1000, 1000);
                        binding.materialbutton1.setOnClickListener(new ActivityClickListener(1, new FirstActivityRef(FirstActivity.this)));
                    } catch (JsonSyntaxException | NumberFormatException | java.lang.NullPointerException | UnsupportedEncodingException e) {
                        e.printStackTrace();
                        tries++;
                        if (tries >= MAX_TRIES) {
                            loadDialog.dismiss();
                            startActivity(new Intent(context, MainActivity.class));
                        } else {
                            loadDialog.dismiss();
                            xuan(tries);
                        }
                    }
                }

                // Reads s as hex character pairs into bytes (an odd final character is ignored).
                // It XORs the first byte with 0x23 and each later byte with the previous decoded
                // byte and 'b'. Example: bytes 0x10, 0x20 give 0x10^0x23 = 0x33, then
                // 0x33^0x20^0x62 = 0x71. Any exception yields an empty string.
                private String decryptString(String s) {
                    try {
                        int len = s.length() / 2;
                        char[] hexChars = s.toCharArray();
                        byte[] encryptedBytes = new byte[len];
                        for (int i = 0; i < len; i++) {
                            int hexOne = "".indexOf(hexChars[i * 2]) << 4;
                            int hexTwo = "".indexOf(hexChars[i * 2 + 1]);
                            encryptedBytes[i] = (byte) (hexOne | hexTwo);
                        }
                        final int keyByte1 = 0x23;
                        final int keyByte2 = 'b';
                        byte firstDecryption = (byte) (encryptedBytes[0] ^ keyByte1);
                        encryptedBytes[0] = firstDecryption;
                        byte previousByte = firstDecryption;
                        for (int i = 1; i < len; i++) {
                            previousByte = (byte) (previousByte ^ encryptedBytes[i] ^ keyByte2);
                            encryptedBytes[i] = previousByte;
                        }
                        return new String(encryptedBytes, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                        return "";
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }


    /**
     * Hides the soft keyboard, then shows a non-cancelable loading dialog. If no view has focus,
     * the resulting exception is caught and the dialog still opens; cnt must be an Activity for
     * the cast.
     */
    private void LoadingDialog(Context cnt) {
        try {
            ((InputMethodManager) cnt.getSystemService(
                    FirstActivity.stringDecrypt("",
                            32))).hideSoftInputFromWindow(((Activity) cnt).
                    getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        loadDialog = new MaterialAlertDialogBuilder(cnt).create();
        View update = View.inflate(cnt, R.layout.dialog_loading, null);
        loadDialog.setView(update);
        loadDialog.setCancelable(false);
        loadDialog.show();
        // Fails with NullPointerException here if the dialog has no window, before the window is
        // used below.
        Objects.requireNonNull(loadDialog.getWindow());
        try {
            loadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor(stringDecrypt("", 32))));
        } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
            // The hidden colour decodes to "" here: the dialog keeps its theme background
            e.printStackTrace();
        }
        android.view.WindowManager.LayoutParams layoutParams = loadDialog.getWindow().getAttributes();
        // Both sides come from screen width, so the dialog is square: 1080 px gives 1080/5*3 = 648
        // px, with the integer division done first.
        layoutParams.width = cnt.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        layoutParams.height = cnt.getResources().getDisplayMetrics().widthPixels / 5 * 3;
        // Dims the content behind the dialog to 60%.
        layoutParams.dimAmount = .6f;
        loadDialog.getWindow().setAttributes(layoutParams);
        loadDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

    /**
     * Same hex-and-chained-XOR decoding as the callback's decryptString, but the first key is 0x3a
     * and the chain key is k^0x63. With k = 32 (0x20), the chain key is 0x43.
     */
    public static String stringDecrypt(String s, int k) {
        try {
            int tk = 0x63;
            k ^= tk;
            final int keyByte1 = 0x3a;
            int keyByte2 = k;
            int len = s.length() / 2;
            char[] hexChars = s.toCharArray();
            byte[] encryptedBytes = new byte[len];
            for (int i = 0; i < len; i++) {
                int hexOne = "".indexOf(hexChars[i * 2]) << 4;
                int hexTwo = "".indexOf(hexChars[i * 2 + 1]);
                encryptedBytes[i] = (byte) (hexOne | hexTwo);
            }
            byte firstDecryption = (byte) (encryptedBytes[0] ^ keyByte1);
            encryptedBytes[0] = firstDecryption;
            byte previousByte = firstDecryption;
            for (int i = 1; i < len; i++) {
                previousByte = (byte) (previousByte ^ encryptedBytes[i] ^ keyByte2);
                encryptedBytes[i] = previousByte;
            }
            return new String(encryptedBytes, "");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    /**
     * Offers the first MAX_TRIES sources as a single-choice list with item i preselected.
     * Confirming requests the chosen address and resets tries to that index; cancelling calls
     * finishAffinity, which finishes this activity and those below it in the task with the same
     * affinity.
     */
    final void xuan(int i) {
        // 初始化标题和链接选项数组
        String[] titleArray = new String[MAX_TRIES];
        String[] urlArray = new String[MAX_TRIES];
        // 提取前MAX_TRIES个选项用于显示
        for (int j = 0; j < MAX_TRIES; j++) {
            titleArray[j] = titles[j];
            urlArray[j] = urls[j];
        }

        // 构建对话框
        AlertDialog retryDialog = new MaterialAlertDialogBuilder(context)
                .setPositiveButton(stringDecrypt("", 32), (dialog, which) -> {
                    // getCheckedItemPosition returns -1 when nothing is checked, and in that case
                    // the button makes no request.
                    int selectedIndex = ((AlertDialog) dialog).getListView().getCheckedItemPosition();
                    if (selectedIndex != -1) { // Check if an item is selected
                        String selectedUrl = urlArray[selectedIndex];
                        makeHttpRequest(selectedUrl);
                        tries = selectedIndex;
                    }
                })
                .setNegativeButton(FirstActivity.stringDecrypt("", 32), (dialog, which) -> finishAffinity())
                .setSingleChoiceItems(titleArray, i, null)
                .setCancelable(false)
                .create();

        // 设置对话框标题
        retryDialog.setTitle(FirstActivity.stringDecrypt("", 32));
        retryDialog.show();
        WindowManager.LayoutParams lp = Objects.requireNonNull(retryDialog.getWindow()).getAttributes();
        // Dialog width is nine tenths of the screen: 1080 px gives 1080/10*9 = 972 px.
        lp.width = context.getResources().getDisplayMetrics().widthPixels / 10 * 9;
        retryDialog.getWindow().setAttributes(lp);
        retryDialog.getWindow().setWindowAnimations(R.style.DialogAnimation);
    }

}
