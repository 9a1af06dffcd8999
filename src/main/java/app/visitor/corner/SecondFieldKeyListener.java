/*
 * On a delete key event, clears the second field and sends focus to the view found to its left;
 * returning false keeps the field's own key handling.
 */
package app.visitor.corner;

import android.view.KeyEvent;
import android.view.View;

public class SecondFieldKeyListener implements View.OnKeyListener {
    public final GuestPreviewDialog fragment;

    public SecondFieldKeyListener(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            fragment.secondField.getText().clear();
            fragment.secondField.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        return false;
    }

}
