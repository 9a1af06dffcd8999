/*
 * Sends focus to the view on the right whenever the third field holds text after an edit; the
 * before and after callbacks are empty.
 */
package app.visitor.corner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class ThirdFieldTextWatcher implements TextWatcher {
    public final GuestPreviewDialog fragment;

    public ThirdFieldTextWatcher(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // An edit that empties the field keeps focus here; focusSearch yields null if no view lies
        // to the right.
        if (fragment.thirdField != null && fragment.thirdField.length() > 0) {
            View view = fragment.thirdField.focusSearch(View.FOCUS_RIGHT);
            if (view != null)
                view.requestFocus();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
