package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

/**
 * Short video. The API row's address, mode, headers and form template are all read under the
 * hidden key "", so one value is all of them; only "" matches the hidden GET and POST mode names,
 * so the form template "" becomes the pasted link itself, which is no JSON form: the screen opens
 * on its error path and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActivityTest {
    @Before
    @After
    public void reset() {
        FirstActivity.shortvideo_api.clear();
    }

    @Test
    public void parse_pastedHttpLinkIsNoJsonForm_pageStaysEmpty_backCloses() throws Exception {
        TestServer server = new TestServer();
        HashMap<String, Object> row = new HashMap<>();
        row.put("", "");
        FirstActivity.shortvideo_api.add(row);
        // the extras as MainActivity.onDialogAction puts them: row index, then the link, both under ""
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShortVideoActivity.class);
        intent.putExtra(ShortVideoActivity.stringDecrypt("", 57), 0);
        intent.putExtra(ShortVideoActivity.stringDecrypt("", 57), "look at this " + server.url("/v/1"));
        ShortVideoActivity activity = Robolectric.buildActivity(ShortVideoActivity.class, intent).setup().get();
        for (int i = 0; i < 20; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNull(ShadowDialog.getLatestDialog()); // a GET answer would open the result dialog
        assertEquals(View.GONE, activity.binding.rv.getVisibility());
        assertEquals(0, activity.shortVideoAdapter.getItemCount());
        assertTrue(server.requests.isEmpty());
        server.close();
        activity.binding.back.performClick();
        assertTrue(activity.isFinishing());
    }
}
