/*
 * Robolectric tests for the detail screen of one expected visitor, opened in three ways. It is
 * built from the intent a list row starts, from the same extras assembled by openFromList, or from
 * a notification extra that makes it fetch the record by id. The tests cover editing the date and
 * time, approving then cancelling, rejecting, a record with no expected time, and checking a
 * guest's OTP. They also check which visitor id wins when both an extra and a stored preference
 * are present. Each step clicks a view, waits for the toast, and checks the backend record.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import app.session2.AppPreferences;
import app.ui.misc.DatePickerFragment;
import app.ui.misc.TimePickerFragment;
import app.visitor.corner.GatekeeperListFragment;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class NewExpectedVisitorInDetailViewTest extends VisitorTestBase {

    /** The detail screen as a list row opens it: the list and the tapped position. */
    private NewExpectedVisitorInDetailView openFromList(JsonObject record) {
        // The detail screen reads the list and the position together, so a one-item list with
        // position 0 selects the given record.
        ArrayList<GatekeeperExpected> list = new ArrayList<>();
        list.add(new Gson().fromJson(record, GatekeeperExpected.class));
        Intent intent = new Intent(app, NewExpectedVisitorInDetailView.class)
                .putParcelableArrayListExtra("gatekeeper", list).putExtra("from", "Visitors").putExtra("position", 0);
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the test touches them.
        return Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, intent).setup().get();
    }

    /**
     * Only the latest toast is compared, so a matching toast from earlier would satisfy the wait
     * at once.
     */
    private static void awaitToast(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRowOpensTheDetailWhereDateAndTimeAreUpdated() {
        VisitorsTabActivity tabs = openTabs();
        GatekeeperListFragment list = fragment(tabs, GatekeeperListFragment.class);
        // The backend's own records fill the list with three visitors; row 2 is record 501, as the
        // PUT path below shows.
        Idle.until(() -> list.gatekeepers.size() == 3);
        row(list.recyclerView, 2).findViewById(R.id.mCardView).performClick();
        Intent opened = shadowOf(tabs).getNextStartedActivity();
        // The detail is built from the intent the row click started, so its extras are exactly
        // what the list sends.
        NewExpectedVisitorInDetailView detail = Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, opened).setup().get();
        assertEquals("Ravi Kumar", detail.visitorNameEditText.getText().toString());

        // The edit button enables the fields; before it the name field is not editable.
        detail.findViewById(R.id.mEdit).performClick();
        assertTrue(detail.visitorNameEditText.isEnabled());
        detail.expectedDateTextView.performClick();
        // Idling lets the picker fragment commit so it can be found by tag. Month 0 is January, so
        // 2031, 0, 15 becomes 15/01/2031.
        idle();
        ((DatePickerFragment) detail.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2031, 0, 15);
        detail.expectedTimeTextView.performClick();
        // Same idle before the time picker; 9 and 45 become 09:45.
        idle();
        ((TimePickerFragment) detail.getSupportFragmentManager().findFragmentByTag("TimePicker")).onTimeSet(null, 9, 45);
        detail.updateTextView.performClick();

        JsonObject sent = awaitRequest("PUT", "/gatekeepers/501.json").body.getAsJsonObject("gatekeeper");
        // The date (dd/MM/yyyy) and the time (HH:mm) are joined with a "T", giving
        // 15/01/2031T09:45. The backend stores this as 2031-01-15T09:45, and the vehicle number is
        // sent unchanged.
        assertEquals("15/01/2031T09:45", sent.get("expected_at").getAsString());
        assertEquals("MH12AB1234", sent.get("guest_vehicle_number").getAsString());
        awaitToast("Visitor Updated Successfully");
        assertTrue(record("gatekeepers", 501).get("expected_at").getAsString().startsWith("2031-01-15T09:45"));
        // The update sets the list's static flag so the list reloads when it resumes.
        assertTrue(GatekeeperListFragment.refreshPending);

        // The list now holds only the answered record: the invite shares it, not the tapped row.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        detail.inviteTextView.performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(detail).getNextStartedActivity().getAction());
        // The pass shown is the one in the list fragment's static OTP view, which the detail
        // screen fills as well.
        assertEquals("4821", GatekeeperListFragment.otpText.getText().toString());
    }

    @Test
    public void aWaitingVisitorIsApprovedThenTheVisitCancelled() {
        // The record starts with approve 0, so the approve button is offered.
        NewExpectedVisitorInDetailView detail = openFromList(addWaitingVisitor(606, 5));
        assertEquals(View.VISIBLE, detail.approveTextView.getVisibility());

        detail.approveTextView.performClick();
        assertEquals("903", awaitRequest("PUT", "/update_visitor_host/606.json").query.get("host_id"));
        awaitToast("Visitor Approved Successfully");
        // After approval the status reads Approved, the approve button hides and the cancel button
        // appears.
        assertEquals("Approved", detail.statusTextView.getText().toString());
        assertEquals(View.GONE, detail.approveTextView.getVisibility());
        assertEquals(View.VISIBLE, detail.cancelTextView.getVisibility());

        // Cancelling asks for confirmation, and the latest AlertDialog's positive button confirms
        // it.
        detail.cancelTextView.performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        awaitToast("Visit Cancelled Successfully");
        assertEquals("Cancelled", record("gatekeepers", 606).get("vstatus").getAsString());
        // A cancelled visit no longer offers the invite.
        assertEquals(View.GONE, detail.inviteTextView.getVisibility());

        // Updating still works after the visit is cancelled.
        detail.updateTextView.performClick();
        awaitToast("Visitor Updated Successfully");
    }

    @Test
    public void aWaitingVisitorIsRejected() {
        NewExpectedVisitorInDetailView detail = openFromList(addWaitingVisitor(607, 5));
        detail.rejectTextView.performClick();
        awaitToast("Visitor Rejected Successfully");
        assertEquals("Rejected", detail.statusTextView.getText().toString());
        // Rejecting from the detail screen sets the record's top-level approve to 2.
        assertEquals(2, record("gatekeepers", 607).get("approve").getAsInt());
    }

    @Test
    public void aVisitorWithoutAnExpectedTimeIsUpdated() {
        // addWaitingVisitor returns the very object stored in the backend, so nulling expected_at
        // here also changes the backend record.
        JsonObject walkIn = addWaitingVisitor(608, 5);
        walkIn.add("expected_at", com.google.gson.JsonNull.INSTANCE);
        NewExpectedVisitorInDetailView detail = openFromList(walkIn);
        // A null expected time is shown as "Not Applicable".
        assertEquals("Not Applicable", detail.expectedDateTextView.getText().toString());
        detail.findViewById(R.id.mEdit).performClick();
        detail.visitorNameEditText.setText("Neha Shah");
        detail.updateTextView.performClick();
        awaitToast("Visitor Updated Successfully");
        assertEquals("Neha Shah", record("gatekeepers", 608).get("guest_name").getAsString());
    }

    @Test
    public void fromANotificationTheInviteIsSharedAndTheOtpLetsTheGuestIn() {
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // With the notification flag and no id extra, the screen takes the visitor id 501 from
        // this stored preference and fetches that record.
        AppPreferences prefs = new AppPreferences(app);
        prefs.editor.putString(prefs.gateKeeperId, "501").commit();
        Intent intent = new Intent(app, NewExpectedVisitorInDetailView.class).putExtra("notification", "true");
        NewExpectedVisitorInDetailView detail = Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, intent).setup().get();
        // The fields are filled only after the fetch, so the test waits for the name.
        Idle.until(() -> detail.visitorNameEditText.getText().length() > 0);
        assertEquals("Ravi Kumar", detail.visitorNameEditText.getText().toString());

        detail.inviteTextView.performClick();
        Intent share = shadowOf(detail).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("file", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
        assertEquals("4821", ((TextView) detail.findViewById(R.id.otpTXTX)).getText().toString());

        detail.otpEditText.setText("1111");
        detail.findViewById(R.id.mLayoutSubmitOTP).performClick();
        // The mismatch is detected on the click itself, so the toast is read without waiting.
        assertEquals("Please Enter Valid Otp", ShadowToast.getTextOfLatestToast());
        detail.otpEditText.setText("4821");
        detail.findViewById(R.id.mLayoutSubmitOTP).performClick();
        awaitToast("Visitor Updated Successfully");
        // A correct OTP records an entry time on the backend. The screen then shows it and hides
        // the update button.
        assertFalse(record("gatekeepers", 501).get("guest_entry_time").isJsonNull());
        assertFalse("Not Available".contentEquals(detail.entryTimeTextView.getText()));
        assertEquals(View.GONE, detail.updateTextView.getVisibility());
    }

    @Test
    public void theVisitorIdGivenAsAnExtraWinsOverTheStoredOne() {
        AppPreferences prefs = new AppPreferences(app);
        prefs.editor.putString(prefs.gateKeeperId, "501").commit();
        // Both a stored id (501) and an extra (503) are present; only 503 is fetched.
        Intent intent = new Intent(app, NewExpectedVisitorInDetailView.class).putExtra("notification", "true").putExtra("gateKeeperId", "503");
        Robolectric.buildActivity(NewExpectedVisitorInDetailView.class, intent).setup();
        awaitRequest("GET", "/gatekeepers/503.json");
        assertTrue(requests("GET", "/gatekeepers/501.json").isEmpty());
    }
}
