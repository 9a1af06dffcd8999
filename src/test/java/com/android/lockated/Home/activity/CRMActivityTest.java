/*
 * Drives the home screen after sign-in: the module grid and society banners built from the
 * backend's data, the tiles and tabs each role gets, account and device registration, society
 * switching, bottom navigation, the drawer entries, logout and the notification bell. Each test
 * starts from HomeTestBase's signed-in resident, user "1" in society "11", and sees the records
 * the backend serves unless the test edits them first. openHome returns once the grid has module
 * names, and nextStarted takes the next started activity off Robolectric's queue, so each tap is
 * checked by the intent it produced.
 */
package com.android.lockated.Home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.lockated.drawer.PoliciesActivity;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import app.dashboard2.DashboardMenu;
import app.dashboard2.PaymentGateway;
import app.staff.db.NotificationEntity;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class CRMActivityTest extends HomeTestBase {

    @Test
    public void homeShowsTheSocietyBannersAndTheTilesTheRolesAndModulesAllowAndEachTileOpensItsScreen() {
        CRMActivity activity = openHome();
        // Banners arrive asynchronously, so the test waits until both are present before looking
        // at their pictures.
        Idle.until(() -> crm(activity).banners.size() == 2);
        // the first banner shows its picture, not the placeholder
        Idle.untilLater(() -> crm(activity).bannerPager.getChildCount() > 0 && ((ImageView) crm(activity).bannerPager.getChildAt(0)
                .findViewById(R.id.bannerImageView)).getDrawable() instanceof BitmapDrawable);

        // Order matters, since tapTile finds a tile by its index in moduleNames; a resident's list
        // has no Admin entry.
        assertEquals(Arrays.asList("About Complex", "Helpdesk", "Services", "Groups", "Committee", "Events", "Polls", "Notice Board",
                "My Club", "Bills & Payment", "Visitors", "Torvolin", "Quick Call", "Gallery"), crm(activity).moduleNames);
        // The module list is asked for the signed-in society, id "11" as set in signIn.
        assertEquals("11", awaitRequest("GET", "/active_society_modules.json").query.get("society_id"));
        tapTile(activity, "Helpdesk");
        // Helpdesk opens the tabbed MySocietyActivity with the module name as the tab to show;
        // Visitors opens its own activity instead.
        Intent tabs = nextStarted();
        assertEquals(MySocietyActivity.class.getName(), tabs.getComponent().getClassName());
        assertEquals("Helpdesk", tabs.getStringExtra("moduleName"));
        tapTile(activity, "Visitors");
        assertEquals(VisitorsTabActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a resident gets no Admin tile and no dashboard tab
        assertFalse(activity.bottomNavigation.getMenu().findItem(R.id.dashboardFragment).isVisible());
    }

    @Test
    public void anAdminGetsTheAdminTileAndTheDashboardTab() {
        // Signing in again overwrites the preferences HomeTestBase set, so the home screen loads
        // as user "2" with the admin token.
        signIn("admin-token", "2");
        CRMActivity activity = openHome();
        // The Admin tile can be added after the first grid fill, so openHome's wait alone is not
        // enough here.
        Idle.until(() -> crm(activity).moduleNames.contains("Admin"));
        assertTrue(activity.bottomNavigation.getMenu().findItem(R.id.dashboardFragment).isVisible());
        tapTile(activity, "Admin");
        assertEquals(AdminActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aTileTheUserMayNotOpenShowsPermissionDenied() {
        // a resident without the society (spree_mysociety) index right
        com.google.gson.JsonArray sections = backend.find("users", "id", "1").getAsJsonObject("roles").getAsJsonArray("permissions");
        // Removes the spree_mysociety section from user 1's permissions in the backend data before
        // the home screen reads it.
        for (int i = 0; i < sections.size(); i++) {
            if (sections.get(i).getAsJsonObject().get("section").getAsString().equals("spree_mysociety")) sections.remove(i);
        }
        CRMActivity activity = openHome();
        tapTile(activity, "Helpdesk");
        // A denied tap starts no activity and shows only the permission_denied toast.
        assertEquals(null, nextStarted());
        assertEquals(app.getString(R.string.permission_denied), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theAccountIsFetchedAndStoredAndTheDeviceAndGatewayRegistered() {
        // The GCM id must be saved before the home screen opens, because the device registration
        // checked below sends it.
        prefs.setGcmId("gcm-key-1");
        CRMActivity activity = openHome();
        // Waits for both the account list and the payment gateway, since each comes from its own
        // asynchronous answer.
        Idle.until(() -> !activity.accountList.accounts.isEmpty() && DashboardMenu.paymentGateway != null);

        // The flat id and society name are stored into the preferences from the fetched account.
        assertEquals(201, prefs.getSocietyFlatId());
        assertEquals("A/101-Green Meadows", prefs.getSocietyName());
        assertEquals(PaymentGateway.ccavenue, DashboardMenu.paymentGateway);
        assertEquals("gcm-key-1", awaitRequest("POST", "/user_devices.json").body.getAsJsonObject("user_device").get("gcm_key").getAsString());
        // Exactly one device record must exist afterwards, so the registration was sent once.
        assertEquals(1, backend.list("user_devices").size());
    }

    @Test
    public void changeSocietyListsTheUsersSocietiesAndSwitches() {
        CRMActivity activity = openHome();
        // The society dialog needs the adapter built from the user's societies, which is filled
        // asynchronously.
        Idle.until(() -> crm(activity).societyAdapter != null);
        activity.findViewById(R.id.mLinearLayoutSociety).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.findViewById(R.id.listView);
        // Measuring and laying out at a fixed size makes the RecyclerView bind its rows; without
        // it findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        TextView row = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.societyNameText);
        assertEquals("A/101-Green Meadows", row.getText().toString());
        row.performClick();

        // Picking the first row sends its user society id, "101", and the app then starts
        // CRMActivity again.
        assertEquals("101", awaitRequest("GET", "/change_user_society.json").query.get("user_society_id"));
        Idle.until(() -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(CRMActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void bottomNavigationOpensAccountAndPolicyAndThePolicyOpensItsPage() {
        CRMActivity activity = openHome();
        // Navigation completes asynchronously, so each selection waits for the controller's
        // destination before the action bar title is checked.
        activity.bottomNavigation.setSelectedItemId(R.id.accountFragment);
        Idle.until(() -> activity.navController.getCurrentDestination().getId() == R.id.accountFragment);
        assertEquals("My Account", activity.getSupportActionBar().getTitle());

        activity.bottomNavigation.setSelectedItemId(R.id.policyFragment);
        Idle.until(() -> activity.navController.getCurrentDestination().getId() == R.id.policyFragment);
        assertEquals("Policy", activity.getSupportActionBar().getTitle());
        activity.findViewById(R.id.privacyPolicyImageView).performClick();
        Intent page = nextStarted();
        assertEquals(PoliciesActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(app.getString(R.string.privacy_link), page.getStringExtra("url"));

        // The policy page's intent starts PoliciesActivity, which must show the privacy title and
        // load the privacy link into its WebView.
        PoliciesActivity policies = org.robolectric.Robolectric.buildActivity(PoliciesActivity.class, page).setup().get();
        assertEquals(app.getString(R.string.privacy_policy), policies.getSupportActionBar().getTitle());
        assertEquals(app.getString(R.string.privacy_link), shadowOf(policies.webView).getLastLoadedUrl());
    }

    @Test
    public void logoutAsksAndThenClearsTheSessionAndOpensSignIn() {
        CRMActivity activity = openHome();
        // Drawer items are exercised by calling onNavigationItemSelected directly with the menu
        // item.
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.logout));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.logout_dialog_message), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming and idling the main looper runs the logout: token emptied, logout flag set,
        // sign-in opened with CLEAR_TASK so no earlier screen stays behind it, and the home
        // activity finishing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();

        assertEquals("", prefs.getToken());
        assertTrue(prefs.isLogout());
        Intent signIn = nextStarted();
        assertEquals(IndexActivity.class.getName(), signIn.getComponent().getClassName());
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void drawerContactRateFeedbackAndShare() {
        CRMActivity activity = openHome();
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.contact_us));
        // Contact and share go through a chooser, so the real intent is read from the chooser's
        // EXTRA_INTENT.
        Intent contact = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.contact_us_email), contact.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.ratings));
        // Rating opens the store page built from the app's package name.
        assertEquals("market://details?id=" + app.getPackageName(), nextStarted().getData().toString());
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.feedback));
        assertEquals(app.getString(R.string.feedback_subject), nextStarted().getStringExtra(Intent.EXTRA_SUBJECT));
        activity.onNavigationItemSelected(activity.navigationView.getMenu().findItem(R.id.share));
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(app.getString(R.string.sharing_url), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theBellListsStoredNotificationsAndOpensEach() {
        // The row is inserted before the home screen opens, so the bell count reads 1 on its first
        // display.
        NotificationEntity poll = new NotificationEntity();
        poll.title = "New poll";
        poll.message = "Vote on the garden";
        poll.ntype = "allpolls";
        StaffDataBase.getInstance(app).notificationDao().insertTask(poll);
        CRMActivity activity = openHome();
        assertEquals("1", activity.notificationText.getText().toString());

        activity.notificationLayout.performClick();
        // The notification list lives in a popup window, so its RecyclerView is found through the
        // popup's content view and laid out by hand like the grid.
        RecyclerView list = activity.popupWindow.getContentView().findViewById(R.id.recyclerviewRC);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.staffLayout).performClick();

        Intent opened = nextStarted();
        assertEquals(MySocietyActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("Polls", opened.getStringExtra("moduleName"));
        // Opening a notification deletes its row from the table and hides the count badge.
        assertTrue(StaffDataBase.getInstance(app).notificationDao().getAll().isEmpty());
        assertEquals(View.GONE, activity.notificationText.getVisibility());
    }
}
