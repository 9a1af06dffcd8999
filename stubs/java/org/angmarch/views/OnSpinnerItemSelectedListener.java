package org.angmarch.views;

import android.view.View;

/**
 * Stand-in for NiceSpinner's selection listener (org.angmarch.views, not served): told the position
 * of the item the user picked.
 */
public interface OnSpinnerItemSelectedListener {
    void onItemSelected(NiceSpinner parent, View view, int position, long id);
}
