/*
 * Opens the detail screen for one appointment row. On each click it reads the adapter's list at
 * the stored position and starts OsrAdminAppointmentDetailActivity through the adapter's fragment,
 * with that appointment under "data" and "admin" under "from".
 */
package app.client.main.screens.osr.admin;

import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;

public class OsrAppointmentClickListener
implements View.OnClickListener {
    public final OsrAppointmentsFragment.OsrAppointmentsAdapter adapter;
    /**
     * This is the row index given at bind time. The list is read only at click time, so after an
     * in-place refill the click opens whatever item now sits at that index.
     */
    public final int position;

    public OsrAppointmentClickListener(OsrAppointmentsFragment.OsrAppointmentsAdapter osrAppointmentsAdapter, int n) {
        this.adapter = osrAppointmentsAdapter;
        this.position = n;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.adapter.context, OsrAdminAppointmentDetailActivity.class);
        intent.putExtra("data", this.adapter.appointments.get(this.position));
        intent.putExtra("from", "admin");
        // The activity is started through the fragment, not through the context.
        this.adapter.fragment.startActivity(intent);
    }
}
