/*
 * Click listener that sends code 0 to BrowserActivity.onBackClick and every other code to
 * FourFragment.downloadUpdate, casting the stored target to match, so it must be a BrowserActivity
 * for 0 and a FourFragment otherwise.
 */
package app.callback;

import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.fgrjk.fragment.FourFragment;

public final class FourFragmentClickListener implements View.OnClickListener {
    public final int category;
    public final Object target;

    public FourFragmentClickListener(int choice, Object host) {
        this.category = choice;
        this.target = host;
    }

    @Override
    public void onClick(View view) {
        switch (category) {
            default:
                FourFragment.downloadUpdate((FourFragment) target, view);
                break;
            case 0:
                BrowserActivity.onBackClick((BrowserActivity) target, view);
                break;
        }
    }
}
