/*
 * Dispatches a click to one of four static handlers by case index. Index 0 passes a bottom sheet
 * to the main activity, 1 passes a task activity to its URI opener, 2 passes a fragment to its
 * config share, and any other index passes a fragment to its share handler.
 */
package app.callback;

import android.view.View;

import com.app.atlas.MainActivity;
import com.app.atlas.TaskActivity;
import com.app.fgrjk.fragment.FourFragment;
import com.app.fgrjk.fragment.OneFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MainTaskClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    public MainTaskClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
     // The stored object is cast per branch, so a wrong pairing of index and object fails only
     // when the view is clicked.
     switch (caseIndex){
         case 0:
             MainActivity.onSheetClick((BottomSheetDialog) childObject ,v);
             break;
         case 1:
             TaskActivity.dispatchOpenUri((TaskActivity) childObject ,v);
             break;
         case 2:
             FourFragment.shareConfig((FourFragment) childObject ,v);
             break;
         default:
             OneFragment.onShareClick((OneFragment) childObject ,v);
             break;
     }
    }
}
