/*
 * Runs one click action chosen by the kind fixed at construction, with target cast to the type
 * that kind expects; a target of another type makes onClick throw ClassCastException.
 */
package app.callback;

import android.content.Intent;
import android.view.View;

import com.app.atlas.BrowserActivity;
import com.app.atlas.FirstActivity;
import com.app.atlas.FirstActivityRef;
import com.app.atlas.MainActivity;
import com.app.atlas.SearchActivity;
import com.app.fgrjk.fragment.FourFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActivityClickListener(int what, Object target) {
        this.kind = what;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // Kinds 0, 2 and 3 pass the clicked view to a static helper with the target; every kind
        // other than 0 to 3 treats target as a BottomSheetDialog and dismisses it.
        switch (kind) {
            case 0:
                BrowserActivity.hideSwitchLayout((BrowserActivity) target, view);
                break;
            case 1: {
                // The activity is reached through the this$0 field of the FirstActivityRef target,
                // and its timer is cancelled before MainActivity is started.
                FirstActivity activity = ((FirstActivityRef) target).this$0;
                activity.timer.cancel();
                activity.startActivity(new Intent(activity.context, MainActivity.class));
                break;
            }
            case 2:
                SearchActivity.dispatchSearchAction((SearchActivity) target, view);
                break;
            case 3:
                FourFragment.openItemThree((FourFragment) target, view);
                break;
            default:
                ((BottomSheetDialog) target).dismiss();
                break;
        }
    }
}
