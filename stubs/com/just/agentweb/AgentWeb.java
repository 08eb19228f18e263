// Stand-in for the AgentWeb library (com.just.agentweb), which is not served by Maven Central.
// Replaces com.just.agentweb.AgentWeb: builds a WebView page inside a parent view
// (AgentWeb.with(activity).setAgentWebParent(..)...createAgentWeb().ready().go(url)),
// with an optional thin coloured progress indicator, and gives access to the WebView.
package com.just.agentweb;

import android.app.Activity;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public final class AgentWeb {

    private final WebCreator webCreator;

    private AgentWeb(WebCreator webCreator) {
        this.webCreator = webCreator;
    }

    public static Builder with(Activity activity) {
        if (activity == null) {
            throw new NullPointerException("activity == null");
        }
        return new Builder(activity);
    }

    /** Kept for the builder chain; the page is already set up by createAgentWeb(). */
    public AgentWeb ready() {
        return this;
    }

    /** Loads url into the WebView (nothing is loaded for a null or empty url). */
    public AgentWeb go(String url) {
        if (!TextUtils.isEmpty(url)) {
            webCreator.getWebView().loadUrl(url);
        }
        return this;
    }

    public WebCreator getWebCreator() {
        return webCreator;
    }

    /** Goes back in the WebView's history and returns true if it can; otherwise returns false. */
    public boolean back() {
        WebView webView = webCreator.getWebView();
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /** Moves/hides the indicator ProgressBar that sits next to the WebView, if there is one. */
    static void updateIndicator(WebView view, int progress) {
        ViewParent parent = view == null ? null : view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) parent;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar && INDICATOR_TAG.equals(child.getTag())) {
                ProgressBar bar = (ProgressBar) child;
                if (progress >= 100) {
                    bar.setVisibility(View.GONE);
                } else {
                    bar.setProgress(progress);
                    bar.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private static final String INDICATOR_TAG = "agentweb-indicator";

    /** The whole builder chain, every step on this one type. */
    public static final class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private boolean indicator;
        private int indicatorColor;
        private WebChromeClient webChromeClient;
        private WebViewClient webViewClient;
        private DefaultWebClient.OpenOtherPageWays openOtherPageWays;
        private boolean interceptUnknownUrl;

        private Builder(Activity activity) {
            this.activity = activity;
        }

        /** The page (WebView + indicator, in a FrameLayout) is added to parent with these params. */
        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        /** A thin bar of this colour along the top of the page, showing load progress. */
        public Builder useDefaultIndicator(int color) {
            this.indicator = true;
            this.indicatorColor = color;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            this.webChromeClient = client;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        /** Links with a scheme no app handles are swallowed instead of shown as an error page. */
        public Builder interceptUnkownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        /** Creates the WebView, puts it in the parent and sets the clients on it. */
        public AgentWeb createAgentWeb() {
            if (parent == null) {
                throw new IllegalStateException("setAgentWebParent(...) was not called");
            }
            WebView webView = new WebView(activity);
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);

            FrameLayout frame = new FrameLayout(activity);
            frame.addView(webView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (indicator) {
                ProgressBar bar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
                bar.setTag(INDICATOR_TAG);
                bar.setIndeterminate(false);
                bar.setMax(100);
                bar.setProgressDrawable(new ClipDrawable(
                        new ColorDrawable(indicatorColor), Gravity.START, ClipDrawable.HORIZONTAL));
                bar.setVisibility(View.GONE);
                int height = Math.max(1, Math.round(3 * activity.getResources().getDisplayMetrics().density));
                frame.addView(bar, new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.TOP));
            }
            if (layoutParams != null) {
                parent.addView(frame, layoutParams);
            } else {
                parent.addView(frame);
            }

            WebViewClient viewClient = webViewClient != null ? webViewClient : new WebViewClient();
            viewClient.openOtherPageWays = openOtherPageWays;
            viewClient.interceptUnknownUrl = interceptUnknownUrl;
            webView.setWebViewClient(viewClient);
            webView.setWebChromeClient(webChromeClient != null ? webChromeClient : new WebChromeClient());
            return new AgentWeb(new WebCreator(webView));
        }
    }
}
