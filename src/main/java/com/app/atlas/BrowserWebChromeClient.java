/*
 * Passes each received page title on to AgentWeb's own handler and adds nothing else.
 */
package com.app.atlas;

import android.webkit.WebView;

import com.just.agentweb.WebChromeClient;

/**
 * 浏览器WebKit、H5配置对象
 */
public final class BrowserWebChromeClient extends WebChromeClient{
    @Override
    public final void onReceivedTitle(WebView view,String title){
        super.onReceivedTitle(view,title);
    }
}
