/*
 * Callback taking a view, an int position and an int direction.
 */
package app.listener.item;

import android.view.View;

public interface OnItemPositionListener {

    void onItemPosition(View view, int pos, int direction);
}
