/*
 * Shows a web page in an AgentWeb view inside the scroll container, loading the title and start
 * URL from the launching Intent's extras. When the page starts a download, a three-button dialog
 * offers three choices: queue the file with Aria and open DownActivity, hand the URL to another
 * app through an intent, or copy the URL. A switch panel offers a list built from parallel id and
 * icon arrays, and it is shown and hidden by animating between two cards. Back navigation walks
 * the WebView history before the activity finishes.
 */
package com.app.atlas;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.callback.ActivityClickListener;
import app.callback.FourFragmentClickListener;
import app.callback.MultiActionClickListener;
import app.callback.MultiCallbackHandler;

import com.app.fgrjk.adapter.SwitchListAdapter;
import com.app.fgrjk.base.BaseActivity;
import com.app.fgrjk.base.BaseAdapter;
import com.app.fgrjk.databinding.ActivityBrowserBinding;
import com.arialyy.aria.core.Aria;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.gyf.immersionbar.ImmersionBar;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import util.PathProvider;
import util.SwitchViewAnimator;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;

public class BrowserActivity extends BaseActivity<ActivityBrowserBinding>{
    /**
     * Assigned in initActivity, and onBackPressed dereferences it, so it must be built before any
     * back press is handled.
     */
    public AgentWeb mAgentWeb;
    private WebViewClient mWebViewClient = new BrowserWebViewClient();
    private WebChromeClient mWebChromeClient = new BrowserWebChromeClient();

