/*
 * Checks the services list screens for three roles, each signed in through PaymentsSession with a
 * token and a flag. The resident uses resident-token with false, the staff member admin-token with
 * true, and the admin admin-token with false. Each test hosts a list fragment in a plain
 * AppCompatActivity, waits for the expected number of rows, then taps a row or the add button and
 * checks the class and extras of the activity started. The last test covers an expired staff
 * subscription and a module switched off through the static ModulePermissions.osrActive flag.
 */
package app.osr.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Admin.Osr.activity.OsrAdminAppointmentDetailActivity;
import com.android.lockated.ResidentialUser.Osr.activity.OSRActivity;
import com.android.lockated.ResidentialUser.Osr.activity.OsrAppointmentDetailActivity;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.client.main.screens.osr.admin.OsrAppointmentsFragment;
import app.dashboard2.ModulePermissions;
import backend.Backend;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** The services lists: a resident's bookings, a staff member's assignments, the admin's Services tab. */
@RunWith(RobolectricTestRunner.class)
public class OsrListFragmentTest {

    private Backend backend;
    private AppCompatActivity host;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Shows the fragment as the module tabs do, and waits for its rows. */
    private RecyclerView show(Fragment fragment, int rows) {
        // The host is kept in a field so openRow can read the activities it started.
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        RecyclerView list = fragment.getView().findViewById(R.id.listView);
        // Rows arrive after the fetch, so the wait is on both an adapter and the exact row count.
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        // The RecyclerView is measured and laid out at a fixed 1000 by 2000 size so it creates
        // view holders; without a layout pass, findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list;
    }

    private Intent openRow(RecyclerView list, int position) {
        // The click goes to the row's layoutMain view, which is where the tap is handled, not to
        // the row's root view.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.layoutMain).performClick();
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aResidentSeesTheirBookingsAndOpensOne() {
        PaymentsSession.signIn(backend, "resident-token", false);
        RecyclerView list = show(new OsrListFragment(), 2);

        TextView title = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txtOsrAppointmentTitle);
        assertEquals("Kitchen tap leaking", title.getText().toString());
        Intent detail = openRow(list, 0);
        assertEquals(OsrAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The resident row passes its OsrAppointment under "data", here id 61.
        assertEquals(61, detail.<OsrAppointment>getParcelableExtra("data").getId());

        // The add button opens OSRActivity for a new booking.
        host.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.fab).performClick();
        assertEquals(OSRActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void staffSeeTheirAssignmentsAndOpenTheStaffDetail() {
        PaymentsSession.signIn(backend, "admin-token", true);
        RecyclerView list = show(new OsrListFragment(), 2);

        // Signing in with the flag set makes the list's first request go to the staff assignments
        // endpoint.
        assertTrue(backend.requests.get(0).path.endsWith("/crm/admin/osr_staff_assignments.json"));
        Intent detail = openRow(list, 1);
        assertEquals(OsrAdminAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The same admin detail screen is opened for staff and for the admin tab; the "from"
        // extra, "user" or "admin", tells which list opened it.
        assertEquals("user", detail.getStringExtra("from"));
    }

    @Test
    public void theAdminServicesTabListsEveryBooking() {
        PaymentsSession.signIn(backend, "admin-token", false);
        RecyclerView list = show(new OsrAppointmentsFragment(), 2);

        Intent detail = openRow(list, 0);
        assertEquals(OsrAdminAppointmentDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("admin", detail.getStringExtra("from"));
    }

    @Test
    public void anInactiveModuleOrAnExpiredSubscriptionHidesTheList() {
        // A staff subscription dated in the past shows the no_osr_configured message and hides the
        // add button.
        PaymentsSession.signIn(backend, "resident-token", false).setOsrStaffSubscription("2001-01-01");
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        OsrListFragment fragment = new OsrListFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        TextView message = fragment.getView().findViewById(R.id.noNotices);
        assertEquals(host.getString(R.string.no_osr_configured), message.getText().toString());
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.fab).getVisibility());

        // osrActive is a static flag, so it is read again on refresh, and the list then shows the
        // configure message instead.
        ModulePermissions.osrActive = false;
        fragment.onRefresh();
        assertEquals("Need to be configured", message.getText().toString());
    }
}
