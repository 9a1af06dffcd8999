/*
 * Closes whichever dialog is stored in the given CalendarAdapter's dialog field when the attached
 * view is clicked.
 */
package app.attendance.calendar;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {

    public final CalendarAdapter adapter;

    public DismissClickListener(CalendarAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.dialog.dismiss();
    }
}
