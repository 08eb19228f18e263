/*
 * Hosts an AgentWeb page for the URL given at construction and attaches SniffWebViewClient to
 * watch the resources it loads. The URL travels in the arguments bundle so it survives recreation;
 * onInitView reads it back from there and loads it.
 */
package com.app.fgrjk.fragment;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.app.atlas.R;
import com.app.fgrjk.base.BaseFragment;
import com.app.fgrjk.databinding.FragmentSniffWebBinding;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;

import java.util.ArrayList;
import java.util.HashMap;

/** Loads the page to sniff; every resource it requests is typed into the image, video and audio lists. */
public class SniffWebFragment extends BaseFragment<FragmentSniffWebBinding> {
    public AgentWeb mAgentWeb;
    public ArrayList<HashMap<String, Object>> imageList = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> videoList = new ArrayList<>();
    public ArrayList<HashMap<String, Object>> audioList = new ArrayList<>();
    private String url;

    /**
     * The system recreates fragments through this empty constructor; the URL then comes only from
     * the saved arguments.
     */
    public SniffWebFragment() {
    }

    public SniffWebFragment(String url) {
        this.url = url;
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        setArguments(arguments);
    }

    @Override
    public void onInitView(Bundle savedInstanceState, FragmentSniffWebBinding binding, FragmentActivity context) {
        // Reading the URL from the arguments, not the field, covers the no-argument constructor,
        // where url is still null.
        url = requireArguments().getString("url");
        mAgentWeb = AgentWeb.with(context)
                .setAgentWebParent(binding.web, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(getResources().getColor(R.color.main_color))
                .setWebViewClient(new SniffWebViewClient(this))
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
                .interceptUnkownUrl()
                .createAgentWeb()
                .ready()
                .go(url);
        // Turns off the overscroll glow on the underlying WebView.
        mAgentWeb.getWebCreator().getWebView().setOverScrollMode(WebView.OVER_SCROLL_NEVER);
    }

    @Override
    public void lazyLoad() {
    }
}
