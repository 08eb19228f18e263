/*
 * Opens AppDetailsActivity with one JSON extra and checks the fields, the related rows and the two
 * paths of the download button. setUp fills the static FirstActivity config and lanzou lists,
 * which every test in this class shares, and starts a local TestServer; tearDown empties lanzou
 * and closes the server so no state leaks into later tests. A marker file in the files dir decides
 * the path. Without it, download starts TaskActivity directly. With it, a dialog offers opening
 * outside, copying, or an in-page download that ends with Aria writing the served file.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.HashMap;

import util.PathProvider;
import util.SwitchViewAnimator;

/** File details and download. */
@RunWith(RobolectricTestRunner.class)
public class AppDetailsActivityTest {
    // Every extra key is hidden (""), so the one extra "" carries what the last putExtra of the app put
    // there: AppDetailsActivity's related-row click puts the related list as JSON.
    private static final String EXTRA = "[{\"\":\"Related app\"}]";
    /**
     * A fresh local HTTP server is made for each test and closed in tearDown.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer();
        // config is static, so it is cleared before each test; lanzou then holds exactly one row.
        FirstActivity.config.clear();
        FirstActivity.lanzou.clear();
        HashMap<String, Object> row = new HashMap<>();
        row.put("", ""); // the row's gate flag (hidden) equals the hidden marker value: this folder is gated
        FirstActivity.lanzou.add(row);
    }

    @After
    public void tearDown() {
        FirstActivity.lanzou.clear();
        server.close();
    }

    /**
     * Runs the queued main-looper tasks; a dialog's buttons only work after this has run once it
     * shows.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setup() takes the activity through create, start and resume, so its views are bound before
     * the test touches them.
     */
    private static AppDetailsActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", EXTRA);
        return Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void showsExtrasAndRelatedRowsAndDownloadGoesToTheGateWithoutTheMarker() {
        AppDetailsActivity activity = open();
        assertEquals(EXTRA, activity.binding.name.getText().toString());
        assertEquals(EXTRA, activity.binding.size.getText().toString());
        RecyclerView rv = activity.binding.rv;
        // A RecyclerView has no child views until it is measured and laid out. 1080 wide and up to
        // 4000 high is room for the single related row.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // EXTRA's array holds one object, so one related row is shown and the hot header stays
        // visible.
        assertEquals(1, rv.getChildCount());
        assertEquals(View.VISIBLE, activity.binding.hot.getVisibility());

        activity.binding.download.performClick();
        assertEquals(TaskActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No dialog was shown, so the click went straight to TaskActivity.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void anEmptyRelatedListHidesTheRelatedRows() {
        // An empty JSON array gives the adapter zero items, which hides the header.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppDetailsActivity.class).putExtra("", "[]");
        AppDetailsActivity activity = Robolectric.buildActivity(AppDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, activity.binding.hot.getVisibility());
        assertEquals(0, activity.binding.rv.getAdapter().getItemCount());
    }

    @Test
    public void withTheMarkerTheDialogOpensOutsideCopiesAndDownloadsThroughAria() throws Exception {
        // Registers free space under the base path so Aria's storage check passes before it
        // writes.
        ShadowStatFs.registerStats(new File(PathProvider.getBasePath()), 100_000, 100_000, 100_000);
        byte[] apk = new byte[40_000];
        // The pattern only fills the 40,000-byte body; the final check compares length alone.
        for (int i = 0; i < apk.length; i++) apk[i] = (byte) i;
        server.serve("/app.apk", "application/vnd.android.package-archive", apk);
        AppDetailsActivity activity = open();
        // The marker where TaskActivity's right-code path writes it: files dir + "" + the configured code.
        assertTrue(new File(activity.getFilesDir().getPath() + FirstActivity.config.get("")).createNewFile());

        activity.binding.download.performClick();
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button opens outside: the started intent carries EXTRA as its data.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(EXTRA, shadowOf(activity).getNextStartedActivity().getDataString());

        activity.binding.download.performClick();
        idle();
        AlertDialog copy = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button copies; the toast is the only visible sign that it ran.
        copy.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        assertFalse(copy.isShowing());
        assertNotNull(ShadowToast.getLatestToast());

        // Download: a loading dialog while the page is fetched; its address is the extra, which is no
        // address here, so the fetch fails and the loading dialog closes.
        activity.binding.download.performClick();
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Polls until the loading dialog closes, which happens once the fetch of the non-address
        // fails.
        TestServer.await(() -> !SwitchViewAnimator.dialog.isShowing());

        // The page's download reaches the WebView's download listener (the host's part): Aria stores it.
        shadowOf(activity.binding.webview).getDownloadListener()
                .onDownloadStart(server.url("/app.apk"), "UA", "", "application/vnd.android.package-archive", apk.length);
        // The download listener starts DownActivity as it queues the task.
        assertEquals(DownActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        File file = new File(PathProvider.getBasePath() + activity.getString(R.string.folder_name) + EXTRA);
        // The file lives at base path + folder_name + EXTRA. Once it reaches 40,000 bytes, Aria
        // has fetched the whole body from the test server.
        TestServer.await(() -> file.length() == apk.length);
    }
}
