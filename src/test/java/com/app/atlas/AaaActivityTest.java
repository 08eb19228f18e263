/*
 * Clicks MainActivity's tools button, then the sheet's "more" entry, and checks that the sheet
 * closes and that the recorded intent targets AaaActivity. It then builds AaaActivity from that
 * same intent and checks that its back button finishes it.
 */
package com.app.atlas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The placeholder page is reached from MainActivity's tools sheet ("more") and its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class AaaActivityTest {

    @Test
    public void toolsSheetMoreOpensPlaceholderAndBackFinishesIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.tools.performClick();
        // The latest dialog is the sheet that the tools click just showed.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.more).performClick();
        assertFalse(sheet.isShowing());
        // Robolectric records started activities instead of launching them, so the intent is read
        // back here and reused to build the page.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AaaActivity.class.getName(), next.getComponent().getClassName());

        AaaActivity page = Robolectric.buildActivity(AaaActivity.class, next).setup().get();
        // This is checked before the click, so finishing afterwards can only come from the back
        // button.
        assertFalse(page.isFinishing());
        page.binding.back.performClick();
        assertTrue(page.isFinishing());
    }
}
