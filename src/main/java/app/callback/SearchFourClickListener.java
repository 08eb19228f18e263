/*
 * Routes a click by case index, casting the stored object to match the branch. Index 0 lets the
 * search activity hide its switch layout, and any other value passes the fragment to its item-one
 * handler.
 */
package app.callback;

import android.view.View;

import com.app.atlas.SearchActivity;
import com.app.fgrjk.fragment.FourFragment;

public final class SearchFourClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final Object childObject;
    public SearchFourClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
     switch (caseIndex){
         case 0:
             SearchActivity.dispatchSwitchLayoutHide((SearchActivity) childObject ,v);
             break;
         default:
             FourFragment.openItemOne((FourFragment) childObject ,v);
             break;
     }
    }
}
