/*
 * Sends focus to the view on the right whenever the first field holds text after an edit; the
 * before and after callbacks are empty.
 */
package app.visitor.corner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FirstFieldTextWatcher implements TextWatcher {
    public final GuestPreviewDialog fragment;

    public FirstFieldTextWatcher(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit that empties the field keeps focus here; focusSearch yields null if no view lies
        // to the right.
        if (fragment.firstField != null && fragment.firstField.length() > 0) {
            View view = fragment.firstField.focusSearch(View.FOCUS_RIGHT);
            if (view != null)
                view.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
