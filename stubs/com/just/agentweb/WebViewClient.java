// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by Maven Central.
// Replaces com.just.agentweb.WebViewClient: an android.webkit.WebViewClient that apps subclass.
// Additions: hides the load indicator when a page finishes, and applies the builder's
// setOpenOtherPageWays / interceptUnkownUrl settings to links with a non-web scheme.
package com.just.agentweb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class WebViewClient extends android.webkit.WebViewClient {

    // Set by AgentWeb.Builder.createAgentWeb().
    DefaultWebClient.OpenOtherPageWays openOtherPageWays;
    boolean interceptUnknownUrl;

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AgentWeb.updateIndicator(view, 100);
    }

    /**
     * Web schemes load in the WebView (false). Other schemes: with DERECT, opened in the app
     * that handles them; if none does (or DERECT is not set), swallowed when interceptUnkownUrl()
     * was called, else left to the WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String scheme = uri == null || uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        switch (scheme) {
            case "http": case "https": case "about": case "file": case "data": case "javascript": case "blob":
                return false;
            default:
                break;
        }
        if (openOtherPageWays == DefaultWebClient.OpenOtherPageWays.DERECT) {
            try {
                Intent intent = "intent".equals(scheme)
                        ? Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                        : new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                Context context = view.getContext();
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // No app for it (ActivityNotFoundException) or a malformed intent: URI.
            }
        }
        return interceptUnknownUrl;
    }
}
