/*
 * Dispatches an alert dialog click to a static handler picked by the stored case index, passing
 * the activity, the dialog and the clicked view.
 */
package app.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.MainActivity;
import com.app.fgrjk.base.BaseActivity;

public final class ActivityDialogClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseActivity context;
    public final AlertDialog dialog;
    public ActivityDialogClickListener(BaseActivity c,AlertDialog d,int i){
        caseIndex=i;
        context=c;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
    // Index 0 targets the details activity and any other value targets the main activity, so the
    // stored context must match that activity or the cast throws.
    switch (caseIndex){
        case 0:
            AppDetailsActivity.loadWebPage((AppDetailsActivity)
                    context,dialog,v);
            break;
        default:
            MainActivity.onDialogAction((MainActivity)
                    context,dialog,v);
            break;
    }
    }
}
