/*
 * Tests a resident's appointment detail screen against a local Backend. open() passes the
 * appointment object as the list fetched it, with the "from" extra set to "user". The notification
 * case passes only an id, and the screen loads the rest itself. The tests add a comment and cancel
 * with a reason through a dialog fragment, then check both the views and the stored backend
 * record.
 */
package com.android.lockated.ResidentialUser.Osr.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** A resident's appointment: its details, comments, cancelling it, and the launch from a notification. */
@RunWith(RobolectricTestRunner.class)
public class OsrAppointmentDetailActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        PaymentsSession.signIn(backend, "resident-token", false);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Opens the detail as the list row does, with the appointment as the list got it from the backend. */
    private OsrAppointmentDetailActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAppointmentDetailActivity.class)
                .putExtra("data", PaymentsSession.appointment(backend, id, "resident-token")).putExtra("from", "user");
        return Robolectric.buildActivity(OsrAppointmentDetailActivity.class, intent).setup().get();
    }

    /**
     * Reads a TextView's text by id; a view of any other type makes the cast throw
     * ClassCastException.
     */
    private String text(OsrAppointmentDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppointmentAndAddsAComment() throws Exception {
        OsrAppointmentDetailActivity activity = open(61);
        assertEquals("Kitchen tap leaking", text(activity, R.id.txtAppointmentTitle));
        assertEquals("09:00 - 10:00", text(activity, R.id.txtAppointmentScheduleTime));
        LinearLayout comments = activity.findViewById(R.id.mCommentContainer);
        // Appointment 61 starts with one comment row, so the new comment must appear as child 1.
        assertEquals(1, comments.getChildCount());

        ((EditText) activity.findViewById(R.id.mEditCommentTitle)).setText("Please call before coming");
        activity.findViewById(R.id.commentButtonAdd).performClick();
        // The new row is appended only after the request answers, so it is polled for rather than
        // checked right after the click.
        Idle.until(() -> comments.getChildCount() == 2);
        assertEquals("Please call before coming", ((TextView) comments.getChildAt(1).findViewById(R.id.mComplaintQuery)).getText().toString());
    }

    @Test
    public void cancelsWithAReason() throws Exception {
        OsrAppointmentDetailActivity activity = open(61);
        activity.findViewById(R.id.mCancelAppointment).performClick();
        // The cancel dialog is a DialogFragment shown with the tag "Show"; its views live in
        // getDialog(), not in the activity.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Show");
        ((EditText) dialog.getDialog().findViewById(R.id.edtOsrCancelReason)).setText("Fixed it myself");
        dialog.getDialog().findViewById(R.id.linearOk).performClick();

        Idle.until(() -> text(activity, R.id.txtAppointmentStatus).equals("Cancelled"));
        // The reason is stored on the appointment, and cancelled_by is read from the backend
        // record as the string "1".
        assertEquals("Fixed it myself", backend.find("osr_appointments", "id", "61").get("cancellation_reason").getAsString());
        assertEquals("1", backend.find("osr_appointments", "id", "61").get("cancelled_by").getAsString());
    }

    @Test
    public void aNotificationOpensTheAppointmentByItsId() {
        // With only the string extra "osr_id" and no "data", the screen has to fetch appointment
        // 62 itself, so its title is polled for.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAppointmentDetailActivity.class).putExtra("osr_id", "62");
        OsrAppointmentDetailActivity activity = Robolectric.buildActivity(OsrAppointmentDetailActivity.class, intent).setup().get();
        Idle.until(() -> text(activity, R.id.txtAppointmentTitle).equals("Ceiling fan"));
        assertEquals("Completed", text(activity, R.id.txtAppointmentStatus));
    }
}
