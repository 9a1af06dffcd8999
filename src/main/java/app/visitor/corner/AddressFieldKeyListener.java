/*
 * On any delete key event, empties the dialog's address field and moves focus to the view found to
 * its left.
 */
package app.visitor.corner;

import android.view.KeyEvent;
import android.view.View;

public class AddressFieldKeyListener implements View.OnKeyListener {
    public final ServiceProviderPreviewDialog fragment;

    public AddressFieldKeyListener(ServiceProviderPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            fragment.addressField.getText().clear();
            fragment.addressField.focusSearch(android.view.View.FOCUS_LEFT).requestFocus();
        }
        // Returning false lets the field still run its own handling of the key.
        return false;
    }

}
