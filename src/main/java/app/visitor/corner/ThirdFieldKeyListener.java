/*
 * On a delete key event, clears the third field and sends focus to the view found to its left;
 * returning false keeps the field's own key handling.
 */
package app.visitor.corner;

import android.view.KeyEvent;
import android.view.View;

public class ThirdFieldKeyListener implements View.OnKeyListener {
    public final GuestPreviewDialog fragment;

    public ThirdFieldKeyListener(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            fragment.thirdField.getText().clear();
            fragment.thirdField.focusSearch(View.FOCUS_LEFT).requestFocus();
        }
        return false;
    }

}
