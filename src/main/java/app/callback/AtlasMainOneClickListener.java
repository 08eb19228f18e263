/*
 * Forwards a click to one of three static handlers selected by the case index: 0 for the atlas
 * activity's back action, 1 for a bottom sheet, and anything else for the fragment's search
 * action.
 */
package app.callback;

import android.view.View;

import com.app.atlas.AtlasActivity;
import com.app.atlas.MainActivity;
import com.app.fgrjk.fragment.OneFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class AtlasMainOneClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    public AtlasMainOneClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
      // The stored object is cast to the type each branch needs, so the index and the object must
      // be paired correctly at construction.
      switch (caseIndex){
          case 0:
              AtlasActivity.onBackClick((AtlasActivity) childObject ,v);
              break;
          case 1:
              MainActivity.onSheetOpen((BottomSheetDialog) childObject ,v);
              break;
          default:
              OneFragment.onSearchClick((OneFragment) childObject ,v);
              break;
      }
    }
}
