/*
 * Fills FirstActivity.inform with two rows, starts MainActivity and moves to the news tab through
 * the bottom navigation. It then checks that the list on ThreeFragment shows both rows, that
 * tapping a row opens BrowserActivity with that row's address, and that the share card opens a
 * chooser.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fgrjk.fragment.ThreeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;

/** The announcements tab (ThreeFragment) lists FirstActivity.inform; a row opens the browser; share opens a chooser. */
@RunWith(RobolectricTestRunner.class)
public class InformPageTest {

    /**
     * Clears the static lists both before and after, so rows from this test never reach another
     * test.
     */
    @Before
    @After
    public void reset() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.inform = new ArrayList<>();
    }

    @Test
    public void newsTabListsInformRowsOpensBrowserAndShares() {
        // Each address becomes one row under the key "", so it serves as both the shown name and
        // the address that is opened.
        for (String page : new String[]{"http://127.0.0.1:1/notice-1", "http://127.0.0.1:1/notice-2"}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", page); // hidden keys decode to ""
            FirstActivity.inform.add(row);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The news item selects pager page 2. The idle call below lets the page switch and the
        // fragment creation finish.
        main.binding.nav.findViewById(R.id.nav_news).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.binding.viewpager.getCurrentItem());
        ThreeFragment news = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ThreeFragment) news = (ThreeFragment) f;
        }

        RecyclerView rv = news.binding.rv;
        rv.measure(0, 0);
        // The layout pass makes the RecyclerView bind its rows; a 2000-pixel height is enough for
        // both rows to appear.
        rv.layout(0, 0, 1000, 2000);
        assertEquals(2, rv.getChildCount());
        // The second row shows the second address, so the rows keep the order of the list.
        assertEquals("http://127.0.0.1:1/notice-2", ((TextView) rv.getChildAt(1).findViewById(R.id.name)).getText().toString());

        rv.getChildAt(1).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://127.0.0.1:1/notice-2", open.getStringExtra(""));

        // The share card gives an ACTION_CHOOSER intent, the last intent this test expects.
        news.binding.iconCard.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
    }
}
