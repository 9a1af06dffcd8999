/*
 * Turns taps on the search box's right-hand icon into a clear action. On a finger lift whose
 * screen x lies within the icon's width of the box's right edge, it empties the text, and
 * SearchTextWatcher then handles the change.
 */
package app.helpdesk.pending;

import android.view.MotionEvent;
import android.view.View;

public class SearchClearTouchListener implements View.OnTouchListener {

    public final PendingComplaintsFragment fragment;

    public SearchClearTouchListener(PendingComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Index 2 of getCompoundDrawables is the right-hand drawable; other touches return
            // false so normal editing still works.
            if (event.getRawX() >= (fragment.searchEditText.getRight() - fragment.searchEditText.getCompoundDrawables()[2].getBounds().width())) {
                fragment.searchEditText.setText("");
                return true;
            }
        }
        return false;
    }
}
