package input;

import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;

/** A password field whose eye button shows or hides the text. */
public final class PasswordToggleDelegate {
    public final EditText passwordField;
    public final android.widget.ImageView eyeIcon;

    public PasswordToggleDelegate(EditText passwordField, android.widget.ImageView eyeIcon) {
        this.passwordField = passwordField;
        this.eyeIcon = eyeIcon;
    }

    /** Shows the eye as pressed while the password is visible. */
    public void updateEyeIcon() {
        eyeIcon.setActivated(!(passwordField.getTransformationMethod() instanceof PasswordTransformationMethod));
    }
}
