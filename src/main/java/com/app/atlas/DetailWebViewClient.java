/*
 * Loads every requested URL in the same WebView and returns true, keeping navigation inside it.
 */
package com.app.atlas;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DetailWebViewClient extends WebViewClient {

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
    
}
