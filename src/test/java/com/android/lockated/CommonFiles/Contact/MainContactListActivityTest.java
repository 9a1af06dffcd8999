/*
 * Checks the screen that lists the phone's contacts and sends the ticked ones as referrals. A test
 * content provider registered under the contacts authority answers every query with three fixed
 * people, so the list always has three rows. The test backend records the referrals POST and
 * stores the referrals it accepts. The tests cover ticking rows and sending, asking for contact
 * access and loading after it is granted, filtering with select-all, and a refused send that keeps
 * the screen open.
 */
package com.android.lockated.CommonFiles.Contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.session2.AppPreferences;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class MainContactListActivityTest {

    /** The phone's contacts, as the contacts provider answers a query on the phone numbers. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The same three rows come back for any URI, projection, selection or sort order, so
            // any filtering is left to the screen.
            MatrixCursor cursor = new MatrixCursor(new String[]{Phone.DISPLAY_NAME, Phone.NUMBER});
            cursor.addRow(new Object[]{"Anand Kumar", "9811111111"});
            cursor.addRow(new Object[]{"Bela Shah", "9822222222"});
            cursor.addRow(new Object[]{"Chandan Rao", "9833333333"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * Writes have no effect here: insert returns no URI, and delete and update report zero
         * rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Backend backend;
    private Application app;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // The stored token is what the screen sends as the "token" query parameter of the
        // referrals request.
        new AppPreferences(app).setToken("resident-token");
        // Registers the provider under ContactsContract.AUTHORITY so the screen's contact query
        // reaches it.
        Robolectric.buildContentProvider(PhoneContacts.class).create(ContactsContract.AUTHORITY);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * Waits until all three contacts are in the adapter, then populates the shadow list view,
     * because without a layout pass getChildAt finds no rows.
     */
    private static MainContactListActivity loaded(ActivityController<MainContactListActivity> controller) {
        MainContactListActivity activity = controller.get();
        Idle.until(() -> activity.contactsAdapter != null && activity.contactsAdapter.contacts.contactArrayList.size() == 3);
        shadowOf(activity.contactsListView).populateItems();
        return activity;
    }

    /**
     * Waits for the referrals POST and returns the first one; after the wait the lookup cannot
     * come back empty.
     */
    private Backend.Req referralsPost() {
        Idle.until(() -> backend.requests.stream().anyMatch(r -> r.path.endsWith("/referrals.json")));
        return backend.requests.stream().filter(r -> r.path.endsWith("/referrals.json")).findFirst().get();
    }

    @Test
    public void theTickedContactsAreSentAsReferrals() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        ActivityController<MainContactListActivity> controller = Robolectric.buildActivity(MainContactListActivity.class).setup();
        MainContactListActivity activity = loaded(controller);
        // The send button stays hidden until at least one contact is ticked.
        assertEquals(View.GONE, activity.doneButton.getVisibility());

        // Rows 0 and 2 are Anand Kumar and Chandan Rao in the provider's row order, and the body
        // lists them in that order.
        activity.contactsListView.getChildAt(0).performClick();
        activity.contactsListView.getChildAt(2).performClick();
        assertEquals(View.VISIBLE, activity.doneButton.getVisibility());
        activity.doneButton.performClick();

        Backend.Req post = referralsPost();
        assertEquals("resident-token", post.query.get("token"));
        JsonArray referrals = post.body.getAsJsonArray("referrals");
        assertEquals(2, referrals.size());
        assertEquals("Anand Kumar", referrals.get(0).getAsJsonObject().get("ref_name").getAsString());
        assertEquals("9833333333", referrals.get(1).getAsJsonObject().get("ref_phone").getAsString());

        // The result dialog appears after the backend has stored the referrals, so both can be
        // checked together.
        Idle.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(2, backend.list("referrals").size());
        AlertDialog sent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("2 referrals sent", ((TextView) sent.findViewById(android.R.id.message)).getText().toString());
        // Acknowledging the dialog finishes the screen with RESULT_OK.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Idle.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void withoutAccessItAsksAndSelectAllTakesTheFilteredContacts() {
        // No permission has been granted yet, so starting the screen asks for READ_CONTACTS and
        // builds no adapter.
        ActivityController<MainContactListActivity> controller = Robolectric.buildActivity(MainContactListActivity.class).setup();
        MainContactListActivity activity = controller.get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(null, activity.contactsAdapter);

        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Granting alone is not enough; the screen loads only when the permission result callback
        // runs.
        activity.onRequestPermissionsResult(0, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        loaded(controller);
        // Of the three names only "Chandan Rao" contains "ra", and only when case is ignored, so
        // the filter is expected to ignore case and leave one row.
        activity.filterEditText.setText("ra");
        assertEquals(1, activity.contactsAdapter.getCount());
        // Select all ticks only the rows that pass the filter, so one referral is sent.
        activity.selectAllCheckbox.setChecked(true);
        activity.doneButton.performClick();

        JsonArray referrals = referralsPost().body.getAsJsonArray("referrals");
        assertEquals(1, referrals.size());
        assertEquals("Chandan Rao", referrals.get(0).getAsJsonObject().get("ref_name").getAsString());
    }

    @Test
    public void aFailedSendClosesTheWaitAndKeepsTheScreen() {
        // The backend is expected to refuse this token, so the send fails.
        new AppPreferences(app).setToken("expired-token");
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainContactListActivity activity = loaded(Robolectric.buildActivity(MainContactListActivity.class).setup());
        activity.contactsListView.getChildAt(1).performClick();
        activity.doneButton.performClick();
        referralsPost();
        Dialog wait = activity.progressDialog;
        // The wait dialog must close on failure too, while the screen stays open and nothing is
        // stored.
        Idle.until(() -> !wait.isShowing());
        assertFalse(activity.isFinishing());
        assertTrue(backend.list("referrals").size() == 0);
    }
}
