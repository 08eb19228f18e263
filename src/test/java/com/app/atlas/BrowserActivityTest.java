package com.app.atlas;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import util.PathProvider;

/** The in-app browser: page and title from the extras, switch menu, page download dialog (Aria / outside / copy), back through history. */
@RunWith(RobolectricTestRunner.class)
public class BrowserActivityTest {

    @Test
    public void loadsPageDownloadsThroughDialogAndGoesBack() throws Exception {
        ShadowStatFs.registerStats(new File(PathProvider.getBasePath()), 100_000, 100_000, 100_000); // the device's free storage, which Aria checks
        try (TestServer server = new TestServer()) {
            byte[] zip = new byte[30_000];
            for (int i = 0; i < zip.length; i++) zip[i] = (byte) (i * 7);
            server.serve("/page.html", "text/html", "<a href=\"/tool.zip\">tool</a>".getBytes());
            server.serve("/tool.zip", "application/zip", zip);
            Application app = RuntimeEnvironment.getApplication();
            // As the app's pages start it: title and address under the same hidden key "", so the address wins.
            Intent intent = new Intent(app, BrowserActivity.class).putExtra("", server.url("/page.html"));
            BrowserActivity browser = Robolectric.buildActivity(BrowserActivity.class, intent).setup().get();
            WebView web = browser.mAgentWeb.getWebCreator().getWebView();
            ShadowWebView engine = shadowOf(web);
            assertEquals(server.url("/page.html"), engine.getLastLoadedUrl());
            assertEquals(server.url("/page.html"), browser.binding.title.getText().toString());

            // Switch menu: the card opens it, choosing an entry closes it.
            browser.binding.iconCard.performClick();
            assertEquals(View.VISIBLE, browser.binding.switchLayout.getVisibility());
            browser.binding.switchRv.measure(0, 0);
            browser.binding.switchRv.layout(0, 0, 1000, 1000);
            assertEquals(3, browser.binding.switchRv.getChildCount());
            browser.binding.switchRv.getChildAt(0).performClick();
            assertEquals(View.INVISIBLE, browser.binding.switchLayout.getVisibility());

            // A download link in the page: the WebView hands it to the page's download listener.
            String link = server.url("/tool.zip");
            engine.getDownloadListener().onDownloadStart(link, "UA", "attachment; filename=\"tool.zip\"", "application/zip", zip.length);
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons are wired when it shows
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // "Copy" asks for the clipboard under its hidden service name "": there is none, so it only closes.
            dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
            assertFalse(dialog.isShowing());

            engine.getDownloadListener().onDownloadStart(link, "UA", "attachment; filename=\"tool.zip\"", "application/zip", zip.length);
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons are wired when it shows
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertEquals(Uri.parse(link), shadowOf(browser).getNextStartedActivity().getData());

            engine.getDownloadListener().onDownloadStart(link, "UA", "attachment; filename=\"tool.zip\"", "application/zip", zip.length);
            shadowOf(Looper.getMainLooper()).idle(); // the dialog's buttons are wired when it shows
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertEquals(DownActivity.class.getName(), shadowOf(browser).getNextStartedActivity().getComponent().getClassName());
            File file = new File(PathProvider.getBasePath() + browser.getString(R.string.app_name) + "tool.zip");
            TestServer.await(() -> file.length() == zip.length);
            assertArrayEquals(zip, Files.readAllBytes(file.toPath()));

            // Back: one step back through the visited pages, then the page closes.
            engine.pushEntryToHistory(server.url("/page.html"));
            engine.pushEntryToHistory(server.url("/next.html"));
            browser.binding.back.performClick();
            assertEquals(1, engine.getGoBackInvocations());
            assertFalse(browser.isFinishing());
            browser.binding.back.performClick();
            assertTrue(browser.isFinishing());
        }
    }
}
