package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fgrjk.databinding.ActivitySearchBinding;
import com.app.fgrjk.fragment.VxatAppFragment;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Search hub. Every mode name is hidden (""), and so is the switch button's text, so the
 * search runs only when the user picks a row of the switch list, and then all four modes' blocks
 * in switchTab match at once: one pager with 12 pages (0-3 sniffer, 4-5 music, 6-7 wallpapers,
 * 8 stickers, 9-11 app search). The typed text is the page address / the search word.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void run(long ms) {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(() -> {
            run(50);
            return condition.getAsBoolean();
        });
    }

    private static int count(RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private static ActivityController<SearchActivity> controller;

    /** Types the text, opens the switch list and picks its first row, as the user changes mode. */
    private static SearchActivity search(String text) {
        controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity activity = controller.get();
        ActivitySearchBinding b = activity.getBinding();
        b.searchEdit.setText(text);
        // the keyboard's search key does nothing: typing empties the hidden "search" label it checks
        b.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, b.viewpager.getVisibility());
        b.switchButton.performClick();
        assertEquals(View.VISIBLE, b.switchLayout.getVisibility());
        count(b.switchRv);
        b.switchRv.findViewHolderForAdapterPosition(0).itemView.performClick();
        run(500);
        assertEquals(View.INVISIBLE, b.switchLayout.getVisibility());
        assertEquals(View.VISIBLE, b.viewpager.getVisibility());
        assertEquals(12, b.tabs.getTabCount());
        return activity;
    }

    private static void openTab(SearchActivity activity, int position) {
        activity.getBinding().tabs.getTabAt(position).view.performClick();
        run(1500);
    }

    @Test
    public void sniffer_typesEachPageResourceIntoTheImageList() {
        byte[] bytes = new byte[1234];
        server.serve("/a.png", "image/png", bytes).serve("/b.mp4", "video/mp4", bytes)
                .serve("/c.mp3", "audio/mpeg", bytes);
        SearchActivity activity = search(server.url("/page"));
        WebView web = activity.sniffWebFragment.mAgentWeb.getWebCreator().getWebView();
        assertEquals(server.url("/page"), shadowOf(web).getLastLoadedUrl());
        WebViewClient client = shadowOf(web).getWebViewClient();
        for (String path : new String[]{"/a.png", "/b.mp4", "/c.mp3"}) {
            client.onLoadResource(web, server.url(path));
        }
        client.onLoadResource(web, "data:image/png;base64,AAAA"); // not a network address: skipped
        await(() -> activity.sniffWebFragment.imageList.size() == 3);
        // the hidden type names are "", which every content type contains: all three are "images"
        assertEquals(0, activity.sniffWebFragment.videoList.size());
        assertEquals(0, activity.sniffWebFragment.audioList.size());
        ActivitySearchBinding b = activity.getBinding();
        assertEquals("3", String.valueOf(b.tabs.getTabAt(1).getText()));
        assertEquals("", String.valueOf(b.tabs.getTabAt(2).getText()));
        openTab(activity, 1);
        assertEquals(3, count(activity.sniffImageFragment.binding.rv));
        assertEquals(3, server.requests.size());
    }

    /** The states a refresh layout goes through, as the user would see its spinner come and go. */
    private static List<RefreshState> states(SmartRefreshLayout srl) {
        List<RefreshState> states = new ArrayList<>();
        srl.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState old, RefreshState now) {
                states.add(now);
            }
        });
        return states;
    }

    private static void awaitIdle(SmartRefreshLayout srl, List<RefreshState> states, RefreshState finish) {
        await(() -> states.contains(finish) && srl.getState() == RefreshState.None);
    }

    /** Pulls the list's bottom and waits for the load-more to finish, the given number of times. */
    private static void loadMore(SmartRefreshLayout srl, int times) {
        List<RefreshState> states = states(srl);
        for (int i = 0; i < times; i++) {
            states.clear();
            srl.autoLoadMore();
            awaitIdle(srl, states, RefreshState.LoadFinish);
        }
    }

    @Test
    public void music_searchAndLoadMoreGoToHiddenAddressesAndFail_noListNoPlaySheet() {
        server.serve("/m", "{\"\": [{\"\": \"song\"}]}");
        SearchActivity activity = search(server.url("/m"));
        SmartRefreshLayout one = activity.musicOneFragment.binding.srl;
        SmartRefreshLayout two = activity.musicTwoFragment.binding.srl;
        List<RefreshState> oneStates = states(one);
        List<RefreshState> twoStates = states(two);
        openTab(activity, 4);
        awaitIdle(one, oneStates, RefreshState.RefreshFinish);
        one.autoLoadMore(); // the list's bottom pull
        awaitIdle(one, oneStates, RefreshState.LoadFinish);
        openTab(activity, 5);
        awaitIdle(two, twoStates, RefreshState.RefreshFinish);
        assertTrue(oneStates.contains(RefreshState.Refreshing) && oneStates.contains(RefreshState.Loading));
        // the word sits between hidden parts after the page number ("0http://..."), so nothing arrives
        assertTrue(server.requests.isEmpty());
        assertNull(activity.musicOneFragment.binding.rv.getAdapter());
        assertNull(activity.musicTwoFragment.binding.rv.getAdapter());
        assertNull(ShadowDialog.getLatestDialog()); // no row, so no play sheet
    }

    @Test
    public void wallpapers_twoGridsFromTheServerWithPaging_stickersFailOnTheHiddenAddress() {
        String page = "{\"\": {\"\": [{\"\": \"a.png\"}, {\"\": \"b.png\"}]}}";
        server.serve("/s0", page).serve("/s30", "{\"\": {\"\": [{\"\": \"c.png\"}]}}");
        SearchActivity activity = search(server.url("/s"));
        RecyclerView wallOne = activity.wallFragment1.binding.rv;
        openTab(activity, 6);
        await(() -> wallOne.getAdapter() != null);
        assertEquals(3, ((GridLayoutManager) wallOne.getLayoutManager()).getSpanCount());
        assertEquals(2, count(wallOne));
        SmartRefreshLayout srl = activity.wallFragment1.binding.srl;
        loadMore(srl, 1);
        assertEquals(3, count(wallOne));
        loadMore(srl, 2); // a page that fails is asked for again on the next pull
        RecyclerView wallTwo = activity.wallFragment2.binding.rv;
        openTab(activity, 7);
        await(() -> wallTwo.getAdapter() != null);
        assertEquals(2, ((GridLayoutManager) wallTwo.getLayoutManager()).getSpanCount());
        assertEquals(2, count(wallTwo));
        List<RefreshState> stickerStates = states(activity.stickerFragment.binding.srl);
        openTab(activity, 8);
        awaitIdle(activity.stickerFragment.binding.srl, stickerStates, RefreshState.RefreshFinish);
        assertNull(activity.stickerFragment.binding.rv.getAdapter()); // "0" + word: a hidden address
        assertEquals("[GET /s0 , GET /s30 , GET /s60 , GET /s60 , GET /s0 ]", server.requests.toString());
    }

    @Test
    public void appSearch_threeSourcesListTheServersAnswers_vxatPagesOn() {
        String rows = "{\"\": [{\"\": \"1700000000000\"}, {\"\": \"1700000000000\"}]}";
        server.serve("/s", rows).serve("/s1", "abc").serve("/s2", "de");
        SearchActivity activity = search(server.url("/s"));
        RecyclerView vxat = activity.vxatAppFragment.binding.rv;
        openTab(activity, 9);
        // the hidden markers are "": the page is cut into one row per character
        await(() -> count(vxat) == 3);
        SmartRefreshLayout srl = activity.vxatAppFragment.binding.srl;
        loadMore(srl, 1);
        assertEquals(5, count(vxat));
        openTab(activity, 10);
        await(() -> count(activity.hlxAppFragment.binding.rv) == 2);
        openTab(activity, 11);
        await(() -> count(activity.hlxSqAppFragment.binding.rv) == 2);
        assertEquals("[GET /s1 , GET /s2 , GET /s , GET /s ]", server.requests.toString());

        // The system recreates the screen (a rotation): the pages come back from their arguments,
        // and the old pages' players are released.
        MediaPlayer player = activity.musicTwoFragment.mediaPlayer;
        controller.recreate();
        assertTrue(controller.get().getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof VxatAppFragment));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }
}
