/*
 * On the delete key, empties the fourth vehicle-number field and moves focus to the view found to
 * its left. It fires on key down and on key up, and returns false so the field still processes the
 * key.
 */
package app.visitor.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ClearFourthFieldKeyListener implements View.OnKeyListener {
    private final NewExpectedVisitorInDetailView view;

    public ClearFourthFieldKeyListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            view.vehicleDigitFourEditText.getText().clear();
            view.vehicleDigitFourEditText.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        return false;
    }
}
