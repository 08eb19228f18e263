// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by Maven Central.
// Replaces com.just.agentweb.WebCreator: what AgentWeb.getWebCreator() returns, giving the WebView.
package com.just.agentweb;

import android.webkit.WebView;

public final class WebCreator {

    private final WebView webView;

    WebCreator(WebView webView) {
        this.webView = webView;
    }

    public WebView getWebView() {
        return webView;
    }
}
