/*
 * Moves focus out of the second vehicle-number field. As soon as a change leaves the field
 * non-empty, focus goes to the nearest view on its right. The other callbacks do nothing.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class NextFocusWatcherTwo implements TextWatcher {
    private final NewExpectedVisitorInDetailView view;

    public NextFocusWatcherTwo(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (view.vehicleDigitTwoEditText != null && view.vehicleDigitTwoEditText.length() > 0) {
            View nextFocus = view.vehicleDigitTwoEditText.focusSearch(View.FOCUS_RIGHT);
            // focusSearch returns null when no focusable view lies to the right; focus then stays
            // in this field.
            if (nextFocus != null) {
                nextFocus.requestFocus();
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
