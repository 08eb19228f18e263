/*
 * Handles clicks by case index. Index 0 forwards to the task activity's back handler, 1 dismisses
 * a bottom sheet directly, 2 forwards to the fragment's share action, and any other index toggles
 * whether a password field shows or masks its text.
 */
package app.callback;

import android.text.method.PasswordTransformationMethod;
import android.view.View;

import com.app.atlas.TaskActivity;
import com.app.fgrjk.fragment.ThreeFragment;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import input.PasswordToggleDelegate;

public final class TaskDialogClickListener implements View.OnClickListener{
    public final int caseIndex;
    public final Object childObject;
    public TaskDialogClickListener(int i,Object o){
        caseIndex=i;
        childObject=o;
    }
    @Override
    public void onClick(View v) {
     switch (caseIndex){
         case 0:
             TaskActivity.dispatchBackClicked((TaskActivity) childObject ,v);
             break;
         case 1:
             ((BottomSheetDialog) childObject ).dismiss();
             break;
         case 2:
             ThreeFragment.shareApp((ThreeFragment) childObject ,v);
             break;
         default:
             final PasswordToggleDelegate callback =(PasswordToggleDelegate) childObject;
             // Nothing happens when the delegate has no password field.
             if (callback.passwordField != null) {
                 // The cursor end is read before the transformation is swapped and restored
                 // afterwards, so a cursor at 5 in an 8-character password stays at 5 after the
                 // toggle.
                 int selection = callback.passwordField.getSelectionEnd();
                 // A password transformation means the text is currently masked, so it is removed
                 // to show plain text. Any other method, including none, is replaced by the
                 // password one.
                 if (callback.passwordField.getTransformationMethod() instanceof PasswordTransformationMethod) {
                     callback.passwordField.setTransformationMethod(null);
                 } else {
                     callback.passwordField.setTransformationMethod(PasswordTransformationMethod.getInstance());
                 }
                 // getSelectionEnd returns -1 when the field has no selection, so negative values
                 // are not restored.
                 if (selection >= 0) callback.passwordField.setSelection(selection);
                 // The eye icon is refreshed only after the toggle, so it reflects the new state.
                 callback.updateEyeIcon();
             }
             break;
     }
    }
}
