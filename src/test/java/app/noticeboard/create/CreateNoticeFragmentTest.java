/*
 * Drives the notice-creation form end to end against a fake backend that is started fresh for each
 * test and stopped after it. Before the activity starts, an admin is signed in and a cached group
 * list is stored: one group, 802 "Committee", with member 102. setUp launches
 * CreateNoticeActivity, takes its form fragment from the ContainerList container and waits for the
 * form to fill checkedItems before any test touches it. The write helper fills the subject, the
 * text and an expiry date. The send helper taps proceed and returns the notice the backend stored.
 * The tests then check the posted JSON, the attachment list, the dialogs, the toasts and the
 * activity started next.
 */
package app.noticeboard.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.android.lockated.ResidentialUser.Notice.Activity.CreateNoticeActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import filepicker.model.PickedImage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import app.model.IndividualListDialog;
import app.model.MemberSelectionDialog;
import app.ui.misc.DatePickerFragment;
import backend.Backend;
import testsupport.Idle;
import testsupport.NoticeSignIn;

/** Writing a notice in CreateNoticeActivity, opened by the notice lists' create button. */
@RunWith(RobolectricTestRunner.class)
public class CreateNoticeFragmentTest {

    private Backend backend;
    private CreateNoticeActivity activity;
    private CreateNoticeFragment form;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // the groups this screen fetched and cached on an earlier visit
        NoticeSignIn.as(backend, "admin-token", 1)
                .setListOfGroups(new org.json.JSONObject("{\"usergroups\":[{\"id\":802,\"name\":\"Committee\",\"groupmembers\":[{\"user_society_id\":102}]}]}"));
        // setup() takes the activity through create, start and resume, so the form fragment is
        // attached and its views exist.
        activity = Robolectric.buildActivity(CreateNoticeActivity.class).setup().get();
        form = (CreateNoticeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.ContainerList);
        // The tests treat a non-null checkedItems as the form being ready; the test for an early
        // tap deliberately skips this wait.
        Idle.until(() -> form.checkedItems != null);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * The date goes through the real picker fragment, but onDateSet is called directly with a null
     * view. Its month is zero-based, so (2099, 0, 15) is 15 January 2099, shown as 15/01/2099.
     */
    private void write(String subject, String text) {
        ((EditText) activity.findViewById(R.id.SpinerFunctionCategory)).setText(subject);
        ((EditText) activity.findViewById(R.id.mNewCategoryDescription)).setText(text);
        activity.findViewById(R.id.mImageEndDate).performClick();
        // The picker is added as a fragment only after the click is handled, so its tag is polled
        // rather than looked up at once.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("DatePicker") != null);
        ((DatePickerFragment) activity.getSupportFragmentManager().findFragmentByTag("DatePicker")).onDateSet(null, 2099, 0, 15);
    }

    private JsonObject send() {
        // The count taken before the tap is the index where the new notice will land in the
        // backend's list.
        int before = backend.list("noticeboards").size();
        // Clearing earlier started activities means the peek below can only see the activity
        // started after the post.
        shadowOf(activity).clearNextStartedActivities();
        activity.findViewById(R.id.mProceedButton).performClick();
        // The wait covers both the stored notice and the next screen, so a test can assert on
        // either one.
        Idle.until(() -> backend.list("noticeboards").size() > before && shadowOf(activity).peekNextStartedActivity() != null);
        return backend.list("noticeboards").get(before).getAsJsonObject();
    }

