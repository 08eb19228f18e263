/*
 * Counts FirstActivity's shared duration down by one per run and shows it on the button; when it
 * runs out, it stops the timer and replaces the screen with MainActivity.
 */
package androidx.appcompat.widget;

import android.content.Intent;

import com.app.atlas.FirstActivity;
import com.app.atlas.MainActivity;

/** FirstActivity's countdown tick, run on the UI thread once a second. */
public final class CountdownTick implements Runnable {
    public final int kind;
    public final FirstActivity activity;

    public CountdownTick(int kind, FirstActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.duration--;
        activity.binding.materialbutton1.setText(FirstActivity.stringDecrypt("", 32) + activity.duration + FirstActivity.stringDecrypt("", 32));
        // Because the test is <= rather than ==, a duration that starts at zero still ends on the
        // first run: it drops to -1 and the screen switches instead of counting further into
        // negatives.
        if (activity.duration <= 0) {
            activity.timer.cancel();
            activity.startActivity(new Intent(activity.context, MainActivity.class));
            activity.finish();
        }
    }
}
