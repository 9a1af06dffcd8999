/*
 * Tests PendingComplaintsFragment, the admin helpdesk list, against the fake backend. The first
 * test loads two complaints with the admin token, searches by title and gets one, refreshes and
 * gets both again, then taps the first row and reads the complaint id from the started intent. The
 * second test writes an unreadable colour code into every stored helpdesk status before sign-in
 * and checks that both rows are still laid out.
 */
package app.helpdesk.pending;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import com.google.gson.JsonElement;

import backend.Backend;
import testsupport.HelpdeskSignIn;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class PendingComplaintsFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void adminListsSearchesRefreshesAndOpensAComplaint() {
        HelpdeskSignIn.as(backend, "admin@society.example");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // the admin Helpdesk tab
        PendingComplaintsFragment fragment = new PendingComplaintsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Idle.until(() -> fragment.complaints.size() == 2);
        // The token travels as a query parameter of the first request.
        assertEquals("admin-token", backend.requests.get(0).query.get("token"));

        // Spinner position 1 selects the title search, as the type=title parameter of the last
        // request confirms.
        fragment.searchSpinner.setSelection(1);
        fragment.searchEditText.setText("light");
        // Moves the looper clock four seconds forward so delayed work from the text change can run
        // before the wait on the list.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Idle.until(() -> fragment.complaints.size() == 1);
        assertEquals("Corridor light out", fragment.complaints.get(0).getHeading());
        assertEquals("title", backend.requests.get(backend.requests.size() - 1).query.get("type"));

        // The listener is built and called directly, with no swipe gesture.
        new SwipeRefreshListener(fragment).onRefresh();
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Idle.until(() -> fragment.complaints.size() == 2);

        // Measuring and laying out at 1080 by 1920 makes the RecyclerView bind rows; without a
        // layout, findViewHolderForAdapterPosition returns null.
        fragment.complaintsView.measure(0, 0);
        fragment.complaintsView.layout(0, 0, 1080, 1920);
        fragment.complaintsView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // After the refresh, the first row is complaint 502.
        assertEquals("502", next.getStringExtra("complaint_id"));
    }

    @Test
    public void aStatusColourThatCannotBeReadStillShowsTheRows() {
        // Changed before sign-in and before the fragment exists, so the list is loaded with the
        // altered statuses.
        for (JsonElement status : backend.list("helpdesk_statuses")) {
            status.getAsJsonObject().addProperty("color_code", "#zzz");
        }
        HelpdeskSignIn.as(backend, "admin@society.example");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        PendingComplaintsFragment fragment = new PendingComplaintsFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        Idle.until(() -> fragment.complaints.size() == 2);

        fragment.complaintsView.measure(0, 0);
        fragment.complaintsView.layout(0, 0, 1080, 1920);
        // Two child views means both rows were bound despite the colour.
        assertEquals(2, fragment.complaintsView.getChildCount());
    }
}
