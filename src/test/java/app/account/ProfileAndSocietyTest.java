/*
 * Robolectric tests that drive three account screens against a local backend started for each test
 * and signed in with a resident token: the profile form, the society contact grid with its call
 * flow, and the society switcher list. The profile test checks that invalid fields stop the save
 * before any request, then that a valid save changes the stored user record. The call test follows
 * the call through the CALL_PHONE permission request and its granted result. The switch test
 * checks the request sent, the values written to shared preferences and the activity opened next.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.activity.EditPersonalDetailActivity;
import com.android.lockated.model.userSocieties.UserSocieties;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.society.adapters.UserSocietiesAdapter;
import app.society.directory.SocietyDirectoryFragment;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSocietyTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The backend is started before signing in because the sign-in helper takes it as its
        // argument.
        backend = Backend.start();
        AccountTestSupport.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        // Stops the backend started in setUp, since each test starts its own.
        backend.stop();
    }

    @Test
    public void editProfileChecksTheFieldsAndSavesTheProfile() {
        // setup() takes the activity through create, start and resume, so the form already holds
        // the signed-in account's values when the asserts run.
        EditPersonalDetailActivity activity = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        EditText first = activity.findViewById(R.id.editTextFirstName);
        EditText mobile = activity.findViewById(R.id.editTextMobileNumber);
        assertEquals("Asha", first.getText().toString());
        assertEquals("9876543210", mobile.getText().toString());

        first.setText("");
        activity.findViewById(R.id.textViewSubmit).performClick();
        // The expected text has two spaces before "First Name"; the assert compares it character
        // for character with the toast.
        assertEquals("Please Enter  First Name", ShadowToast.getTextOfLatestToast());
        first.setText("Asha");
        // A five-digit number fails the mobile check while the first name is valid again, so this
        // toast comes from the mobile rule alone.
        mobile.setText("98765");
        activity.findViewById(R.id.textViewSubmit).performClick();
        assertEquals("Please Enter Valid Mobile Number", ShadowToast.getTextOfLatestToast());
        // Neither rejected submit may have sent a PUT to /api/users.
        assertNull(AccountTestSupport.last(backend, "PUT", "/api/users"));

        mobile.setText("9876500099");
        ((EditText) activity.findViewById(R.id.editTextEmailAddress)).setText("asha@society.example");
        activity.findViewById(R.id.textViewSubmit).performClick();
        // The activity finishes only after the save completes, so the backend record is read after
        // that.
        Idle.until(activity::isFinishing);
        assertEquals("9876500099", backend.find("users", "id", "1").get("mobile").getAsString());
        assertEquals("asha@society.example", backend.find("users", "id", "1").get("email").getAsString());
    }

    @Test
    public void quickCallListsTheSocietyContactsAndCalls() {
        // These static flags switch the quick call module on; they are set before the fragment is
        // built.
        ModulePermissions.quickCallActive = true;
        DashboardMenu.quickCallsIndex = true;
        DashboardMenu.quickCallsShow = true;
        // A GSM phone type makes the telephony service report a device that can place calls.
        shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
                .setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        SocietyDirectoryFragment fragment = new SocietyDirectoryFragment();
        AccountTestSupport.Host host = AccountTestSupport.host(fragment);
        GridView grid = fragment.getView().findViewById(R.id.listView);
        // The contacts arrive asynchronously, so the test polls until the adapter holds both.
        Idle.until(() -> grid.getAdapter().getCount() == 2);

        // getView with a null convertView builds the first card directly, without laying out the
        // grid.
        android.view.View card = grid.getAdapter().getView(0, null, grid);
        card.findViewById(R.id.cardView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.callTXT).performClick();
        // Robolectric records a runtime permission request as a started activity with this action.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(host).getNextStartedActivity().getAction());
        // the call waits for the permission, and is placed once it is granted
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(host).getLastRequestedPermission();
        assertEquals(Manifest.permission.CALL_PHONE, asked.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // The result is handed back to the host as the system would after the user allows the
        // permission.
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{android.content.pm.PackageManager.PERMISSION_GRANTED});

        // The permission request intent was taken off the queue earlier, so the next started
        // activity is the call itself.
        Intent call = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800011111", call.getData().toString());
    }

    @Test
    public void switchingSocietyStoresTheFlatAndReopensHome() {
        // Gson parses this lenient JSON, with unquoted names and single-quoted strings.
        UserSocieties society = new Gson().fromJson("{id:101,id_society:'11',society:{id:11,building_name:'Green Meadows'},"
                + "user_flat:{id:201,block:'A',flat:'101'}}", UserSocieties.class);
        // the first residence is another society that has not approved the user yet
        app.session.UserSession.getInstance().accounts.get(0).getResidences().add(0, new Gson().fromJson(
                "{id:105,society_id:12,user_society:{id:105,approve:false}}", com.android.lockated.model.AccountApiData.Residence.class));
        // The empty fragment only gives the test a hosting activity for the list.
        AccountTestSupport.Host host = AccountTestSupport.host(new androidx.fragment.app.Fragment());
        RecyclerView list = new RecyclerView(host);
        list.setLayoutManager(new LinearLayoutManager(host));
        list.setAdapter(new UserSocietiesAdapter(host, Collections.singletonList(society)));
        host.setContentView(list);
        // Measuring and laying out the RecyclerView makes it create its rows; without this
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        RadioButton row = list.getChildAt(0).findViewById(R.id.societyNameText);
        // The row text combines block, flat and society name, so "A", "101" and "Green Meadows"
        // give "A/101-Green Meadows".
        assertEquals("A/101-Green Meadows", row.getText().toString());
        assertTrue(row.isChecked());

        // Clicking the row sends the change request; the test then waits until the next activity
        // has been started.
        row.performClick();
        Idle.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The query carries 101, the id of the UserSocieties entry.
        assertEquals("101", AccountTestSupport.last(backend, "GET", "/change_user_society.json").query.get("user_society_id"));
        // The stored flat id is 301, not the user_flat id 201 in the parsed JSON, so it comes from
        // elsewhere than that object.
        assertEquals(301, host.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).getInt("SocietyFlatId", 0));
        assertEquals("11", host.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).getString("SocietyId", null));
        // After switching, the home activity is opened.
        assertEquals("com.android.lockated.Home.activity.CRMActivity",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
