/*
 * Fills FirstActivity.lanzou with two folder sources on a local TestServer: "/one" answers with
 * one row, and "/two" is not served. A search key press opens a dialog that chooses the source.
 * Confirming the first source sends a GET for the page and a POST for the search, closes the
 * loading dialog and lists one row, and that row opens LanzouFolderActivity. Choosing the second
 * source then fails: a new loading dialog shows and closes, and a later search key press still
 * opens a new chooser. The loading dialog is read from the static SwitchViewAnimator.dialog.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import util.SwitchViewAnimator;

/** The folder search, from a good source and then from one that fails. */
@RunWith(RobolectricTestRunner.class)
public class SearchAppActivityTest {
    /**
     * Made fresh for each test and closed in tearDown.
     */
    private TestServer server;

    @Before
    public void setUp() throws Exception {
        server = new TestServer().serve("/one", "{\"\":[{\"\":\"App one\"}]}"); // "/two" is not served: 404
        // The static list is cleared first, so the chooser holds exactly the two sources added
        // here, in order: index 0 is "/one" and index 1 is "/two".
        FirstActivity.lanzou.clear();
        for (String path : new String[]{"/one", "/two"}) {
            HashMap<String, Object> row = new HashMap<>();
            row.put("", server.url(path));
            FirstActivity.lanzou.add(row);
        }
    }

    @After
    public void tearDown() {
        // Clears the shared static list again, so later tests do not see these addresses.
        FirstActivity.lanzou.clear();
        server.close();
    }

    @Test
    public void searchesTheChosenFolderSourceListsRowsAndOpensAFolder() {
        SearchAppActivity activity = Robolectric.buildActivity(SearchAppActivity.class).setup().get();
        activity.binding.searchText.setText("player");
        // 3 is EditorInfo.IME_ACTION_SEARCH; the press opens the source chooser and does not
        // search yet.
        activity.binding.searchText.onEditorAction(3);
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, choose.getListView().getAdapter().getCount());
        assertEquals(server.url("/two"), choose.getListView().getAdapter().getItem(1));
        // The first source comes checked, so confirming without a choice searches "/one".
        assertEquals(0, choose.getListView().getCheckedItemPosition());

        // Confirming posts work to the main looper, which the idle call runs; the network reply
        // comes later.
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The activity keeps the chosen source address in its url field.
        assertEquals(server.url("/one"), activity.url);
        RecyclerView rv = activity.binding.rv;
        // The reply comes on another thread, so the test polls until the adapter is set.
        TestServer.await(() -> rv.getAdapter() != null);
        // The page (GET), then the search (POST to the same address, the query in the form under "").
        assertTrue(server.requests.get(0).startsWith("GET /one"));
        // The request is logged as its method, path and form body, so "=player" is the typed word
        // under an empty field name.
        assertEquals("POST /one =player", server.requests.get(1));
        // The loading dialog closes once the rows arrive.
        assertFalse(SwitchViewAnimator.dialog.isShowing());
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        // One child matches the single row in the JSON reply from "/one".
        assertEquals(1, rv.getChildCount());

        // A row opens the folder page (every row counts as a folder: its test is contains("")).
        rv.getChildAt(0).performClick();
        assertEquals(LanzouFolderActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The second source fails: its loading dialog goes, and a new search can be started.
        activity.binding.searchText.onEditorAction(3);
        // The second source is checked, and the current loading dialog is saved first, so the next
        // check proves that a new dialog was made.
        AlertDialog chooseAgain = (AlertDialog) ShadowDialog.getLatestDialog();
        chooseAgain.getListView().setItemChecked(1, true);
        AlertDialog firstLoading = SwitchViewAnimator.dialog;
        chooseAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog loading = SwitchViewAnimator.dialog;
        assertTrue(loading != firstLoading);
        // The failed reply from "/two" still has to close the loading dialog, or this wait never
        // ends.
        TestServer.await(() -> !loading.isShowing());
        // The third request must be the GET sent to the failing source.
        assertTrue(server.requests.get(2).startsWith("GET /two"));
        activity.binding.searchText.onEditorAction(3);
        // A newly shown chooser proves that the failure left the screen ready for another search.
        assertTrue(ShadowDialog.getLatestDialog() != chooseAgain && ShadowDialog.getLatestDialog().isShowing());
    }
}
