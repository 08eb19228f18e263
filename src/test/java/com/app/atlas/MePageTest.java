/*
 * Runs MainActivity on the "me" tab against a local TestServer. The first three links open
 * BrowserActivity, the fourth opens a view intent, share sends the configured address, and
 * downloads opens DownActivity. The update button both starts DownActivity and downloads a
 * 50,000-byte file through Aria into the app folder. The test then waits until the file on disk
 * matches the served bytes exactly. The static config and fourItem lists are cleared before and
 * after the test.
 */
package com.app.atlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.app.fgrjk.fragment.FourFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;

import util.PathProvider;

/** The "me" tab (FourFragment): the four config links, share, downloads, and the update download through Aria. */
@RunWith(RobolectricTestRunner.class)
public class MePageTest {

    @Before
    @After
    public void reset() {
        FirstActivity.config = new HashMap<>();
        FirstActivity.fourItem = new ArrayList<>();
    }

    @Test
    public void linksShareDownloadsAndUpdateDownload() throws Exception {
        // Registered before any download starts, so Aria's check of the storage space finds this
        // entry.
        ShadowStatFs.registerStats(new File(PathProvider.getBasePath()), 100_000, 100_000, 100_000); // the device's free storage, which Aria checks
        // try-with-resources closes the server even when an assertion fails.
        try (TestServer server = new TestServer()) {
            byte[] apk = new byte[50_000];
            // Each byte is its index cut to a byte (0 to 255, repeating), so a truncated, shifted
            // or reordered copy fails the final comparison.
            for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
            server.serve("/atlas-2.apk", "application/octet-stream", apk);
            // This one config value is both the text that share sends and the address that update
            // downloads.
            FirstActivity.config.put("", server.url("/atlas-2.apk")); // hidden keys decode to ""
            // Rows one to four fill, in order, the four link items on the page.
            for (int i = 1; i <= 4; i++) {
                HashMap<String, Object> row = new HashMap<>();
                row.put("", server.url("/link-" + i));
                FirstActivity.fourItem.add(row);
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Selecting the "me" item creates FourFragment; the idle call runs the queued page
            // switch.
            main.binding.nav.findViewById(R.id.nav_me).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            FourFragment me = null;
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof FourFragment) me = (FourFragment) f;
            }
            assertEquals(server.url("/link-1"), me.binding.itemOne.getText().toString());

            // Only the first three links open the in-app browser, so the fourth is checked apart
            // as an ACTION_VIEW intent.
            android.view.View[] links = {me.binding.itemOne, me.binding.itemTwo, me.binding.itemThree};
            for (int i = 1; i <= 3; i++) {
                links[i - 1].performClick();
                Intent open = shadowOf(main).getNextStartedActivity();
                assertEquals(BrowserActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(server.url("/link-" + i), open.getStringExtra(""));
            }
            me.binding.itemFour.performClick();
            Intent outside = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, outside.getAction());
            assertEquals(Uri.parse(server.url("/link-4")), outside.getData());

            me.binding.share.performClick();
            Intent share = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            // The chooser's inner intent carries the update address in EXTRA_TEXT.
            assertEquals(server.url("/atlas-2.apk"), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

            me.binding.downloads.performClick();
            assertEquals(DownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

            // The update tap starts DownActivity, and the download goes on off the main thread.
            me.binding.update.performClick();
            assertEquals(DownActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
            // The saved file's path is the base path, then the folder_name string, then the last
            // part of the address.
            File file = new File(PathProvider.getBasePath() + main.getString(R.string.folder_name) + "atlas-2.apk");
            // Polls until the file reaches the full length; the bytes are compared only after
            // that.
            TestServer.await(() -> file.length() == apk.length);
            assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        }
    }
}
