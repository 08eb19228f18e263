/*
 * Dispatches a click on the stored object by case index. Index 0 hands a bottom sheet to the
 * folder activity's dismiss handler, and any other index hands a task activity to its search
 * handler.
 */
package app.callback;

import android.view.View;

import com.app.atlas.LanzouFolderActivity;
import com.app.atlas.TaskActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class FolderTaskClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    public FolderTaskClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
      switch (caseIndex){
          case 0:
              LanzouFolderActivity.dismissSheet((BottomSheetDialog) childObject ,v);
              break;
          default:
              TaskActivity.dispatchSearchClicked((TaskActivity) childObject ,v);
              break;
      }
    }
}
