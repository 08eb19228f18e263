package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The sub-folder page. */
@RunWith(RobolectricTestRunner.class)
public class LanzouFolderActivityTest {
    // Read both as the folder page and as the JSON answer {"": [rows]}.
    private static final String BODY = "{\"\":[{\"\":\"App one\"}]}";
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().serve("/sub", BODY);
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static void await(java.util.function.BooleanSupplier condition) {
        TestServer.await(() -> {
            for (int i = 0; i < 4; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return condition.getAsBoolean();
        });
    }

    @Test
    public void fetchesTheFolderShowsItsDescriptionAndRoutesRows() {
        // The folder address arrives in the extra named "" (the key is hidden).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LanzouFolderActivity.class).putExtra("", server.url("/sub"));
        LanzouFolderActivity activity = Robolectric.buildActivity(LanzouFolderActivity.class, intent).setup().get();
        RecyclerView rv = activity.binding.rv;
        await(() -> rv.getAdapter() != null);
        assertTrue(server.requests.get(0).startsWith("GET /sub"));
        assertTrue(server.requests.get(1).startsWith("POST /sub "));
        // With the markers hidden, the whole page is the description and each character a folder entry.
        assertEquals(View.VISIBLE, activity.binding.contentCard.getVisibility());
        assertEquals(BODY, activity.binding.content.getText().toString());
        assertEquals(BODY.length() + 1, rv.getAdapter().getItemCount());

        // Load more: the page number is cut with hidden markers, is no number, and nothing is sent.
        int sent = server.requests.size();
        activity.binding.srl.autoLoadMore();
        await(() -> true);
        assertEquals(sent, server.requests.size());

        // Description sheet: the text, close, copy (the clipboard is asked for under a hidden service
        // name, so there is none to write to; the sheet closes and the toast shows).
        activity.binding.contentCard.performClick();
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertEquals(BODY, ((TextView) sheet.findViewById(R.id.sub_title)).getText().toString());
        sheet.findViewById(R.id.button1).performClick();
        assertFalse(sheet.isShowing());
        activity.binding.contentCard.performClick();
        BottomSheetDialog copy = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        copy.findViewById(R.id.button2).performClick();
        assertFalse(copy.isShowing());
        assertNotNull(ShadowToast.getLatestToast());

        // A row opens a folder page (every row counts as a folder: its test is contains("")).
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        rv.getChildAt(0).performClick();
        assertEquals(LanzouFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
