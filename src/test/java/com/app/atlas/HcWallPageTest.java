/*
 * Points the static config at a local server's JSON list of three image links, opens MainActivity
 * and taps the wallpaper nav item. It then finds HcWallFragment among the fragments and lays its
 * grid out until three tiles show. Tapping the second tile must start BrowserActivity with that
 * tile's image address. The server is then switched to a one-image list, and a second refresh must
 * shrink the grid to one tile. reset runs both before and after the test, so the static config
 * starts and ends empty.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.app.fgrjk.fragment.HcWallFragment;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.HashMap;

/** The wallpaper tab (HcWallFragment): refresh fetches the grid from the config address, a tile opens the browser. */
@RunWith(RobolectricTestRunner.class)
public class HcWallPageTest {

    @Before
    @After
    public void reset() {
        // A new map replaces the static config, so nothing set by another test is seen here.
        FirstActivity.config = new HashMap<>();
    }

    /** Lays the grid out until it shows count tiles, letting the refresh animation's clock run. */
    private static void awaitTiles(RecyclerView rv, int count) throws InterruptedException {
        // Runs up to 150 rounds of 100 ms of looper time, laying the grid out each round. The real
        // 20 ms sleep gives work off the main looper time to finish.
        for (int i = 0; i < 150 && rv.getChildCount() != count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            Thread.sleep(20);
        }
        // Fails here if the grid never reached count tiles within the rounds.
        assertEquals(count, rv.getChildCount());
    }

    @Test
    public void refreshShowsGridAndTileOpensBrowser() throws Exception {
        try (TestServer server = new TestServer()) {
            // The list and each image sit under hidden keys, which decode to "".
            server.serve("/wall", "{\"\":[{\"\":\"" + server.url("/w1.jpg") + "\"},{\"\":\"" + server.url("/w2.jpg")
                    + "\"},{\"\":\"" + server.url("/w3.jpg") + "\"}]}");
            FirstActivity.config.put("", server.url("/wall"));
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            main.binding.nav.findViewById(R.id.nav_wallpaper).performClick();
            HcWallFragment wall = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof HcWallFragment) wall = (HcWallFragment) f;
            }
            RecyclerView rv = wall.binding.rv;
            awaitTiles(rv, 3);

            // Index 1 is the second tile, so the browser must receive w2.jpg.
            rv.getChildAt(1).performClick();
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
            assertEquals(server.url("/w2.jpg"), open.getStringExtra(""));

            // Replaces the served body, so the next fetch returns a single image.
            server.serve("/wall", "{\"\":[{\"\":\"" + server.url("/w9.jpg") + "\"}]}");
            // Waits up to 50 rounds for the first refresh to settle back to None before the second
            // refresh starts.
            for (int i = 0; i < 50 && wall.binding.srl.getState() != RefreshState.None; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the finish animation
            }
            wall.binding.srl.autoRefresh();
            awaitTiles(rv, 1);
        }
    }
}
