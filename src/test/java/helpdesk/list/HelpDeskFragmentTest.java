/*
 * Tests the helpdesk complaint list fragment in a plain AppCompatActivity against a Backend
 * started fresh for each test. HelpdeskSignIn stores the session for a seeded user, and optional
 * role JSON and preference changes shape what is listed. open() attaches the fragment and waits
 * for its first filled list. The cases cover a resident with mandatory feedback, a resident
 * without it, and an engineer limited to complaints assigned to their staff id.
 */
package helpdesk.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.hsalf.smilerating.SmileRating;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.osr.booking.ServiceFeedbackDialog;
import app.session2.AppPreferences;
import backend.Backend;
import testsupport.HelpdeskSignIn;
import testsupport.Idle;
import testsupport.Views;

@RunWith(RobolectricTestRunner.class)
public class HelpDeskFragmentTest {

    /**
     * A new backend for each test, stopped in tearDown, so request logs and edited records never
     * carry over between tests.
     */
    private Backend backend;
    private AppCompatActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** The Helpdesk tab as MySocietyActivity's pager shows it: created, then made visible. */
    private HelpDeskFragment open() {
        HelpDeskFragment fragment = new HelpDeskFragment();
        // commitNow creates the views at once, so the visibility hint below reaches a fragment
        // that already has them.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        // The condition needs a non-empty list, so open() suits only users who have complaints to
        // show.
        Idle.until(() -> fragment.progressBar.getVisibility() == View.GONE && !fragment.complaints.isEmpty());
        return fragment;
    }

    @Test
    public void residentSeesOwnComplaintsAndMustRateTheClosedOneBeforeANewComplaint() {
        AppPreferences prefs = HelpdeskSignIn.as(backend, "resident@society.example");
        prefs.setFeedbackMandatory(true);
        HelpDeskFragment fragment = open();

        List<String> texts = Views.texts(fragment.recyclerView);
        assertTrue(texts.toString(), texts.contains("Corridor light out") && texts.contains("Kitchen tap leaking"));
        assertTrue(backend.requests.get(0).path.endsWith("/user/society_helpdesk.json"));
        assertEquals("1", backend.requests.get(0).query.get("page"));
        // With feedback mandatory and a closed complaint unrated, the new-complaint button is
        // hidden.
        assertEquals(View.GONE, fragment.fab.getVisibility());
        assertEquals(View.VISIBLE, fragment.feedbackNotifyText.getVisibility());

        // the rating dialog opened by itself for the closed complaint HD-502
        ServiceFeedbackDialog dialog = (ServiceFeedbackDialog) fragment.getChildFragmentManager().findFragmentByTag("Show");
        assertEquals("#HD-502", dialog.tickitText.getText().toString());
        ((SmileRating) dialog.getDialog().findViewById(R.id.smile_ratings)).setSelectedSmile(SmileRating.GOOD);
        dialog.feedbackEditText.setText("Fixed quickly");
        dialog.submitLayout.performClick();
        // Submitting brings the new-complaint button back once the list has loaded again.
        Idle.until(() -> fragment.fab.getVisibility() == View.VISIBLE && !fragment.complaints.isEmpty());

        JsonObject feedback = backend.find("complaints", "id", "502").getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals(4, feedback.get("rating").getAsInt());
        assertEquals("Fixed quickly", feedback.get("comment").getAsString());
    }

    @Test
    public void withoutMandatoryFeedbackTheNewComplaintButtonStays() {
        HelpdeskSignIn.as(backend, "resident@society.example");
        HelpDeskFragment fragment = open();
        assertEquals(View.VISIBLE, fragment.feedbackNotifyText.getVisibility());
        // Without mandatory feedback the notice still shows, but the button stays and opens the
        // new complaint screen.
        assertEquals(View.VISIBLE, fragment.fab.getVisibility());
        fragment.fab.performClick();
        assertEquals("com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskActivity",
                org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void engineerSeesComplaintsAssignedToThemWithAdminRows() {
        AppPreferences prefs = HelpdeskSignIn.as(backend, "resident@society.example");
        HelpdeskSignIn.roles("{\"permissions\":[{\"section\":\"spree_helpdesk_engineer\",\"permission\":{\"index\":\"true\",\"show\":\"true\"}}]}");
        prefs.setStaffId(41);
        prefs.setUserSocietyId(999);
        // Staff id 41 and assigned_to 41 on complaint 501 make the list request filter by
        // q[assigned_to_eq], so only that complaint comes back.
        backend.find("complaints", "id", "501").addProperty("assigned_to", 41);
        HelpDeskFragment fragment = open();

        assertEquals("41", backend.requests.get(0).query.get("q[assigned_to_eq]"));
        assertEquals(1, fragment.complaints.size());
        assertTrue(fragment.isAdminList);
        fragment.recyclerView.findViewHolderForAdapterPosition(0);
        List<String> texts = Views.texts(fragment.recyclerView);
        // Admin rows name who raised the complaint with a By- prefix.
        assertTrue(texts.toString(), texts.contains("By-Asha Rao"));
    }
}
