// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by Maven Central.
// Replaces com.just.agentweb.WebChromeClient: an android.webkit.WebChromeClient that apps subclass;
// its only addition is driving the page-load indicator that AgentWeb.Builder.useDefaultIndicator adds.
package com.just.agentweb;

import android.webkit.WebView;

public class WebChromeClient extends android.webkit.WebChromeClient {

    /** Subclasses that override this should call super, or the load indicator will not move. */
    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        AgentWeb.updateIndicator(view, newProgress);
    }
}
