package com.app.atlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.app.fgrjk.adapter.DownAdapter;
import com.arialyy.aria.core.Aria;
import com.arialyy.aria.core.download.DownloadEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import util.PathProvider;

/** The download manager lists Aria's tasks, resumes a failed one, opens a finished file, removes one and then all. */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

    private static long download(Application app, String url, String path) {
        // As the app's pages queue a download (AppDetailsActivity, BrowserActivity, FourFragment).
        return Aria.download(app).load(url).ignoreCheckPermissions().ignoreFilePathOccupy()
                .setExtendField(url).setFilePath(path).create();
    }

    private static View row(RecyclerView rv, String name) {
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 3000);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (name.equals(((TextView) rv.getChildAt(i).findViewById(R.id.name)).getText().toString())) return rv.getChildAt(i);
        }
        throw new AssertionError("no row " + name);
    }

    @Before
    public void clearAriasTasks() throws InterruptedException {
        // Aria keeps its task list across tests in this JVM; start from none.
        Aria.download(RuntimeEnvironment.getApplication()).removeAllTask(true);
        Thread.sleep(600); // Aria drops a command that comes within 500 ms of the one before
    }

    @Test
    public void listsResumesOpensAndRemovesTasks() throws Exception {
        ShadowStatFs.registerStats(new File(PathProvider.getBasePath()), 100_000, 100_000, 100_000); // the device's free storage, which Aria checks
        try (TestServer server = new TestServer()) {
            Application app = RuntimeEnvironment.getApplication();
            byte[] done = new byte[40_000];
            byte[] later = new byte[20_000];
            for (int i = 0; i < done.length; i++) done[i] = (byte) i;
            for (int i = 0; i < later.length; i++) later[i] = (byte) (3 * i);
            server.serve("/done.apk", "application/octet-stream", done);
            String base = PathProvider.getBasePath() + app.getString(R.string.app_name);
            File doneFile = new File(base + "done.apk");
            File laterFile = new File(base + "later.apk");
            long doneId = download(app, server.url("/done.apk"), doneFile.getPath());
            TestServer.await(() -> Aria.download(app).getDownloadEntity(doneId).getState() == 1);
            long laterId = download(app, server.url("/later.apk"), laterFile.getPath()); // not served yet: fails
            TestServer.await(() -> Aria.download(app).getDownloadEntity(laterId).getState() == 0);

            DownActivity page = Robolectric.buildActivity(DownActivity.class).setup().get();
            RecyclerView rv = page.binding.rv;
            View doneRow = row(rv, doneFile.getName());
            assertEquals(2, rv.getChildCount());
            assertEquals(View.INVISIBLE, doneRow.findViewById(R.id.progress_bar).getVisibility());

            // A finished task's button opens the file through the FileProvider.
            doneRow.findViewById(R.id.button).performClick();
            Intent open = shadowOf(page).getNextStartedActivity();
            assertEquals("content", open.getData().getScheme());
            assertEquals("com.app.atlas", open.getData().getAuthority());
            assertTrue(open.getData().getPath().endsWith(doneFile.getName()));

            // A failed task's button resumes it; now the server has the file.
            server.serve("/later.apk", "application/octet-stream", later);
            row(rv, laterFile.getName()).findViewById(R.id.button).performClick();
            TestServer.await(() -> laterFile.length() == later.length && Aria.download(app).getDownloadEntity(laterId).getState() == 1);
            assertArrayEquals(later, Files.readAllBytes(laterFile.toPath()));

            // Long press on the first row, "remove with file": the row and the file go, and a later
            // report on the row below reaches it at its new place.
            DownAdapter adapter = (DownAdapter) rv.getAdapter();
            assertEquals(laterId, adapter.data.get(0).getId());
            row(rv, laterFile.getName()).findViewById(R.id.cardview).performLongClick();
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons are wired when it shows
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            DownloadEntity report = Aria.download(app).getDownloadEntity(doneId); // before Aria answers the cancel
            adapter.updateState(report);
            assertSame(report, adapter.data.get(0));
            TestServer.await(() -> !laterFile.exists());
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            assertEquals(1, rv.getChildCount());

            // The menu's first entry removes all tasks.
            page.binding.iconCard.performClick();
            assertEquals(View.VISIBLE, page.binding.switchLayout.getVisibility());
            page.binding.switchRv.measure(0, 0);
            page.binding.switchRv.layout(0, 0, 1000, 1000);
            page.binding.switchRv.getChildAt(0).performClick();
            rv.measure(0, 0);
            rv.layout(0, 0, 1000, 3000);
            assertEquals(0, rv.getChildCount());
            TestServer.await(() -> {
                List<?> left = Aria.download(app).getTotalTaskList();
                return left == null || left.isEmpty();
            });
            assertFalse(page.isFinishing());
        }
    }

    @Test
    public void aFinishedGroupIsScannedByItsFolderNotItsName() throws Exception {
        ShadowStatFs.registerStats(new File(PathProvider.getBasePath()), 100_000, 100_000, 100_000);
        try (TestServer server = new TestServer()) {
            Application app = RuntimeEnvironment.getApplication();
            server.serve("/one.jpg", "image/jpeg", new byte[3_000]).serve("/two.jpg", "image/jpeg", new byte[4_000]);
            File dir = new File(PathProvider.getBasePath() + "set");
            long id = Aria.download(app).loadGroup(Arrays.asList(server.url("/one.jpg"), server.url("/two.jpg")))
                    .ignoreCheckPermissions().unknownSize().setDirPath(dir.getPath()).setGroupAlias("Set").create();
            TestServer.await(() -> Aria.download(app).getGroupEntity(id).getState() == 1);

            // The finished row is handed to the media scanner by its folder.
            DownActivity page = Robolectric.buildActivity(DownActivity.class).setup().get();
            row(page.binding.rv, "Set");
            assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(dir.getPath()));
        }
    }
}
