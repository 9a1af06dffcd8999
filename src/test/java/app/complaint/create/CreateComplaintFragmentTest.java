/*
 * Drives the resident's create-complaint form inside HelpDeskActivity against the fake backend.
 * setUp waits until the "related" radio group has its two options, which fill relies on. The first
 * test fills the form, hands in one picked image through onActivityResult and submits. It then
 * reads the stored complaint back from the backend, compares its fields and downloads the stored
 * document to compare bytes with the picked file. The second test checks the refusal toasts for an
 * empty description and for category 0, and that neither attempt posts.
 */
package app.complaint.create;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskActivity;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.Backend;
import filepicker.model.PickedImage;
import testsupport.HelpdeskSignIn;
import testsupport.Idle;
import testsupport.TestImages;

@RunWith(RobolectricTestRunner.class)
public class CreateComplaintFragmentTest {

    private Backend backend;
    private HelpDeskActivity activity;
    private CreateComplaintFragment form;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        // Signed in before the activity is built, so the form starts with a session in place.
        HelpdeskSignIn.as(backend, "resident@society.example");
        // as the list's new-complaint button starts it
        activity = Robolectric.buildActivity(HelpDeskActivity.class, new Intent()).setup().get();
        // The form is found by its container id, which is where the activity puts it.
        form = (CreateComplaintFragment) activity.getSupportFragmentManager().findFragmentById(R.id.mHelpDeskContainer);
        // Two children are needed because fill clicks the option at index 1.
        Idle.until(() -> form.relatedRadioGroup.getChildCount() == 2);
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /**
     * With category 1 the stored category_type is expected to be "Plumbing", related option 1
     * gives "Common area", and mIssueComplaint gives complaint_type "Complaint"; category 0 is
     * refused by the form.
     */
    private void fill(int category, String description) {
        ((RadioButton) form.rootView.findViewById(R.id.mIssueComplaint)).performClick();
        ((RadioButton) form.relatedRadioGroup.getChildAt(1)).performClick();
        form.categorySpinner.setSelection(category);
        form.titleEdit.setText("Sink blocked");
        form.descriptionEdit.setText(description);
    }

    private boolean posted() {
        // Only a POST whose path ends in /complaints.json counts, so any GET of the same list does
        // not.
        return backend.requests.stream().anyMatch(r -> r.method.equals("POST") && r.path.endsWith("/complaints.json"));
    }

    @Test
    public void theTypedComplaintIsSentWithItsAttachment() throws Exception {
        fill(1, "Water stands in the kitchen sink");
        File picture = TestImages.png("sink.png");
        ArrayList<PickedImage> picked = new ArrayList<>();
        picked.add(new PickedImage(picture.getAbsolutePath()));
        // The result the picker would return is delivered directly, with the picked list under the
        // extra "ResultPickImage"; one picked file gives one entry in attachmentMaps.
        form.onActivityResult(CreateComplaintFragment.PICK_IMAGE_MULTI, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("ResultPickImage", picked));
        assertEquals(1, form.attachmentMaps.size());

        form.submitView.performClick();
        // The activity finishing is taken as the sign that the post completed.
        Idle.until(activity::isFinishing);

        // The stored complaint is looked up by its heading, which fill set to "Sink blocked".
        JsonObject created = backend.find("complaints", "heading", "Sink blocked");
        assertEquals("Water stands in the kitchen sink", created.get("text").getAsString());
        assertEquals("Plumbing", created.get("category_type").getAsString());
        assertEquals("Common area", created.get("issue_type").getAsString());
        assertEquals("Complaint", created.get("complaint_type").getAsString());
        String document = created.getAsJsonArray("documents").get(0).getAsJsonObject().get("document").getAsString();
        // The stored document path keeps the picked file's name.
        assertTrue(document.endsWith("/sink.png"));
        // the address the detail screen loads gives back the picked picture
        assertArrayEquals(Files.readAllBytes(picture.toPath()), new URL(document).openStream().readAllBytes());
    }

    @Test
    public void anEmptyDescriptionOrNoCategoryIsRefused() {
        fill(1, "");
        form.submitView.performClick();
        // With category 1 and an empty description, the description toast is shown.
        assertEquals("Please fill description", ShadowToast.getTextOfLatestToast());

        fill(0, "Water stands in the kitchen sink");
        form.submitView.performClick();
        // With a filled description and category 0, the category toast is shown.
        assertEquals("Please select the category", ShadowToast.getTextOfLatestToast());
        // Neither refused submit reached the backend.
        assertFalse(posted());
    }
}
