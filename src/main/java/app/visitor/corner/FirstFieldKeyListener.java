/*
 * Empties the first field whenever a delete key event reaches it, without moving focus, and
 * returns false so the field still processes the key normally.
 */
package app.visitor.corner;

import android.view.KeyEvent;
import android.view.View;

public class FirstFieldKeyListener implements View.OnKeyListener {
    public final GuestPreviewDialog fragment;

    public FirstFieldKeyListener(GuestPreviewDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_DEL) {
            fragment.firstField.getText().clear();
        }
        return false;
    }

}
