package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.fgrjk.fragment.AppListFragment;
import com.app.fgrjk.fragment.TwoFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** The cloud-folder tabs, TwoFragment in MainActivity and LanzouActivity from the tools sheet. */
@RunWith(RobolectricTestRunner.class)
public class CloudFolderTabsTest {
    // Read both as the folder page and as the JSON answer {"": [rows]}.
    private static final String BODY = "{\"\":[{\"\":\"App one\"}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().serve("/folder", BODY);
        FirstActivity.config.clear();
        FirstActivity.lanzou.clear();
        for (String path : new String[]{"/folder", "/other"}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", server.url(path));
            FirstActivity.lanzou.add(row);
        }
    }

    @After
    public void tearDown() {
        FirstActivity.lanzou.clear();
        server.close();
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(() -> {
            for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    private static List<AppListFragment> pages(androidx.fragment.app.FragmentActivity activity) {
        List<AppListFragment> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppListFragment) pages.add((AppListFragment) f);
        }
        return pages;
    }

    private static int count(androidx.recyclerview.widget.RecyclerView rv) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    @Test
    public void appsTabListsEachFolderRowRoutesRowsAndRetriesAfterAnError() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.nav.setSelectedItemId(main.binding.nav.getMenu().getItem(1).getItemId());
        TwoFragment two = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TwoFragment) two = (TwoFragment) f;
        TabLayout tabs = two.binding.tabs;
        assertEquals(2, tabs.getTabCount());
        assertEquals(server.url("/folder"), String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals(server.url("/other"), String.valueOf(tabs.getTabAt(1).getText()));

        List<AppListFragment> pages = pages(main);
        AppListFragment page = pages.get(0).position == 0 ? pages.get(0) : pages.get(1);
        AppListFragment failing = pages.get(0) == page ? pages.get(1) : pages.get(0);
        await(() -> page.binding.rv.getAdapter() != null && failing.binding.layout.getVisibility() == View.VISIBLE);
        // The page (GET) and then the list (POST, same address, since the part of the address kept is
        // cut with hidden markers) come from the row's address. With the markers hidden every character
        // of the page is a folder entry, then come the JSON rows.
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("GET /folder ")));
        assertTrue(server.requests.stream().anyMatch(r -> r.startsWith("POST /folder ")));
        assertEquals(BODY.length() + 1, count(page.binding.rv));
        assertEquals(View.GONE, failing.binding.rv.getVisibility());

        // Load more: the page number is cut from the page with hidden markers, is no number, and no
        // request is sent.
        int sent = server.requests.size();
        page.binding.srl.autoLoadMore();
        await(() -> true);
        assertEquals(sent, server.requests.size());

        // A row opens the folder page (every row counts as a folder: its test is contains("")).
        page.binding.rv.getChildAt(0).performClick();
        Intent folder = shadowOf(main).getNextStartedActivity();
        assertEquals(LanzouFolderActivity.class.getName(), folder.getComponent().getClassName());

        // Retry on the failing tab once its address answers.
        server.serve("/other", BODY);
        failing.binding.sx.performClick();
        assertEquals(View.GONE, failing.binding.layout.getVisibility());
        await(() -> failing.binding.rv.getAdapter() != null);
        assertEquals(BODY.length() + 1, count(failing.binding.rv));

        // The same tabs in LanzouActivity, opened from the tools sheet.
        main.binding.tools.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        sheet.findViewById(com.app.atlas.R.id.folders).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LanzouActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<LanzouActivity> controller = Robolectric.buildActivity(LanzouActivity.class, next).setup();
        LanzouActivity lanzou = controller.get();
        assertEquals(2, lanzou.binding.tabs.getTabCount());
        assertEquals(server.url("/other"), String.valueOf(lanzou.binding.tabs.getTabAt(1).getText()));
        await(() -> pages(lanzou).size() == 2 && pages(lanzou).get(0).binding.rv.getAdapter() != null);

        // The system recreates the screen (a rotation): the pages come back with their folder addresses.
        controller.recreate();
        await(() -> pages(controller.get()).stream().anyMatch(p -> server.url("/other").equals(p.str)));
    }
}
