/*
 * Robolectric tests of the resident's group list, MyGroupsFragment, against a local Backend. Setup
 * signs in, hosts the fragment, waits until UserSession.groups holds the two loaded groups and
 * lays out the list so its rows exist. The tests then cover four paths: deleting an owned group,
 * editing it in CreateGroupActivity through GroupSelectionListener, sharing it from the nested
 * members dialogs, and toggling admin on a shared group. Each test checks the request the backend
 * received or the record it kept.
 */
package app.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ActionMode;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.ResidentialUser.Groups.activity.CreateGroupActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import app.groups.listener.GroupSelectionListener;
import app.session.UserSession;
import app.society.members.GroupMembersFragment;
import app.society.members.MyGroupsFragment;
import app.society.members.SharedGroupMembersFragment;
import app.society.members.SocietyMemberListFragment;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class GroupsTest {

    private Backend backend;
    private MyGroupsFragment fragment;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        AccountTestSupport.signIn(backend, "resident-token");
        fragment = new MyGroupsFragment();
        AccountTestSupport.host(fragment);
        // The groups load asynchronously into the UserSession singleton, which the tests read
        // instead of the adapter.
        Idle.until(() -> UserSession.getInstance().groups.size() == 2);
        layout(fragment.recyclerView);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * measure(0, 0) is unspecified sizing; the fixed layout then makes the RecyclerView create
     * child views, without which getChildAt returns null.
     */
    private static void layout(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    @Test
    public void ownGroupIsDeletedFromTheList() {
        assertEquals("Book Club", UserSession.getInstance().groups.get(0).getName());
        // Row 0 is the owned group "Book Club", stored in the backend with id 801.
        fragment.recyclerView.getChildAt(0).findViewById(R.id.groupDelete).performClick();
        Idle.until(() -> UserSession.getInstance().groups.size() == 1);

        assertEquals("Group deleted successfully", ShadowToast.getTextOfLatestToast());
        // find returns null once the backend has removed the record.
        assertNull(backend.find("usergroups", "id", "801"));
    }

    @Test
    public void ownGroupIsEditedWithTheMembersPicked() {
        fragment.recyclerView.getChildAt(0).findViewById(R.id.groupEdit).performClick();
        // The started intent is captured from the host and used to build a real
        // CreateGroupActivity, so the edit screen gets exactly the extras the list sent.
        CreateGroupActivity edit = Robolectric.buildActivity(CreateGroupActivity.class,
                shadowOf(fragment.getActivity()).getNextStartedActivity()).setup().get();
        Idle.until(() -> edit.members.size() == 3);
        assertEquals("Book Club", edit.nameEdit.getText().toString());
        edit.nameEdit.setText("Readers");
        // Position 2 is the member with user_society_id 103, checked in the saved group below.
        edit.listView.setItemChecked(2, true);
        // The ListView keeps its multi-choice ActionMode in the private field mChoiceActionMode;
        // reflection fetches it so the Update action can be run directly with a RoboMenuItem.
        ActionMode mode = ReflectionHelpers.getField(edit.listView, "mChoiceActionMode");
        new GroupSelectionListener(edit).onActionItemClicked(mode, new RoboMenuItem(R.id.update));
        // The activity finishes only after the update is answered, so the backend record is read
        // after that.
        Idle.until(edit::isFinishing);

        JsonObject group = backend.find("usergroups", "id", "801");
        assertEquals("Readers", group.get("name").getAsString());
        assertEquals(103, group.getAsJsonArray("groupmembers").get(0).getAsJsonObject().get("user_society_id").getAsInt());
    }

    @Test
    public void membersDialogSharesTheGroupWithTickedMembers() {
        fragment.recyclerView.getChildAt(0).findViewById(R.id.groupNmaeLayout).performClick();
        // The members dialog uses the tag "Show" in the fragment's manager, while the share list
        // below uses "show" in the dialog's child manager.
        Idle.until(() -> fragment.getFragmentManager().findFragmentByTag("Show") != null);
        GroupMembersFragment members = (GroupMembersFragment) fragment.getFragmentManager().findFragmentByTag("Show");
        assertNotNull(members);
        assertEquals(1, ((ListView) members.getView().findViewById(R.id.mMembersListView)).getCount());

        members.getView().findViewById(R.id.mSharewithMembersLayout).performClick();
        Idle.until(() -> members.getChildFragmentManager().findFragmentByTag("show") != null);
        SocietyMemberListFragment share = (SocietyMemberListFragment) members.getChildFragmentManager().findFragmentByTag("show");
        Idle.until(() -> share.userSocieties.size() == 3);
        share.getView().findViewById(R.id.mSharewithMembersLayout).performClick();
        // With no member ticked, sharing stops at this toast.
        assertEquals("Please select members to share", ShadowToast.getTextOfLatestToast());

        // The share list must be laid out before its third row can be reached with getChildAt(2).
        layout(share.memberRecyclerView);
        ((CheckBox) share.memberRecyclerView.getChildAt(2).findViewById(R.id.mMembersCkeckBox)).setChecked(true);
        share.getView().findViewById(R.id.mSharewithMembersLayout).performClick();
        Idle.until(() -> "Group Shared Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(103, AccountTestSupport.last(backend, "POST", "/shared_groups.json").body
                .getAsJsonObject("shared_group").getAsJsonArray("user_society_ids").get(0).getAsInt());
    }

    @Test
    public void sharedGroupAdminIsToggled() {
        // Setting user_id to 1 on group 802 and then refreshing makes the reloaded second group
        // report getIsOwner() == 1, which the test waits for.
        backend.find("usergroups", "id", "802").addProperty("user_id", 1);
        fragment.onRefresh();
        Idle.until(() -> UserSession.getInstance().groups.size() == 2 && UserSession.getInstance().groups.get(1).getIsOwner() == 1);
        // The refresh rebinds the rows, so the list is laid out again before row 1 is clicked.
        layout(fragment.recyclerView);
        fragment.recyclerView.getChildAt(1).findViewById(R.id.isSharedGroup).performClick();
        Idle.until(() -> fragment.getFragmentManager().findFragmentByTag("show") != null);
        SharedGroupMembersFragment shared = (SharedGroupMembersFragment) fragment.getFragmentManager().findFragmentByTag("show");
        layout(shared.recyclerView);
        shared.recyclerView.getChildAt(0).findViewById(R.id.mImageViewMakeAdmin).performClick();
        // The admin toggle sends its PUT asynchronously, so the test waits for it before reading
        // the body.
        Idle.until(() -> AccountTestSupport.last(backend, "PUT", "/shared_groups/821.json") != null);

        assertEquals(1, AccountTestSupport.last(backend, "PUT", "/shared_groups/821.json").body
                .getAsJsonObject("shared_group").get("is_admin").getAsInt());
    }
}
