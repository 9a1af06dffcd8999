/*
 * Robolectric tests of the admin's member management, signed in with the admin token. The first
 * test adds a member whose residence waits for approval. It then reads the row in
 * ManageUsersFragment's first child list and opens UserDetailActivity from the intent that the row
 * click starts. Approving sends a PUT and updates the backend record. The second test shows that
 * an intent carrying only moduleName "Manage User" makes UserDetailActivity start AdminActivity
 * with the same module name.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import admin.users.ManageUsersFragment;
import admin.users.detail.UserDetailActivity;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ManageUsersTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // The admin token has to be signed in before the pending-members list is asked for.
        AccountTestSupport.signIn(backend, "admin-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void adminOpensAPendingMemberAndApprovesIt() {
        // Karan's own account, whose residence waits for this approval
        backend.list("users").add(JsonParser.parseString("{id:4,firstname:'Karan',lastname:'Mehta',spree_api_key:'karan-token',"
                + "residences:[{society_id:11,block:'B',flat:'103',user_society:{id:104,approve:false}}]}"));
        ManageUsersFragment fragment = new ManageUsersFragment();
        AccountTestSupport.Host host = AccountTestSupport.host(fragment);
        // Both conditions are needed: get(0) would throw before the child fragment exists, and the
        // list fills only after its request returns.
        Idle.until(() -> fragment.getChildFragmentManager().getFragments().size() > 0
                && ((ListView) fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.userList)).getCount() == 1);
        ListView pending = fragment.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.userList);
        // A pending row reads as first and last name, then block and flat joined by "-" in
        // brackets.
        assertEquals("Karan Mehta (B-103)", pending.getAdapter().getItem(0));

        pending.performItemClick(null, 0, 0);
        Intent opened = shadowOf(host).getNextStartedActivity();
        // Only the position in the pending list is passed; -1 would show that the extra is
        // missing.
        assertEquals(0, opened.getIntExtra("AdminUserPosition", -1));
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, opened).setup().get();
        assertEquals("Karan Mehta", ((TextView) detail.findViewById(R.id.nameTXT)).getText().toString());
        assertEquals("Pending", ((TextView) detail.findViewById(R.id.approvedStatusTXT)).getText().toString());

        detail.findViewById(R.id.approvedBTN).performClick();
        // Approval is asynchronous, so the test waits for the status text to change.
        Idle.until(() -> "Approved".equals(((TextView) detail.findViewById(R.id.approvedStatusTXT)).getText().toString()));
        assertEquals(View.GONE, detail.findViewById(R.id.approvedBTN).getVisibility());
        // The request sends approve as "1", while the backend record below holds it as a boolean.
        assertEquals("1", AccountTestSupport.last(backend, "PUT", "/user_societies/104.json").body
                .getAsJsonObject("user_society").get("approve").getAsString());
        assertTrue(backend.find("users", "id", "4").getAsJsonArray("residences").get(0).getAsJsonObject()
                .getAsJsonObject("user_society").get("approve").getAsBoolean());
    }

    @Test
    public void aNewMemberNotificationOpensTheManageUserTab() {
        Intent intent = new Intent().putExtra("moduleName", "Manage User");
        // The intent has no user position, only the module name that is forwarded to
        // AdminActivity.
        UserDetailActivity detail = Robolectric.buildActivity(UserDetailActivity.class, intent).setup().get();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.android.lockated.Admin.AdminActivity", next.getComponent().getClassName());
        assertEquals("Manage User", next.getStringExtra("moduleName"));
    }
}
