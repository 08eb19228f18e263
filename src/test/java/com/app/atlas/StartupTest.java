package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

/** The launcher screen. The config address is hidden (""), so the request fails and the app goes on to MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @After
    public void reset() {
        FirstActivity.config = new HashMap<>();
    }

    @Test
    public void loadingDialogThenFailedConfigRequestOpensMain() {
        FirstActivity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog loading = ShadowDialog.getShownDialogs().get(0);

        TestServer.await(() -> !loading.isShowing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Nothing of the good-config branch ran: no retry dialog, no countdown, no skip button.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertFalse(activity.binding.materialbutton1.hasOnClickListeners());
        assertTrue(FirstActivity.config.isEmpty());
    }
}
