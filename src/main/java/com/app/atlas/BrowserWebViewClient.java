/*
 * Browser web view client: page start runs an empty override that does not call super, and
 * URL-loading decisions go to AgentWeb's default handling.
 */
package com.app.atlas;

import android.graphics.Bitmap;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

/**
 * 浏览器WebKit配置对象
 */
public final class BrowserWebViewClient extends WebViewClient{
    @Override
    public final void onPageStarted(WebView webView,String url,Bitmap favicon){
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview,WebResourceRequest webResourceRequest){
        return super.shouldOverrideUrlLoading(webview,webResourceRequest);
    }
}
