/*
 * Opens the search-type spinner when the drop-down arrow icon is tapped, by simulating a click on
 * the spinner.
 */
package app.helpdesk.pending;

import android.view.View;

public class DropDownClickListener implements View.OnClickListener {

    public final PendingComplaintsFragment fragment;

    public DropDownClickListener(PendingComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchSpinner.performClick();
    }
}
