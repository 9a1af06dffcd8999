/*
 * Reacts only in onTextChanged, and the before and after hooks are empty; because the search
 * result is discarded, filling the fourth field leaves focus where it is.
 */
package app.visitor.corner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FourthFieldTextWatcher implements TextWatcher {
    public final GuestPreviewDialog fragment;

    public FourthFieldTextWatcher(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Runs after each edit, with the new length already applied to the field.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (fragment.fourthField != null && fragment.fourthField.length() > 0) {
            // last field: the next view is looked up but focus is not moved
            fragment.fourthField.focusSearch(View.FOCUS_RIGHT);
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }
}
