package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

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

    private static List<String> titles(VisitorsTabActivity activity) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) titles.add(activity.tabLayout.getTabAt(i).getText().toString());
        return titles;
    }

    private GuestPreviewDialog openGuestPreview(VisitorsTabActivity activity) {
        activity.findViewById(R.id.fab).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.mCreateVisitroView).performClick();
        idle();
        GuestPreviewDialog dialog = (GuestPreviewDialog) activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog");
        Idle.until(() -> dialog.purposeSpinner.getCount() > 0);
        return dialog;
    }

    @Test
    public void tabsComeAfterRolesAndModulesAndTheChooserOffersEachKind() {
        VisitorsTabActivity activity = openTabs();

        assertEquals(1, requests("GET", "/admin/get_role.json").size());
        assertEquals("11", awaitRequest("GET", "/active_society_modules.json").query.get("society_id"));
        assertEquals(Arrays.asList("Visitors", "Cab", "Attendance", "Favourite"), titles(activity));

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
        new AppPreferences(app).setVisitorApprover(true);
        assertEquals(Arrays.asList("Visitors", "Requests", "Cab", "Attendance", "Favourite"), titles(openTabs()));
    }

    @Test
    public void aSocietyWithoutTheVisitorModuleGetsTheConfigurationMessage() {
        for (com.google.gson.JsonElement fee : backend.list("lock_fees")) {
            if (fee.getAsJsonObject().get("module").getAsString().equals("VISITOR")) fee.getAsJsonObject().addProperty("active", false);
        }
        VisitorsTabActivity activity = Robolectric().get();
        Idle.until(() -> activity.errorText.getText().length() > 0);
        assertEquals(app.getString(R.string.config_error), activity.errorText.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.fab).getVisibility());
    }

    private org.robolectric.android.controller.ActivityController<VisitorsTabActivity> Robolectric() {
        return org.robolectric.Robolectric.buildActivity(VisitorsTabActivity.class).setup();
    }

    @Test
    public void aGuestIsAddedWithNameMobileDateTimePurposeAndVehicle() {
        VisitorsTabActivity activity = openTabs();
        GuestPreviewDialog dialog = openGuestPreview(activity);

        dialog.nameField.setText("Sunil Mehta");
        dialog.mobileField.setText("9876501234");
        dialog.dateView.setText("20/06/2030");
        dialog.timeView.setText("18:15");
        dialog.purposeSpinner.setSelection(2);
        dialog.firstField.setText("4");
        dialog.secondField.setText("3");
        dialog.thirdField.setText("2");
        dialog.fourthField.setText("1");
        dialog.membersField.setText("2");
        dialog.submitView.performClick();

        Backend.Req post = awaitRequest("POST", "/gatekeepers.json");
        Idle.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Visitor Added Successfully", ShadowToast.getTextOfLatestToast());
        JsonObject sent = post.body.getAsJsonObject("gatekeeper");
        assertEquals("Guest", sent.get("guest_type").getAsString());
        assertEquals("Meeting", sent.get("visit_purpose").getAsString());
        assertEquals("4321", sent.get("guest_vehicle_number").getAsString());
        assertEquals("20/06/2030T18:15", sent.get("expected_at").getAsString());
        JsonObject stored = backend.find("gatekeepers", "guest_name", "Sunil Mehta");
        assertEquals("2030-06-20T18:15", stored.get("expected_at").getAsString().substring(0, 16));
        assertEquals(2, stored.get("plus_person").getAsInt());
    }

    @Test
    public void aGuestWithoutANameOrWithAShortMobileIsRefused() {
        GuestPreviewDialog dialog = openGuestPreview(openTabs());
        dialog.mobileField.setText("9876501234");
        dialog.submitView.performClick();
        assertEquals("Please Fill Name", ShadowToast.getTextOfLatestToast());

        dialog.nameField.setText("Sunil Mehta");
        dialog.mobileField.setText("98765");
        dialog.submitView.performClick();
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        idle();
        assertTrue(requests("POST", "/gatekeepers.json").isEmpty());
    }
}
