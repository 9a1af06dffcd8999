/*
 * Tests a club admin's facility bookings against a local Backend, signed in through
 * FacilitySession. The list test hosts the fragment, waits for its second row and checks that the
 * admin bookings endpoint was called. It then checks that a row click opens the detail screen with
 * from set to admin_role. The detail test opens booking 502 with only facility_id and walks
 * through a status update, sharing and cancelling, checking the screen and the backend at each
 * step.
 */
package com.android.lockated.Admin.Facility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.facility.booking.BookedFacilityListFragment;
import app.facility.booking.CancelBookingDialogFragment;
import app.facility.booking.UpdateStatusDialog;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** A club admin's bookings: the society's list and a booking's detail with status, cancel and share. */
@RunWith(RobolectricTestRunner.class)
public class AdminBookingDetailTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "admin@society.example");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void adminListsTheSocietysBookings() {
        BookedFacilityListFragment bookings = new BookedFacilityListFragment();
        AppCompatActivity host = FacilitySession.host(bookings);
        // The rows arrive after a request, so the test waits until position 1 is bound, since that
        // row is clicked later.
        Idle.until(() -> bookings.recyclerView.findViewHolderForAdapterPosition(1) != null);
        // The backend records every request, so the path shows which endpoint the fragment used.
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.equals("/crm/admin/facility_bookings.json")));
        assertTrue(FacilitySession.texts(bookings.recyclerView).contains("Party Hall"));
        bookings.recyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The host's shadow records the detail activity the row click started.
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(AdminFacilityBookedDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("admin_role", opened.getStringExtra("from"));
    }

    @Test
    public void statusUpdateShareAndCancelFromANotification() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdminFacilityBookedDetailActivity.class)
                .putExtra("facility_id", "502");
        AdminFacilityBookedDetailActivity a = Robolectric.buildActivity(AdminFacilityBookedDetailActivity.class, intent).setup().get();
        // The facility title marks the booking as loaded; booking 502 starts as Pending with its
        // notes shown.
        Idle.until(() -> "Party Hall".equals(a.facilityTitle.getText().toString()));
        assertEquals("Pending", a.currentStatus.getText().toString());
        assertEquals("Birthday party", a.notes.getText().toString());

        a.editImage.performClick();
        // The status dialog is found by the tag "Show"; with spinner index 1 submitted, the status
        // becomes Confirmed.
        UpdateStatusDialog status = FacilitySession.fragment(a.getSupportFragmentManager(), "Show");
        status.statusSpinner.setSelection(1);
        status.submitButton.performClick();
        Idle.until(() -> "Confirmed".equals(a.currentStatus.getText().toString()));
        // findFirst().get() throws if no log request was sent, which fails the test; the log's
        // about_id must be the booking id.
        JsonObject log = backend.requests.stream().filter(r -> r.path.equals("/crm/create_osr_log.json")).findFirst().get().body;
        assertEquals(502, log.getAsJsonObject("osr_log").get("about_id").getAsInt());

        assertEquals(View.VISIBLE, a.linearShare.getVisibility());
        a.shareButton.performClick();
        // Share starts a chooser, and the share intent with the booking text is carried inside it.
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Your booking id is 502"));

        assertEquals(View.VISIBLE, a.cancelButton.getVisibility());
        a.cancelButton.performClick();
        // The cancel dialog is also found under the tag "Show", and its reason is typed before
        // submit.
        CancelBookingDialogFragment cancel = FacilitySession.fragment(a.getSupportFragmentManager(), "Show");
        cancel.reasonInput.setText("Hall under repair");
        cancel.submitLayout.performClick();
        Idle.until(() -> "Cancelled".equals(a.currentStatus.getText().toString()));
        // The backend records that the admin cancelled, and the screen then hides the cancel
        // button.
        assertEquals("Admin", backend.find("facility_bookings", "id", "502").get("canceled_by").getAsString());
        assertEquals(View.GONE, a.cancelButton.getVisibility());
    }
}
