/*
 * Clears the first vehicle-number field of NewExpectedVisitorInDetailView whenever the delete key
 * is reported, on key down and on key up. Returning false lets the field still handle the key
 * itself.
 */
package app.visitor.listeners;

import android.view.KeyEvent;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;

public class ClearFirstFieldKeyListener implements View.OnKeyListener {
    private final NewExpectedVisitorInDetailView view;

    public ClearFirstFieldKeyListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            view.vehicleDigitOneEditText.getText().clear();
        }
        return false;
    }
}
