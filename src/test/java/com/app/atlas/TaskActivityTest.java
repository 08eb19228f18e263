/*
 * Tests the unlock screen against static config and task data seeded in FirstActivity. The
 * activity should show the config value, list one row per task, and on a wrong code show a toast,
 * stay open and write no marker file. The data is static and shared between tests, so it is
 * cleared both before and after each test.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashMap;

/** The unlock gate. */
@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {
    @Before
    public void setUp() {
        // Clearing before filling stops leftovers from other tests from adding rows or changing
        // the shown text.
        FirstActivity.config.clear();
        FirstActivity.config.put("", "Unlock downloads");
        FirstActivity.task.clear();
        // Two tasks are seeded, so the adapter and the laid-out list are both expected to hold two
        // rows.
        for (String name : new String[]{"Task one", "Task two"}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", name);
            FirstActivity.task.add(row);
        }
    }

    @After
    public void tearDown() {
        FirstActivity.config.clear();
        FirstActivity.task.clear();
    }

    @Test
    public void showsConfigAndTasksAndRejectsAWrongCodeWithoutAMarker() {
        TaskActivity activity = Robolectric.buildActivity(TaskActivity.class).setup().get();
        assertEquals("Unlock downloads", activity.binding.name.getText().toString());
        assertEquals("Unlock downloads", activity.binding.content.getText().toString());
        RecyclerView rv = activity.binding.rv;
        // The list is measured and laid out by hand, 1080 wide and up to 4000 tall, so both rows
        // get child views before getChildCount is checked.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        assertEquals(2, rv.getAdapter().getItemCount());
        assertEquals(2, rv.getChildCount());

        activity.binding.searchEdit.setText("wrong-code");
        activity.binding.button1.performClick();
        // Runs pending main-looper work so that a posted toast is recorded before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
        // The marker would be files dir + "" + the configured code; nothing is written.
        assertFalse(new File(activity.getFilesDir().getPath() + FirstActivity.config.get("")).exists());
        // Any name that begins with "files" beside the files directory would be a marker path
        // joined without a separator, so this catches a marker written for any code, not just the
        // configured one.
        for (String name : activity.getFilesDir().getParentFile().list()) assertFalse(name.startsWith("files") && !name.equals("files"));
    }
}
