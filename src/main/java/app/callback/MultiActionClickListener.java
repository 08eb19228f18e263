/*
 * Forwards a click to one of five static handlers chosen by case index, casting the stored object
 * to the type that handler takes. The order is 0 details download, 1 browser switch layout, 2 back
 * handling, 3 sheet share, and any other value an item URI opener.
 */
package app.callback;

import android.view.View;

import com.app.atlas.AppDetailsActivity;
import com.app.atlas.BrowserActivity;
import com.app.atlas.LanzouActivity;
import com.app.atlas.MainActivity;
import com.app.fgrjk.fragment.FourFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class MultiActionClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    public MultiActionClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
     // Every index above 3 or below 0 lands in the default branch and must carry a fragment.
     switch (caseIndex){
         case 0:
             AppDetailsActivity.onDownloadClick((AppDetailsActivity) childObject ,v);
             break;
         case 1:
             BrowserActivity.showSwitchLayout((BrowserActivity) childObject ,v);
             break;
         case 2:
             LanzouActivity.handleBackClick((LanzouActivity) childObject ,v);
             break;
         case 3:
             MainActivity.onSheetShare((BottomSheetDialog) childObject ,v);
             break;
         default:
             FourFragment.openItemFourUri((FourFragment) childObject ,v);
             break;
     }
    }
}
