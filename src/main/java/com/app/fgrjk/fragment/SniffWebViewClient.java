/*
 * For each http or https resource the page loads, counts it in sniffIndex and runs a SniffRunnable
 * for it on a cached thread pool. This keeps the probing off the WebView's callback thread.
 */
package com.app.fgrjk.fragment;

import android.webkit.URLUtil;
import android.webkit.WebView;

import com.just.agentweb.WebViewClient;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.callback.SniffRunnable;

/** The sniffer page's WebViewClient: each resource the page loads is probed for its type. */
public class SniffWebViewClient extends WebViewClient {
    /**
     * The counter is static, so all instances share one count across pages.
     */
    public static int sniffIndex;
    public final SniffWebFragment this$0;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public SniffWebViewClient(SniffWebFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        if (URLUtil.isNetworkUrl(url)) {
            sniffIndex++;
            executor.execute(new SniffRunnable(this, url, 1));
        }
    }
}
