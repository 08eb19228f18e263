/*
 * Routes a click to one of two static handlers chosen by the case index fixed at construction,
 * casting the stored activity and dialog to the types that handler takes. Index 0 goes to the
 * details activity with an alert dialog, and every other index goes to the main activity with a
 * bottom sheet.
 */
package app.callback;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.MainActivity;
import com.app.fgrjk.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class ActivityCompatDialogClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseActivity context;
    public final AppCompatDialog dialog;
    public ActivityCompatDialogClickListener(BaseActivity c,AppCompatDialog d,int i){
        caseIndex=i;
        context=c;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
        // Any index other than 0, negatives included, takes the default branch; a mismatched
        // activity or dialog type throws ClassCastException only when the view is clicked.
        switch (caseIndex){
            case 0:
                AppDetailsActivity.copyLinkToClipboard(
                        (AppDetailsActivity) context,(AlertDialog) dialog,v);
                break;
            default:
                MainActivity.onSheetAction(
                        (MainActivity) context,(BottomSheetDialog) dialog,v);
                break;
        }
    }
}
