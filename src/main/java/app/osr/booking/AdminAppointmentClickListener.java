/*
 * Opens OsrAdminAppointmentDetailActivity for one tapped row of the admin appointment list. The
 * appointment at that row goes under the key data and the string user goes under from, and the
 * activity is started from the adapter's enclosing fragment.
 */
package app.osr.booking;

import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;

public class AdminAppointmentClickListener implements View.OnClickListener {
    public final OsrListFragment.OsrAdminAdapter adapter;
    public final int position;

    public AdminAppointmentClickListener(OsrListFragment.OsrAdminAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OsrAdminAppointmentDetailActivity.class);
        intent.putExtra("data", adapter.items.get(position));
        intent.putExtra("from", "user");
        adapter.getFragment().startActivity(intent);
    }
}
