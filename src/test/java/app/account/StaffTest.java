/*
 * Robolectric tests of StaffDetailActivity against a local backend signed in as a resident. With
 * search off and a staff id, the activity shows that person; the test blacklists them with a
 * reason, then removes them from the flat, after which the activity finishes and opens home. With
 * search on, staff are fetched into a local database, a typed query narrows the list, and a row
 * opens a detail fragment that associates the person with the flat. The open helper builds the
 * launch intent for both modes.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.staff.ui2.StaffDetailFragment;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        AccountTestSupport.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private StaffDetailActivity open(String searchOff, String staffId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StaffDetailActivity.class);
        // The extra is a string, "true" or "false", not a boolean.
        intent.putExtra("staff_search_off", searchOff);
        // StaffId is added only when one is given; the search test passes null.
        if (staffId != null) intent.putExtra("StaffId", staffId);
        return Robolectric.buildActivity(StaffDetailActivity.class, intent).setup().get();
    }

    @Test
    public void staffOfMyFlatIsBlacklistedAndDeassociated() {
        StaffDetailActivity activity = open("true", "501");
        TextView name = activity.findViewById(R.id.mTextStaffName);
        // The staff details load asynchronously, so the test waits for a non-empty name.
        Idle.until(() -> name.getText().length() > 0);
        assertEquals("Ramesh Kumar", name.getText().toString());
        // The deassociate section is visible for staff of the user's own flat.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.deassLL).getVisibility());

        activity.findViewById(R.id.blacklistTXT).performClick();
        Dialog block = ShadowDialog.getLatestDialog();
        ((EditText) block.findViewById(R.id.reasonEDT)).setText("Often late");
        block.findViewById(R.id.blockTXT).performClick();
        Idle.until(() -> AccountTestSupport.last(backend, "POST", "/blockstaff/501.json") != null);
        assertEquals("Often late", AccountTestSupport.last(backend, "POST", "/blockstaff/501.json").body.get("block_reason").getAsString());

        activity.findViewById(R.id.deassociateWithTXT).performClick();
        // The confirm dialog for deassociation reuses the blockTXT id for its button.
        ShadowDialog.getLatestDialog().findViewById(R.id.blockTXT).performClick();
        Idle.until(activity::isFinishing);

        // The request carries 601, not staff id 501, so it names the staff working record being
        // destroyed.
        assertEquals("601", AccountTestSupport.last(backend, "GET", "/staff_workings_destroy.json").query.get("id"));
        assertEquals("com.android.lockated.Home.activity.CRMActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void searchFindsSocietyStaffFromTheCacheAndAssociatesOne() {
        StaffDetailActivity activity = open("false", null);
        RecyclerView list = activity.findViewById(R.id.societylist);
        // The search request goes out first; the test then waits until both staff rows are stored
        // in the local database.
        Idle.until(() -> AccountTestSupport.last(backend, "GET", "/search_society_staff.json") != null);
        Idle.until(() -> com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase.getInstance(activity).staffDao().getAll().size() == 2);

        ((EditText) activity.findViewById(R.id.mSerchStaff)).setText("gee");
        Idle.until(() -> list.getAdapter().getItemCount() == 1);
        // Measuring and laying out creates the row views, so getChildAt(0) is not null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        list.getChildAt(0).findViewById(R.id.staffLayout).performClick();
        // The detail fragment is added under the tag "staffDetail".
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("staffDetail") != null);
        StaffDetailFragment detail = (StaffDetailFragment) activity.getSupportFragmentManager().findFragmentByTag("staffDetail");
        // The fragment's view is created asynchronously, so the field is checked for null before
        // its text.
        Idle.until(() -> detail.staffNameText != null && detail.staffNameText.getText().length() > 0);
        assertEquals("Geeta Devi", detail.staffNameText.getText().toString());
        assertEquals(View.VISIBLE, detail.associateWithText.getVisibility());

        detail.associateWithText.performClick();
        Idle.until(() -> AccountTestSupport.last(backend, "POST", "/staff_workings.json") != null);
        assertEquals("301", AccountTestSupport.last(backend, "POST", "/staff_workings.json").body
                .getAsJsonObject("staff_working").get("flat_id").getAsString());
        assertTrue(backend.find("staff_workings", "flat_id", "301") != null);

        // a tap on the search field closes the details; the search icon brings the list back
        activity.findViewById(R.id.mSerchStaff).performClick();
        // An empty fragment list means the detail fragment was removed and no search fragment was
        // shown yet.
        Idle.until(() -> activity.getSupportFragmentManager().getFragments().isEmpty());
        activity.findViewById(R.id.serchIcon).performClick();
        // The search icon adds the list back under the tag "staffSearch".
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("staffSearch") != null);
    }
}
