/*
 * Text watcher for the fourth vehicle-number field. After any change that leaves the field
 * non-empty, it runs a focus search toward the right. The before and after callbacks are empty.
 */
package app.visitor.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class NextFocusWatcherFour implements TextWatcher {
    private final NewExpectedVisitorInDetailView view;

    public NextFocusWatcherFour(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The null check covers the field not yet being bound on the view.
        if (view.vehicleDigitFourEditText != null && view.vehicleDigitFourEditText.length() > 0) {
            view.vehicleDigitFourEditText.focusSearch(View.FOCUS_RIGHT);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
