/*
 * Exercises the appointment detail screen as admin and as staff against a local test backend, each
 * test signing in through PaymentsSession and opening the screen with an appointment fetched from
 * that backend. The status and assignee spinners are filled from the backend before a submit
 * updates the stored appointment. A second visit is booked through a dialog that picks a date,
 * loads slots and submits one. Staff check in with a one-time code read back from the store, and a
 * launch carrying only "osr_id" loads the appointment by id and sends back to the services tab.
 */
package com.android.lockated.Admin.Osr.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** The staff and admin view of an appointment: status, second visit, OTP check-in and check-out. */
@RunWith(RobolectricTestRunner.class)
public class OsrAdminAppointmentDetailActivityTest {

    private Backend backend;
    private OsrAdminAppointmentDetailActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Signs in with the staff flag, then passes the appointment JSON fetched with the same token
     * as "data" and marks the launch as coming from "admin"; it needs the backend that setUp
     * started.
     */
    private void open(int id, boolean staff) throws Exception {
        PaymentsSession.signIn(backend, "admin-token", staff);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAdminAppointmentDetailActivity.class)
                .putExtra("data", PaymentsSession.appointment(backend, id, "admin-token")).putExtra("from", "admin");
        activity = Robolectric.buildActivity(OsrAdminAppointmentDetailActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The screen's dialogs are added as fragments tagged "Show" after a click, so this idles until
     * one exists instead of reading the manager at once.
     */
    private DialogFragment dialog() {
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("Show") != null);
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Show");
    }

    @Test
    public void theAdminChangesTheStatusAndTheAssignee() throws Exception {
        open(61, false);
        Spinner status = activity.findViewById(R.id.mSpinnerStatus);
        Spinner assignee = activity.findViewById(R.id.mSpinnerAssignTo);
        // The counts 5 and 3 mark both spinners as loaded from the backend; selecting before then
        // would hit an adapter that is missing or still empty.
        Idle.until(() -> status.getAdapter() != null && status.getAdapter().getCount() == 5
                && assignee.getAdapter() != null && assignee.getAdapter().getCount() == 3);
        // Position 3 of the status list is expected to be "Completed" and position 1 of the
        // assignee list to be staff member 41, "Ravi Kumar", as the checks below read.
        status.setSelection(3);
        assignee.setSelection(1);
        // Spinner selection callbacks arrive through the main looper, so it is run forward briefly
        // before submit reads the chosen values.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        activity.findViewById(R.id.submitButton).performClick();

        Idle.until(() -> text(R.id.txtAppointmentStatus).equals("Completed"));
        assertEquals("Ravi Kumar", text(R.id.txtAppointmentAssignedTo));
        assertEquals(41, backend.find("osr_appointments", "id", "61").get("osr_staff_id").getAsInt());
    }

    @Test
    public void schedulesASecondVisitOnAFreeSlot() throws Exception {
        open(62, false);
        activity.findViewById(R.id.txtScheduleSecondApt).performClick();
        DialogFragment slots = dialog();
        slots.getDialog().findViewById(R.id.mImageDate).performClick();
        // Once the picker fragment exists its listener is called directly; the listener takes a
        // zero-based month, so (2099, 1, 3) is 3 February 2099, shown below as "03/02/2099".
        Idle.until(() -> slots.getChildFragmentManager().findFragmentByTag("DatePicker") != null);
        ((DatePickerFragment) slots.getChildFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2099, 1, 3);
        slots.getDialog().findViewById(R.id.txtGetSlots).performClick();
        RecyclerView list = slots.getDialog().findViewById(R.id.mRecyclerView);
        Idle.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        // Robolectric does not lay out the list by itself; without measure and layout the view
        // holder at position 0 would be null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutSlot).performClick();
        slots.getDialog().findViewById(R.id.linearSubmit).performClick();

        Idle.until(() -> text(R.id.txtAppointmentSecondDate).equals("03/02/2099"));
        assertEquals("14:00 - 15:00", text(R.id.txtAppointmentSecondTime));
    }

    @Test
    public void staffCheckInWithTheResidentsOtp() throws Exception {
        open(61, true);
        View checkIn = activity.findViewById(R.id.checkInLayout);
        assertEquals(View.VISIBLE, checkIn.getVisibility());
        checkIn.performClick();
        DialogFragment otp = dialog();
        // Opening the dialog is expected to send the code to the resident first, which this toast
        // announces.
        Idle.until(() -> "OTP sent to the resident".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) otp.getDialog().findViewById(R.id.mEditEnterOtp)).setText("99999");
        // "99999" is submitted first and must be refused with a toast while the same dialog stays
        // usable for the next try.
        otp.getDialog().findViewById(R.id.mtxtSubmitOtp).performClick();
        Idle.until(() -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));

        // The valid code is held in the backend's stored appointment, so the test reads it from
        // there rather than from the screen.
        String code = backend.find("osr_appointments", "id", "61").get("otp").getAsString();
        ((EditText) otp.getDialog().findViewById(R.id.mEditEnterOtp)).setText(code);
        otp.getDialog().findViewById(R.id.mtxtSubmitOtp).performClick();
        // A valid code swaps the controls: check-out becomes visible and check-in is hidden.
        Idle.until(() -> activity.findViewById(R.id.checkOutLayout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, checkIn.getVisibility());
    }

    @Test
    public void backFromANotificationLaunchGoesToTheServicesTab() {
        PaymentsSession.signIn(backend, "admin-token", false);
        // Only "osr_id" is given, so the screen must fetch the appointment itself; the title wait
        // below confirms that load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OsrAdminAppointmentDetailActivity.class).putExtra("osr_id", "61");
        activity = Robolectric.buildActivity(OsrAdminAppointmentDetailActivity.class, intent).setup().get();
        Idle.until(() -> text(R.id.txtAppointmentTitle).equals("Kitchen tap leaking"));

        // Back from such a launch is expected to start the home activity on its "Services" module.
        activity.onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", back.getComponent().getClassName());
        assertEquals("Services", back.getStringExtra("moduleName"));
    }
}
