/*
 * Opens OsrAppointmentDetailActivity for one tapped row of the resident appointment list. The
 * appointment at that row goes under the key data and the string user goes under from, and the
 * activity is started from the adapter's enclosing fragment.
 */
package app.osr.booking;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.Osr.activity.OsrAppointmentDetailActivity;

public class UserAppointmentClickListener implements View.OnClickListener {
    public final OsrListFragment.OsrUserAdapter adapter;
    public final int position;

    public UserAppointmentClickListener(OsrListFragment.OsrUserAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, OsrAppointmentDetailActivity.class);
        intent.putExtra("data", adapter.items.get(position));
        intent.putExtra("from", "user");
        adapter.getFragment().startActivity(intent);
    }
}
