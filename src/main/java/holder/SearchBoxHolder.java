package holder;

import android.widget.EditText;

/** A search box whose clear button empties it and gives it the focus again. */
public final class SearchBoxHolder {
    public final EditText editText;

    public SearchBoxHolder(EditText editText) {
        this.editText = editText;
    }

    public void onTextCleared() {
        editText.requestFocus();
    }
}
