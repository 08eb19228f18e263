/*
 * Walks the app's screens in launch order under Robolectric. start() builds each activity,
 * runUntilNextActivity pumps the main looper until that activity asks to start another, and save
 * writes the screen's picture and texts before the next screen is built. Every save call writes
 * into the folder held in out. The screen is saved after the wait, so it has had time to load its
 * data.
 */
package com.app.atlas;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Starts the app the way the launcher does, in Robolectric (the host here): FirstActivity first,
 * then each activity it starts in turn. For each screen it saves a screenshot and the visible
 * texts under target/start/. Run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private final File out = new File("target/start");

    @Test
    public void start() throws Exception {
        // mkdirs does nothing if the folder already exists. Files from an earlier run that have
        // the same names are overwritten.
        out.mkdirs();
        Activity activity = Robolectric.buildActivity(FirstActivity.class).setup().get();
        // At most five screens are saved. The loop also stops early when a screen starts no
        // activity within the wait, because next is then null.
        for (int screen = 1; activity != null && screen <= 5; screen++) {
            Intent next = runUntilNextActivity(activity);
            save(activity, screen);
            // The next activity is built from the class named in the captured intent's component
            // and is given that intent, so it reads the same extras. A class that is not on the
            // classpath makes Class.forName throw and fails the test.
            activity = next == null ? null : (Activity) Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
    }

    /** Runs the main looper (and so the app's requests and timers) for up to 10 s. */
    private static Intent runUntilNextActivity(Activity activity) throws InterruptedException {
        // 100 passes with a 100 ms sleep each give about 10 s of real time, which lets work on
        // other threads answer.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // getNextStartedActivity removes the intent it returns, so an implicit intent with no
            // component, such as ACTION_VIEW, is taken off the queue and skipped.
            if (next != null && next.getComponent() != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    private void save(Activity activity, int screen) throws Exception {
        // For example, screen 2 showing MainActivity gives the name "2-MainActivity".
        String name = screen + "-" + activity.getClass().getSimpleName();
        View root = activity.getWindow().getDecorView();
        // Both sides are at least 1 because createBitmap throws on a zero size, which a decor view
        // that has not been laid out can have.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream png = new FileOutputStream(new File(out, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        Files.write(new File(out, name + ".txt").toPath(), texts.toString().getBytes(StandardCharsets.UTF_8));
        // Newlines become '|' so each screen prints on one console line.
        System.out.println("saved " + name + ": " + texts.toString().replace('\n', '|'));
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not VISIBLE, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) return;
        // Buttons and edit fields are TextView subclasses, so their non-empty texts are collected
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