    @Test
    public void sendsANoticeToAllWithItsAttachmentAfterAPreview() throws Exception {
        write("Lift maintenance", "Lift B is under maintenance on Monday.");
        assertEquals("15/01/2099", ((TextView) activity.findViewById(R.id.mTextEndDate)).getText().toString());

        // The preview dialog gets its content through fragment arguments, so the subject is read
        // from there rather than from a view.
        activity.findViewById(R.id.mPreviewButton).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog") != null);
        assertEquals("Lift maintenance", activity.getSupportFragmentManager().findFragmentByTag("PreviewDialog")
                .getArguments().getString("subject"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.mImageAttachment).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.openGallery).performClick();
        // The gallery launch's intent is kept because the result has to be delivered against that
        // same request.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File photo = File.createTempFile("lift", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<PickedImage> picked = new ArrayList<>();
        picked.add(new PickedImage(photo.getPath()));
        // One PickedImage is returned under ResultPickImage, and the form adds it as a single
        // attachment.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", picked));
        assertEquals(1, form.attachments.size());

        JsonObject notice = send();
        assertEquals("Lift maintenance", notice.get("notice_heading").getAsString());
        assertEquals("Lift B is under maintenance on Monday.", notice.get("notice_text").getAsString());
        // The expiry picked as 15/01/2099 is sent as the last second of that day in UTC:
        // 2099-01-15T23:59:59Z.
        assertEquals("2099-01-15T23:59:59Z", notice.get("expire_time").getAsString());
        // With no audience chosen, shared is 0. The 102 equals the member id in the cached
        // Committee group.
        assertEquals(0, notice.get("shared").getAsInt());
        assertEquals(102, notice.get("user_society_id").getAsInt());
        // The first document's URL ends with the temp file's name. Reading it back gives the three
        // bytes written, so the upload carried the file's content.
        String document = notice.getAsJsonArray("documents").get(0).getAsJsonObject().get("document").getAsString();
        assertTrue(document.endsWith(photo.getName()));
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(document).openStream().readAllBytes());
        // A successful send opens AdminActivity with moduleName "Notice Board" and finishes this
        // screen.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.lockated.Admin.AdminActivity", next.getComponent().getClassName());
        assertEquals("Notice Board", next.getStringExtra("moduleName"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPickedAttachmentCanBeRemovedFromItsPage() throws Exception {
        File photo = File.createTempFile("gate", ".jpg");
        ArrayList<PickedImage> picked = new ArrayList<>();
        picked.add(new PickedImage(photo.getPath()));
        // The pick result is passed straight to the fragment, skipping the chooser dialog used in
        // the test above.
        form.onActivityResult(256, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickImage", picked));
        Idle.until(() -> form.mImagePager.getChildCount() == 1);

        // The edit icon on the page opens a list dialog. Tapping position 1 empties the
        // attachments, and with none left the pager indicator is set to GONE.
        form.mImagePager.getChildAt(0).findViewById(R.id.mImageEdit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Idle.until(() -> form.attachments.isEmpty());
        assertEquals(View.GONE, form.pagerIndicatorLayout.getVisibility());
    }

    @Test
    public void aMissingSubjectOrTextIsRefused() {
        // The subject is checked before the text, and each refusal is reported by toast.
        write("", "Some text");
        activity.findViewById(R.id.mProceedButton).performClick();
        assertEquals("Please Fill Subject", ShadowToast.getTextOfLatestToast());

        write("A subject", "");
        activity.findViewById(R.id.mProceedButton).performClick();
        assertEquals("Please Fill Description", ShadowToast.getTextOfLatestToast());
        // One more wait gives any queued work a turn before the request log is checked for a POST.
        Idle.until(() -> true);
        assertFalse(backend.requests.stream().anyMatch(r -> r.method.equals("POST")));
    }

    @Test
    public void anEarlyTapOnAllAndAPreviewWithoutExpiryAreHandled() {
        // This second activity is not waited on, so allMembers is tapped before the form has its
        // data, and write() is not used, so no expiry is set.
        CreateNoticeActivity early = Robolectric.buildActivity(CreateNoticeActivity.class).setup().get();
        early.findViewById(R.id.allMembers).performClick();
        ((EditText) early.findViewById(R.id.SpinerFunctionCategory)).setText("Subject");
        early.findViewById(R.id.mPreviewButton).performClick();
        // Preview needs an expiry date; without one it stops with this toast.
        assertEquals("Select Expiry Date", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sendsToAGroup() {
        write("Committee meeting", "Meeting at 7 pm.");
        activity.findViewById(R.id.groupMembers).performClick();
        AlertDialog groups = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 0 of the groups dialog is the cached Committee group, so the notice goes out
        // with shared 1 and group_id 802.
        groups.getListView().performItemClick(null, 0, 0);

        JsonObject notice = send();
        assertEquals(1, notice.get("shared").getAsInt());
        assertEquals(802, notice.get("group_id").getAsInt());
    }

    @Test
    public void sendsToChosenMembers() {
        write("Parking", "Please move your car.");
        activity.findViewById(R.id.indivisualMember).performClick();
        // The member picker is a dialog fragment tagged "dialog", shown after the click is
        // handled.
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") != null);
        MemberSelectionDialog members = (MemberSelectionDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        AlertDialog list = (AlertDialog) members.getDialog();
        assertNotNull(list);
        list.getListView().performItemClick(null, 0, 0);
        list.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Confirming a member switches sharingMode to 1 and shows the selected-members link.
        Idle.until(() -> form.sharingMode == 1);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mSelectedIndividualText).getVisibility());

        // the chosen list shows them ticked, and Done keeps them
        activity.findViewById(R.id.mSelectedIndividualText).performClick();
        Idle.until(() -> activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof IndividualListDialog);
        AlertDialog chosen = (AlertDialog) ((IndividualListDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog")).getDialog();
        // Reopening the choice shows only the one chosen member, already ticked. Done keeps that
        // choice, so recipients holds member id 101.
        assertEquals(1, chosen.getListView().getAdapter().getCount());
        assertTrue(chosen.getListView().isItemChecked(0));
        chosen.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        JsonObject notice = send();
        assertEquals(1, notice.get("shared").getAsInt());
        assertEquals(101, notice.getAsJsonArray("recipients").get(0).getAsInt());
    }
}