    /**
     * Hides the panel and animates switchCard back into iconCard before comparing the clicked
     * bean's id with the first two ids; view and itemPosition are not read.
     */
    public static void onSwitchItemClick(BrowserActivity activity,String[] switchItemId,View view,HashMap itemBean,int itemPosition){
        activity.binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.switchCard,activity.binding.iconCard);
        if(switchItemId[0].equals(itemBean.get(stringDecrypt("",'P')))){
        }
        if(switchItemId[1].equals(itemBean.get(stringDecrypt("",'P')))){
        }
    }

    /**
     * The panel goes INVISIBLE, not GONE, so it keeps its layout space; transform runs from
     * switchCard to iconCard.
     */
    public static void hideSwitchLayout(BrowserActivity activity,View view){
        activity.binding.switchLayout.setVisibility(View.INVISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.switchCard,activity.binding.iconCard);
    }

    /**
     * The panel becomes visible before the animation; the card argument order, iconCard then
     * switchCard, sets the direction.
     */
    public static void showSwitchLayout(BrowserActivity activity,View view){
        activity.binding.switchLayout.setVisibility(View.VISIBLE);
        SwitchViewAnimator.transform(activity.binding.getRoot(),activity.binding.iconCard,activity.binding.switchCard);
    }

    /**
     * Sends the toolbar back button through onBackPressed so it follows the same history-first
     * rule as the system back key.
     */
    public static void onBackClick(BrowserActivity activity,View view){
        activity.onBackPressed();
    }

    @Override
    public void initActivity(Bundle savedInstanceState){
        // Navigation bar icons are dark unless uiMode equals exactly 33, so any other combination
        // of uiMode bits also gets dark icons.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.browser_color)
                .transparentNavigationBar()
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(getResources().getConfiguration().uiMode != 33)
                .init();
        binding.back.setOnClickListener(new FourFragmentClickListener(0,this));
        SwitchViewAnimator.setCorners(context,binding.cardOne,18,18,0,0);
        SwitchViewAnimator.setCorners(context,binding.cardTwo,24,24,24,24);
        // getStringExtra returns null when the extra is absent; the same lookup also supplies the
        // URL given to go().
        String title = getIntent().getStringExtra(stringDecrypt("",'P'));
        binding.title.setText(title);

        // The WebView fills binding.scroll (-1 is MATCH_PARENT for both sides) and shows a
        // progress indicator in main_color; DERECT opens other pages in this same view.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(binding.scroll,new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .setWebChromeClient(mWebChromeClient)
                .setWebViewClient(mWebViewClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(stringDecrypt("",'P')));
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        WebView webView = mAgentWeb.getWebCreator().getWebView();

        //下载
        webView.setDownloadListener((url,userAgent,contentDisposition,mimetype,contentLength) -> {
            // The buttons are built with null handlers; real handlers are attached in the show
            // listener, so each one dismisses the dialog itself before acting.
            AlertDialog alertDialog = new MaterialAlertDialogBuilder(context)
                    .setPositiveButton(stringDecrypt("",'P'),null)
                    .setNegativeButton(stringDecrypt("",'P'),null)
                    .setNeutralButton(stringDecrypt("",'P'),null)
                    .create();
            alertDialog.setTitle(stringDecrypt("",'P'));
            alertDialog.setMessage(stringDecrypt("",'P'));
            // getButton returns null until the dialog has been shown, so the buttons can only be
            // wired here.
            alertDialog.setOnShowListener(dialog -> {
                Button positiveButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negativeButton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                Button neutralButton = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

                positiveButton.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    // Skips Aria's permission and occupied-path checks and stores the intent extra
                    // as the task's extend field; the target path joins the base path, two decoded
                    // segments, the app name and the sanitised file name.
                    Aria.download(context)
                            .load(url)
                            .ignoreCheckPermissions()
                            .ignoreFilePathOccupy()
                            .setExtendField(getIntent().getStringExtra(stringDecrypt("",'P')))
                            .setFilePath(PathProvider.getBasePath()+ stringDecrypt("",'P') + getString(R.string.app_name)+ stringDecrypt("",'P') + downloadFileName(url,contentDisposition,mimetype))
                            .create();
                    startActivity(new Intent(context,DownActivity.class));
                });

                negativeButton.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    // startActivity throws ActivityNotFoundException when no app handles the
                    // intent, and the catch keeps that from crashing the page.
                    try{
                        Uri uri = Uri.parse(url);
                        Intent intent = new Intent();
                        intent.setAction(stringDecrypt("",'P'));
                        intent.setData(uri);
                        startActivity(intent);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                });

                neutralButton.setOnClickListener(view -> {
                    alertDialog.dismiss();
                    // getSystemService may return null, hence the guard; the toast appears whether
                    // or not the copy happened.
                    ClipboardManager clipboard = (ClipboardManager)context.getSystemService(stringDecrypt("",'P'));
                    ClipData clip = ClipData.newPlainText(stringDecrypt("",'P'),url);
                    if (clipboard != null) {
                        clipboard.setPrimaryClip(clip);
                    }
                    Toast.makeText(context,stringDecrypt("",'P'),Toast.LENGTH_SHORT).show();
                });
            });
            alertDialog.show();
            // Width is set after show() because the window layout is applied when the dialog
            // shows; integer division runs first, e.g. 1085 px / 10 = 108, then × 9 = 972 px.
            WindowManager.LayoutParams layoutParams = alertDialog.getWindow().getAttributes();
            layoutParams.width = getResources().getDisplayMetrics().widthPixels / 10 * 9;
            alertDialog.getWindow().setAttributes(layoutParams);
        });

        //标签
        String[] switchId = new String[]{stringDecrypt("",'P'),stringDecrypt("",'P'),stringDecrypt("",'P')};
        String[] switchIcon = new String[]{"","",""};
        ArrayList<HashMap<String,Object>> switchData = new ArrayList<>();
        // Beans are built by index from the parallel arrays, so switchIcon must be at least as
        // long as switchId.
        for(int i = 0; i < switchId.length; i++){
            HashMap<String,Object> switchBean = new HashMap<>();
            switchBean.put(stringDecrypt("",'P'),switchId[i]);
            switchBean.put(stringDecrypt("",'P'),switchIcon[i]);
            switchData.add(switchBean);
        }
        BaseAdapter switchAdapter = new SwitchListAdapter(switchData);
        switchAdapter.setOnItemClickListener(new MultiCallbackHandler(this,switchId));
        binding.switchRv.setAdapter(switchAdapter);

        binding.switchLayout.setOnClickListener(new ActivityClickListener(0,this));
        binding.iconCard.setOnClickListener(new MultiActionClickListener(1,this));

        initData();
    }

    private void initData(){
    }

    /**
     * URLUtil guesses a name from the URL, Content-Disposition and MIME type; the name is then
     * percent-decoded and both slash kinds become underscores so it cannot add directories, e.g.
     * a%2Fb.zip decodes to a/b.zip and is saved as a_b.zip.
     */
    private static String downloadFileName(String url,String contentDisposition,String mimetype){
        String name = URLDecoder.decode(URLUtil.guessFileName(url,contentDisposition,mimetype));
        return name.replace('/','_').replace('\\','_');
    }

    @Override
    public void onBackPressed(){
        // Steps back while the WebView has history; the activity finishes only from the first
        // page.
        if(mAgentWeb.getWebCreator().getWebView().canGoBack()){
            mAgentWeb.getWebCreator().getWebView().goBack();
        }else{
            finish();
        }
    }

    /**
     * Each hex-digit pair becomes one byte (first digit's index in the alphabet as the high
     * nibble, second as the low), then a chained XOR is undone and the bytes are read in the given
     * charset. An odd trailing character is ignored; any exception, including input under two
     * characters, which puts bytes[0] out of range, is printed and returns an empty string.
     */
    public static String stringDecrypt(String string,int seed1) {
        try{
            //将字符串转换为字节数组
            int length = string.length()/2;
            char[] hexChars = string.toCharArray();
            byte[] bytes = new byte[length];
            for(int i = 0; i < length; i++){
                int pos = i*2;
                bytes[i] = (byte)(("").indexOf(hexChars[pos]) << 4 | ("").indexOf(hexChars[pos + 1]));
            }

            //异或运算
            byte seed2 = (byte)(seed1 ^ 122);
            //第一个字符
            bytes[0] = (byte)(bytes[0] ^ 87);
            //后面字符
            for(int i = 1; i < length; i++){
                // bytes[i-1] has already been decoded in place, so each byte is XORed with seed2
                // and the decoded byte before it; decoding must run front to back.
                bytes[i] = (byte)(bytes[i] ^ seed2 ^ bytes[i-1]);
            }

            return new String(bytes,"");
        }catch(Exception e){
            e.printStackTrace();
            return "";
        }
    }
}
