/*
 * Starts MainActivity under Robolectric after filling the static config, banner and tool lists on
 * FirstActivity, then finds the home OneFragment among the shown fragments. It checks that the
 * notice, the two banner pages and the two tool rows are drawn, and that each tap starts the
 * expected screen or intent. The reset method clears the static lists before and after the test,
 * so nothing carries over to other tests in the same run.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.app.fgrjk.fragment.OneFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The home page (OneFragment, first tab of MainActivity) built from the config lists on FirstActivity. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Builds a one-entry row under the key "", so the single value is what any field read from
     * that row returns.
     */
    static HashMap<String, Object> row(Object value) {
        HashMap<String, Object> row = new HashMap<>();
        row.put("", value); // hidden keys decode to ""
        return row;
    }

    /**
     * Runs both before and after, because the FirstActivity fields are static and would otherwise
     * leak into other test classes.
     */
    @Before
    @After
    public void reset() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.banner = new ArrayList<>();
        FirstActivity.homeTools = new ArrayList<>();
    }

    @Test
    public void bannerNoticeToolsShareAndSearch() {
        // The lists must be filled before the activity is built, since the home page reads them
        // when it is created.
        FirstActivity.config = row("Welcome notice");
        FirstActivity.banner.add(row("http://127.0.0.1:1/page-one"));
        FirstActivity.banner.add(row("http://127.0.0.1:1/page-two"));
        FirstActivity.homeTools.add(row(""));                           // in-app tool: opens BrowserActivity
        FirstActivity.homeTools.add(row("http://127.0.0.1:1/outside")); // anything else: an outside link

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the queued main-thread work, so the fragment and its views exist before the lookup
        // below.
        shadowOf(Looper.getMainLooper()).idle();
        OneFragment home = null;
        // Keeps the last OneFragment found; if none is shown, home stays null and the first
        // assertion throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof OneFragment) home = (OneFragment) f;
        }

        assertEquals("Welcome notice", home.binding.gdtz.getText().toString());
        ViewPager2 pages = (ViewPager2) home.binding.banner.getChildAt(0);
        assertEquals(2, pages.getAdapter().getItemCount());
        RecyclerView tools = home.binding.rv;
        // A RecyclerView creates its child views only in a layout pass, so without measure and
        // layout the child count would be 0.
        tools.measure(0, 0);
        tools.layout(0, 0, 1000, 1000);
        assertEquals(2, tools.getChildCount());

        ((RecyclerView) pages.getChildAt(0)).getChildAt(0).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap below is checked
        // against its own intent.
        Intent banner = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), banner.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/page-one", banner.getStringExtra(""));

        tools.getChildAt(0).performClick();
        assertEquals(BrowserActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tools.getChildAt(1).performClick();
        assertEquals(Uri.parse("http://127.0.0.1:1/outside"), shadowOf(main).getNextStartedActivity().getData());

        // The share card wraps the notice text in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        home.binding.iconCard.performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("Welcome notice", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(""));

        home.binding.searchCard.performClick();
        assertEquals(SearchAppActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
