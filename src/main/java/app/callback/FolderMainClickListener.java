/*
 * Routes a bottom-sheet click to a static handler chosen by the case index, passing along the
 * stored activity and sheet.
 */
package app.callback;

import android.view.View;

import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.MainActivity;
import com.app.fgrjk.base.BaseActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FolderMainClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final BaseActivity context;
    public final BottomSheetDialog dialog;
    public FolderMainClickListener(BaseActivity c,BottomSheetDialog d,int i){
        caseIndex=i;
        context=c;
        dialog=d;
    }
    @Override
    public void onClick(View v) {
       // Index 0 copies content through the folder activity, and every other index cancels through
       // the main activity. The activity passed in must match the branch, or the cast fails at
       // click time.
       switch (caseIndex){
           case 0:
               LanzouFolderActivity.copyContent((LanzouFolderActivity)
                       context,dialog,v);
               break;
           default:
               MainActivity.onSheetCancel((MainActivity)
                       context,dialog,v);
               break;
       }
    }
}
