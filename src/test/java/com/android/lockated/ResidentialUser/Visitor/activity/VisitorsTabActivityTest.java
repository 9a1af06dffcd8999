/*
 * Robolectric tests for the visitors tab screen, run against the test backend set up by the shared
 * visitor base class. Each test opens the tabs and checks how they depend on the user's role, the
 * society's active modules and the approver flag. The floating button opens a chooser whose three
 * entries each open a different preview dialog under the one tag "PreviewDialog". The tests fill
 * and submit those dialogs, then check both the gatekeeper request body and the record the backend
 * stored.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session2.AppPreferences;
import app.visitor.corner.GuestPreviewDialog;
import app.visitor.corner.ServiceProviderPreviewDialog;
import app.visitor.corner.VisitorPreviewDialog;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class VisitorsTabActivityTest extends VisitorTestBase {

    /**
     * Collects the tab labels in display order so a whole layout can be compared with one list
     * assertion.
     */
    private static List<String> titles(VisitorsTabActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        return titles;
    }

    /**
     * Opens the guest preview from the chooser and returns it only once its purpose spinner has
     * entries. Tests need those entries before they can call setSelection.
     */
    private GuestPreviewDialog openGuestPreview(VisitorsTabActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCreateVisitroView).performClick();
        // Runs the queued main-thread work so the dialog fragment is committed before it is looked
        // up by tag.
        idle();
        GuestPreviewDialog dialog = (GuestPreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        Idle.until(() -> dialog.purposeSpinner.getCount() > 0);
        return dialog;
    }

    @Test
    public void tabsComeAfterRolesAndModulesAndTheChooserOffersEachKind() {
        VisitorsTabActivity activity = openTabs();

        // The role is fetched exactly once. The module request carries the signed-in society's id.
        assertEquals(1, requests("GET", "/admin/get_role.json").size());
        assertEquals("11", awaitRequest("GET", "/active_society_modules.json").query.get("society_id"));
        assertEquals(Arrays.asList("Visitors", "Cab", "Attendance", "Favourite"), titles(activity));

        // All three chooser entries reuse the "PreviewDialog" tag, so the fragment's class is what
        // shows which preview opened.
        activity.findViewById(R.id.fab).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.mCreateCabView).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") instanceof VisitorPreviewDialog);
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCreateSupportStaff).performClick();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") instanceof ServiceProviderPreviewDialog);
    }

    @Test
    public void anApproverAlsoGetsTheRequestsTab() {
        // With the approver flag set before the activity is built, a Requests tab is inserted in
        // second place, giving five tabs instead of four.
        new AppPreferences(app).setVisitorApprover(true);
        assertEquals(Arrays.asList("Visitors", "Requests", "Cab", "Attendance", "Favourite"), titles(openTabs()));
    }

    @Test
    public void aSocietyWithoutTheVisitorModuleGetsTheConfigurationMessage() {
        // Every VISITOR fee row is turned inactive before the activity starts, so the module check
        // sees no visitor module.
        for (com.google.gson.JsonElement fee : backend.list("lock_fees")) {
            if (fee.getAsJsonObject().get("module").getAsString().equals("VISITOR")) fee.getAsJsonObject().addProperty("active", false);
        }
        // The activity is built directly, not through openTabs. The test then waits for the error
        // text to fill, since the module answer arrives asynchronously.
        VisitorsTabActivity activity = org.robolectric.Robolectric.buildActivity(VisitorsTabActivity.class).setup().get();
        Idle.until(() -> activity.errorText.getText().length() > 0);
        assertEquals(app.getString(R.string.config_error), activity.errorText.getText().toString());
        // Without the module, the add button is hidden as well as the message being shown.
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    @Test
    public void aGuestIsAddedWithNameMobileDateTimePurposeAndVehicle() {
        VisitorsTabActivity activity = openTabs();
        GuestPreviewDialog dialog = openGuestPreview(activity);

        dialog.nameField.setText("Sunil Mehta");
        dialog.mobileField.setText("9876501234");
        dialog.dateView.setText("20/06/2030");
        dialog.timeView.setText("18:15");
        // Spinner position 2 is the purpose that the request body later reports as "Meeting".
        dialog.purposeSpinner.setSelection(2);
        // The four vehicle boxes are joined in field order, so 4, 3, 2 and 1 are sent as "4321".
        dialog.firstField.setText("4");
        dialog.secondField.setText("3");
        dialog.thirdField.setText("2");
        dialog.fourthField.setText("1");
        dialog.membersField.setText("2");
        // The submit must be followed by one POST and a success toast. The toast is awaited
        // because it comes after the response.
        dialog.submitView.performClick();

        Backend.Req post = awaitRequest("POST", "/gatekeepers.json");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Visitor Added Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject sent = post.body.getAsJsonObject("gatekeeper");
        assertEquals("Guest", sent.get("guest_type").getAsString());
        assertEquals("Meeting", sent.get("visit_purpose").getAsString());
        assertEquals("4321", sent.get("guest_vehicle_number").getAsString());
        // The request sends the day/month/year text joined to the time with a "T". The backend
        // stores the same moment in year-month-day form, so only the first 16 characters of the
        // stored value are compared.
        assertEquals("20/06/2030T18:15", sent.get("expected_at").getAsString());
        JsonObject stored = backend.find("gatekeepers", "guest_name", "Sunil Mehta");
        assertEquals("2030-06-20T18:15", stored.get("expected_at").getAsString().substring(0, 16));
        assertEquals(2, stored.get("plus_person").getAsInt());
    }

    @Test
    public void aGuestWithoutANameOrWithAShortMobileIsRefused() {
        // Each bad input is refused with its own toast and sends nothing. With no name, the name
        // check comes first even though the mobile number is valid. A five-digit mobile is then
        // refused once a name is present.
        GuestPreviewDialog dialog = openGuestPreview(openTabs());
        dialog.mobileField.setText("9876501234");
        dialog.submitView.performClick();
        assertEquals("Please Fill Name", ShadowToast.getTextOfLatestToast());

        dialog.nameField.setText("Sunil Mehta");
        dialog.mobileField.setText("98765");
        dialog.submitView.performClick();
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // Idling first lets any stray request reach the backend before the check that none was
        // posted.
        idle();
        assertTrue(requests("POST", "/gatekeepers.json").isEmpty());
    }

    @Test
    public void aDeliveryAndACabAreAddedThroughTheirPreviews() {
        VisitorsTabActivity activity = openTabs();
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCreateSupportStaff).performClick();
        idle();
        ServiceProviderPreviewDialog staff = (ServiceProviderPreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        // Both lists must be fully loaded (three categories, three providers) before rows can be
        // tapped by position.
        Idle.until(() -> staff.categories.size() == 3 && staff.providers.size() == 3);
        row(staff.categoryRecycler, 0).findViewById(R.id.mImageHelpdeskCategory).performClick();
        // Choosing a category makes the provider list appear.
        assertEquals(View.VISIBLE, staff.providerRecycler.getVisibility());
        row(staff.providerRecycler, 0).findViewById(R.id.mImageServiceCategory).performClick();
        staff.mobileField.setText("9800012345");
        staff.dateView.setText("02/07/2030");
        staff.timeView.setText("12:00");
        staff.submitView.performClick();
        // The first category and first provider map to "Delivery" and to the provider name that
        // the body checks.
        JsonObject sent = awaitRequest("POST", "/gatekeepers.json").body.getAsJsonObject("gatekeeper");
        assertEquals("Support Staff", sent.get("guest_type").getAsString());
        assertEquals("Delivery", sent.get("support_staff_category").getAsString());
        assertEquals("Swiggy", sent.get("delivery_service_provider").getAsString());
        // Waiting for the success toast keeps the following cab flow from reading a stale toast.
        Idle.until(() -> "Visitor Added Successfully".equals(ShadowToast.getTextOfLatestToast()));

        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCreateCabView).performClick();
        idle();
        VisitorPreviewDialog cab = (VisitorPreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        Idle.until(() -> cab.providers.size() == 3);
        cab.vehicleField.setText("7788");
        cab.submitView.performClick();
        // A cab with a vehicle number but no company is refused before any request is sent.
        assertEquals("Please Select Cab Company", ShadowToast.getTextOfLatestToast());
        row(cab.providerRecycler, 1).findViewById(R.id.mImageServiceCategory).performClick();
        cab.dateView.setText("03/07/2030");
        cab.timeView.setText("07:30");
        cab.submitView.performClick();
        // The stored record is found by its vehicle number. Row 1 of the provider list gives the
        // provider name checked next.
        Idle.until(() -> backend.find("gatekeepers", "guest_vehicle_number", "7788") != null);
        assertEquals("Uber", backend.find("gatekeepers", "guest_vehicle_number", "7788").get("delivery_service_provider").getAsString());
    }
}
