/*
 * Walks the service booking form in OSRActivity from category to payment against a local Backend.
 * fill() picks a category and a sub category by position, gives the request a title, sets a date
 * through the date picker fragment and asks for slots. Between steps, settle() lets spinner
 * callbacks and the requests they send finish. Each test then picks a slot or not, presses pay and
 * checks one outcome: the posted booking and the card page intent, the confirmation fragment, a
 * refusal toast, or the Paytm flow. PaytmPGService.nextResponse is static, so tearDown clears it
 * before the next test.
 */
package com.android.lockated.ResidentialUser.Osr.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;
import com.paytm.pgsdk.PaytmPGService;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.dashboard2.DashboardMenu;
import app.dashboard2.PaymentGateway;
import app.osr.booking.CreateOsrScheduleFragment;
import app.osr.booking.PaymentSuccessFragment;
import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.Idle;
import testsupport.PaymentsSession;

/** Booking a service: category, sub category, date, slot, then payment by the society's gateway. */
@RunWith(RobolectricTestRunner.class)
public class OSRActivityTest {

    private Backend backend;
    private OSRActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        PaymentsSession.signIn(backend, "resident-token", false);
        // No extras are given; the form loads its setup from the backend on its own.
        activity = Robolectric.buildActivity(OSRActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PaytmPGService.nextResponse = null;
        backend.stop();
    }

    /** Fills the form up to the slot list: category, sub category at that position, a picked date, slots. */
    private RecyclerView fill(int subCategory) {
        Spinner category = activity.findViewById(R.id.spinnerOsrCategory);
        // the setup is asked for on create and again on resume
        Idle.until(() -> category.getAdapter() != null && category.getAdapter().getCount() == 3);
        // settle() waits until the request count stops growing, so both setup requests have
        // answered before any selection is made.
        settle();
        // Selecting position 1 sends the sub category request; its adapter must then hold at least
        // three entries before the test goes on.
        category.setSelection(1);
        Spinner sub = activity.findViewById(R.id.spinnerOsrSubCategory);
        Idle.until(() -> sub.getAdapter() != null && sub.getAdapter().getCount() >= 3);
        settle();
        // Sub category 1 is "Tap repair"; the tests pass 1 for a paid service and 2 for a free
        // one.
        assertEquals("Tap repair", sub.getAdapter().getItem(1));
        sub.setSelection(subCategory);
        settle();
        ((TextView) activity.findViewById(R.id.txtOsrAppointmentTitle)).setText("Bathroom tap");
        activity.findViewById(R.id.mImageDate).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2099, 0, 15);
        activity.findViewById(R.id.txtGetSlots).performClick();
        RecyclerView slots = activity.findViewById(R.id.mRecyclerView);
        Idle.until(() -> slots.getAdapter() != null);
        // Measuring and laying out by hand makes the RecyclerView create the row holders the tests
        // click.
        slots.measure(0, 0);
        slots.layout(0, 0, 1000, 1000);
        return slots;
    }

    /** Lets frames run (spinners report a selection on layout) until the screen sends nothing more and every answer is in. */
    private void settle() {
        // Each round runs 30 steps of 20 ms of looper time plus 10 ms of real sleep for background
        // answers, about 600 ms of frames. Rounds repeat until one adds no request: if a round
        // starts at 3 requests and ends at 4, another round runs, and a round that ends where it
        // began stops the loop.
        int sent;
        do {
            sent = backend.requests.size();
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // An interrupt fails the test instead of being swallowed.
                    throw new AssertionError(e);
                }
            }
        } while (sent != backend.requests.size());
    }

    /**
     * The booking form is the fragment hosted in mOsrContainer; the Paytm test calls into it
     * directly.
     */
    private CreateOsrScheduleFragment form() {
        return (CreateOsrScheduleFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mOsrContainer);
    }

    private JsonObject booked() {
        // Waits for the booking POST, then returns the osr_appointment object from the body of the
        // first such request.
        Idle.until(() -> backend.requests.stream().anyMatch(r -> r.method.equals("POST") && r.path.endsWith("/crm/osr_bookings.json")));
        return backend.requests.stream().filter(r -> r.method.equals("POST") && r.path.endsWith("/crm/osr_bookings.json"))
                .findFirst().get().body.getAsJsonObject("osr_appointment");
    }

    @Test
    public void aPaidBookingOpensTheCardPaymentPage() {
        RecyclerView slots = fill(1);
        // Sub category 1 offers two slots here; choosing slot 1 sends schedule id 52.
        assertEquals(2, slots.getAdapter().getItemCount());
        slots.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.linearLayoutSlot).performClick();
        activity.findViewById(R.id.layoutPay).performClick();

        JsonObject sent = booked();
        assertEquals("Bathroom tap", sent.get("heading").getAsString());
        assertEquals(52, sent.get("osr_schedule_id").getAsInt());
        assertEquals("15/01/2099", sent.get("on_date").getAsString());
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent payment = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals("OSR", payment.getStringExtra("from"));
        // The amount arrives as a string formatted from a decimal, "250.0", together with the
        // gateway's sub account id.
        assertEquals("250.0", payment.getStringExtra("amount"));
        assertEquals("SUB1", payment.getStringExtra("sub_account_id"));
    }

    @Test
    public void aFreeServiceIsBookedWithoutPayment() {
        // Sub category 2 is free, so pay books it directly and shows PaymentSuccessFragment under
        // the Confirmation title, with no gateway page.
        RecyclerView slots = fill(2);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutSlot).performClick();
        activity.findViewById(R.id.layoutPay).performClick();

        booked();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag(PaymentSuccessFragment.class.getName()) != null);
        assertEquals("Confirmation", activity.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void noBookingWithoutASlot() {
        fill(1);
        activity.findViewById(R.id.layoutPay).performClick();
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());
        // Without a slot no POST is sent at all; only the toast appears.
        assertFalse(backend.requests.stream().anyMatch(r -> r.method.equals("POST")));
    }

    @Test
    public void paytmReportsTheAnswerOfTheGateway() {
        // Switches the static gateway choice to Paytm for this test.
        DashboardMenu.paymentGateway = PaymentGateway.paytm;
        RecyclerView slots = fill(1);
        slots.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutSlot).performClick();
        activity.findViewById(R.id.layoutPay).performClick();
        // With nextResponse unset, the first attempt ends in the failure alert this wait looks
        // for.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("TRANSECTION FAILURE"));

        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        // Reuses the ORDER_ID the form already sent to the production service, so the success
        // answer matches the existing order.
        paid.putString("ORDERID", PaytmPGService.getProductionService().order.getRequestParamMap().get("ORDER_ID"));
        paid.putString("TXNID", "P42");
        PaytmPGService.nextResponse = paid;
        // the user pays again from the same order
        form().startPaytmTransaction();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag(PaymentSuccessFragment.class.getName()) != null);
        String orderId = paid.getString("ORDERID");
        // The order id starts with the appointment id followed by a dash, and cutting at the first
        // '-' gets it back: an order id "63-abc" yields "63".
        JsonObject booking = backend.find("osr_appointments", "id", orderId.substring(0, orderId.indexOf('-')));
        assertEquals("P42", booking.get("pg_transaction_id").getAsString());
    }
}
