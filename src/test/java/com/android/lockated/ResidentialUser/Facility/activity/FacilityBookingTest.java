/*
 * Walks the facility booking flow end to end against a fake backend: form validation, member
 * pricing, slot choice, each payment path (pay on facility, Paytm, card page), request-type
 * bookings, and the thank-you screen. setUp signs in and selects Paytm as the gateway, and
 * tearDown clears the faked Paytm response. Each test opens CreateFacilityActivity with a
 * FacilitySetup read from the backend's facility_setups record. It then picks a date and slot
 * through helpers, submits, and checks the started activity, the recorded request body and the
 * stored booking.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lockated.android.R;
import com.paytm.pgsdk.PaytmPGService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.dashboard2.DashboardMenu;
import app.facility.booking.AddMemberDialogFragment;
import app.facility.list.MemberSwipeCallback;
import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.FacilitySession;
import testsupport.Idle;

/** Booking a facility from its detail screen's Book button, and paying for it. */
@RunWith(RobolectricTestRunner.class)
public class FacilityBookingTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        FacilitySession.signIn(backend, "resident@society.example");
        // The gateway choice lives on the DashboardMenu singleton, and
        // cardPaymentOpensThePaymentPage overrides it.
        DashboardMenu.getInstance().selectPaymentGateway("paytm");
    }

    @After
    public void tearDown() {
        backend.stop();
        // nextResponse is static, so it is reset here to keep one test's Paytm reply out of the
        // next test.
        PaytmPGService.nextResponse = null;
    }

    private CreateFacilityActivity open(String facilityId) {
        // The same record the backend serves is parsed into the extra, so the screen and the
        // backend agree on price and type.
        FacilitySetup setup = new Gson().fromJson(backend.find("facility_setups", "id", facilityId), FacilitySetup.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateFacilityActivity.class).putExtra("data", setup);
        return Robolectric.buildActivity(CreateFacilityActivity.class, intent).setup().get();
    }

    /** Date from the picker, then the slots of that date. */
    private void pickDate(CreateFacilityActivity a) {
        a.dateIcon.performClick();
        DatePickerFragment picker = FacilitySession.fragment(a.getSupportFragmentManager(), "DatePicker");
        // The month is zero-based, so (2030, 0, 20) is 20 January 2030, the startdate asserted as
        // 2030-01-20.
        picker.onDateSet(null, 2030, 0, 20);
        // Slots are only fetched after a date is set, and the wait ensures row 0 exists before any
        // caller taps it.
        a.getSlotsView.performClick();
        Idle.until(() -> a.slotsRecycler.getAdapter() != null && a.slotsRecycler.findViewHolderForAdapterPosition(0) != null);
    }

    private void pickDateAndSlot(CreateFacilityActivity a, int slot) {
        pickDate(a);
        a.slotsRecycler.findViewHolderForAdapterPosition(slot).itemView.performClick();
    }

    /**
     * Of all POSTs to facility_bookings, reduce keeps the last one, and its facility_booking
     * object is returned.
     */
    private JsonObject lastBooking() {
        return backend.requests.stream().filter(r -> r.path.endsWith("/crm/facility_bookings.json") && r.method.equals("POST"))
                .reduce((x, y) -> y).get().body.getAsJsonObject("facility_booking");
    }

    @Test
    public void bookWithMembersAndPayOnFacility() {
        CreateFacilityActivity a = open("1");
        // The submit checks run in order: members first, then slot, then terms, each reported by
        // its own toast.
        a.submitView.performClick();
        assertEquals("Please Add Atleast 1 Member", ShadowToast.getTextOfLatestToast());
        View memberRow = a.memberContainer.getChildAt(0);
        memberRow.findViewById(R.id.addAdult).performClick();
        memberRow.findViewById(R.id.addAdult).performClick();
        // Two adults at 100.0 each give 200.0.
        assertEquals("200.0", a.totalAmountView.getText().toString());
        // the society's 2% convenience fee on 200
        assertEquals("204.0", a.amountPaidView.getText().toString());

        pickDate(a);
        a.submitView.performClick();
        assertEquals("Please Select Slot", ShadowToast.getTextOfLatestToast());
        a.slotsRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        a.submitView.performClick();
        assertEquals("Please agree to Terms & Conditions to proceed", ShadowToast.getTextOfLatestToast());
        a.termsCheckBox.setChecked(true);
        a.submitView.performClick();

        Intent choose = shadowOf(a).getNextStartedActivity();
        assertEquals(FacilityPaymentMethodActivity.class.getName(), choose.getComponent().getClassName());
        // The choice screen receives the fee-inclusive total, 204.0.
        assertEquals(204.0, choose.getDoubleExtra("totalPayment", 0), 0.001);
        FacilityPaymentMethodActivity pay = Robolectric.buildActivity(FacilityPaymentMethodActivity.class, choose).setup().get();
        // the screen ignores taps within a second of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        pay.payOnFacilityRadio.setChecked(true);
        pay.submitText.performClick();
        Idle.until(() -> shadowOf(pay).peekNextStartedActivity() != null);

        Intent back = shadowOf(pay).getNextStartedActivity();
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity", back.getComponent().getClassName());
        // crmItemPosition_child 1 selects the child tab the app returns to.
        assertEquals(1, back.getIntExtra("crmItemPosition_child", 0));
        JsonObject sent = lastBooking();
        assertEquals("pay_on_facility", sent.get("payment_method").getAsString());
        assertEquals("2030-01-20", backend.find("facility_bookings", "id", "1001").get("startdate").getAsString());
        // total counts the two adults added to the first member row.
        assertEquals(2, sent.getAsJsonArray("booked_members_attributes").get(0).getAsJsonObject().get("total").getAsInt());
    }

    @Test
    public void addSwipeAwayAndUndoAMember() {
        CreateFacilityActivity a = open("1");
        a.addMemberView.performClick();
        AddMemberDialogFragment add = FacilitySession.fragment(a.getSupportFragmentManager(), "PreviewDialog");
        add.nameInput.setText("Ravi");
        add.contactInput.setText("9812345678");
        add.typeSpinner.setSelection(1);
        Idle.until(() -> add.chargeInput.getText().length() > 0);
        assertEquals("100.0", add.chargeInput.getText().toString());
        add.submitButton.performClick();
        Idle.until(() -> a.memberRecycler.findViewHolderForAdapterPosition(0) != null);
        assertTrue(FacilitySession.texts(a.memberRecycler).contains("Ravi"));

        // The swipe callback is built directly (no drag directions, left swipe) and fed the first
        // row, as ItemTouchHelper would do.
        MemberSwipeCallback swipe = new MemberSwipeCallback(0, ItemTouchHelper.LEFT, a);
        swipe.onSwiped(a.memberRecycler.findViewHolderForAdapterPosition(0), ItemTouchHelper.LEFT);
        assertEquals(0, a.members.size());
        // Removal shows a snackbar whose UNDO action puts the member back at position 0.
        Idle.until(() -> FacilitySession.withText(a.getWindow().getDecorView(), "UNDO") != null);
        FacilitySession.withText(a.getWindow().getDecorView(), "UNDO").performClick();
        assertEquals("Ravi", a.members.get(0).getName());
    }

    @Test
    public void prepaidBookingGoesToTheGatewayAndStaysUnpaidWithoutPayment() {
        CreateFacilityActivity a = open("2");
        a.memberContainer.getChildAt(0).findViewById(R.id.addAdult).performClick();
        pickDateAndSlot(a, 0);
        a.termsCheckBox.setChecked(true);
        a.submitView.performClick();

        // With no faked Paytm response the gateway fails, and the app reports it in an alert whose
        // message starts with TRANSECTION FAILURE.
        Idle.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("TRANSECTION FAILURE"));
        // A checksum is requested before the gateway is started.
        assertTrue(backend.requests.stream().anyMatch(r -> r.path.endsWith("/api/generate_checksum")));
        JsonObject booking = backend.find("facility_bookings", "book_by_id", "21");
        // The booking is stored before payment, with amount 153.0 and status unpaid.
        assertEquals(153.0, booking.get("amount_full").getAsDouble(), 0.001);
        assertEquals("unpaid", booking.get("payment_status").getAsString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        // Confirming the failure dialog cancels the booking and returns to MySocietyActivity.
        assertEquals("Cancelled", booking.get("current_status").getAsString());
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paidThroughPaytmWhenTheGatewaySaysSo() {
        Bundle paid = new Bundle();
        paid.putString("STATUS", "TXN_SUCCESS");
        paid.putString("TXNID", "T-77");
        // the booking is the first record this test creates: id 1001, in the order id the app makes
        paid.putString("ORDERID", "1001-fcbooking-1");
        // The fake Paytm service answers the next transaction with this bundle, and ORDERID must
        // match the order the app creates so the reply is tied to this booking.
        PaytmPGService.nextResponse = paid;
        CreateFacilityActivity a = open("2");
        a.memberContainer.getChildAt(0).findViewById(R.id.addAdult).performClick();
        pickDateAndSlot(a, 1);
        a.termsCheckBox.setChecked(true);
        a.submitView.performClick();
        // A successful reply marks booking 22 paid, and it is then Confirmed.
        Idle.until(() -> "paid".equals(FacilitySession.str(backend.find("facility_bookings", "book_by_id", "22"), "payment_status")));
        Idle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("Confirmed", backend.find("facility_bookings", "book_by_id", "22").get("current_status").getAsString());
    }

    @Test
    public void cardPaymentOpensThePaymentPage() {
        // The card gateway opens a web payment page instead of the Paytm SDK.
        DashboardMenu.getInstance().selectPaymentGateway("ccavenue");
        CreateFacilityActivity a = open("2");
        a.memberContainer.getChildAt(0).findViewById(R.id.addAdult).performClick();
        pickDateAndSlot(a, 0);
        a.termsCheckBox.setChecked(true);
        a.submitView.performClick();
        Idle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals("com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity", page.getComponent().getClassName());
        assertEquals("FACILITY", page.getStringExtra("from"));
        assertEquals("153.0", page.getStringExtra("amount"));
        // sub_account_id is passed on to the payment page with the value SUB1.
        assertEquals("SUB1", page.getStringExtra("sub_account_id"));
    }

    @Test
    public void requestAFacilityForSeveralPersons() {
        CreateFacilityActivity a = open("3");
        ((EditText) a.personCountInput).setText("40");
        pickDateAndSlot(a, 0);
        assertEquals("₹ 5100.0", a.paymentView.getText().toString());
        a.termsCheckBox.setChecked(true);
        a.submitView.performClick();
        Idle.until(() -> shadowOf(a).peekNextStartedActivity() != null);
        JsonObject sent = lastBooking();
        // The request body sends fac_type in lowercase, while the stored booking holds "Request".
        assertEquals("request", sent.get("fac_type").getAsString());
        assertEquals(40, sent.get("person_no").getAsInt());
        assertEquals("Request", backend.find("facility_bookings", "book_by_id", "31").get("fac_type").getAsString());
        assertEquals("com.android.lockated.Home.activity.MySocietyActivity",
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thankYouScreenLeavesForMyBookings() {
        BookedResponse booked = new Gson().fromJson(backend.find("facility_bookings", "id", "501"), BookedResponse.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityThankActivity.class).putExtra("data", booked);
        FacilityThankActivity thanks = Robolectric.buildActivity(FacilityThankActivity.class, intent).setup().get();
        // The message joins the booking date (dd/MM/yyyy) and its slot's start and end times.
        assertEquals("Your booking has been confirmed for \n10/01/2030 at 06:00 AM - 07:00 AM", thanks.messageView.getText().toString());
        thanks.backToHomeButton.performClick();
        Intent back = shadowOf(thanks).getNextStartedActivity();
        // Leaving goes to the My Club module at child position 1.
        assertEquals("My Club", back.getStringExtra("moduleName"));
        assertEquals(1, back.getIntExtra("crmItemPosition_child", 0));
    }
}
