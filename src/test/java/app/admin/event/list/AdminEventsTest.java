/*
 * Robolectric tests of the admin events screens against a local backend signed in with an admin
 * token. The static DashboardMenu.societyAdminIndex flag decides whether the create button
 * appears. With it on, the tab screen lists upcoming events, the button opens the create screen, a
 * row opens that event's detail, and the Past tab loads its own list. With it off, the upcoming
 * list still loads but the button stays hidden.
 */
package app.admin.event.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.dashboard2.DashboardMenu;
import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class AdminEventsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        EventsPolls.signIn(backend, "admin-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void tabsListEventsAndTheCreateButtonAndARowOpenTheirScreens() {
        // The role flag is set before the fragment is built so its views see it.
        DashboardMenu.societyAdminIndex = true;
        EventsTabFragment tabs = new EventsTabFragment();
        EventsPolls.Host host = EventsPolls.show(tabs);
        // Events arrive asynchronously; the test polls the pager's texts until the upcoming title
        // appears.
        Idle.until(() -> EventsPolls.texts(tabs.viewPager).contains("Diwali Mela"));
        assertEquals("Past", tabs.tabLayout.getTabAt(1).getText().toString());
        // Child 0 of the pager holds the upcoming page.
        View upcoming = tabs.viewPager.getChildAt(0);
        View fab = upcoming.findViewById(R.id.fab);
        assertEquals(View.VISIBLE, fab.getVisibility());

        fab.performClick();
        assertEquals("com.android.lockated.Admin.Event.activity.AdminCreateEventActivty",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        RecyclerView list = upcoming.findViewById(R.id.eventList);
        // The row at adapter position 1 is the one tied to event 502.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity", opened.getComponent().getClassName());
        // The event id is passed as a string extra.
        assertEquals("502", opened.getStringExtra("event_id"));

        // Selecting the Past tab makes its list load, polled for by title.
        tabs.tabLayout.getTabAt(1).select();
        Idle.until(() -> EventsPolls.texts(tabs.viewPager).contains("Annual General Meeting"));
    }

    @Test
    public void noCreateButtonWithoutTheSocietyAdminRole() {
        DashboardMenu.societyAdminIndex = false;
        UpcomingEventsFragment upcoming = new UpcomingEventsFragment();
        EventsPolls.show(upcoming);
        // Waiting for both events ensures the fragment has finished loading before the button is
        // checked.
        Idle.until(() -> upcoming.events.size() == 2);
        assertEquals(View.GONE, upcoming.fab.getVisibility());
    }
}
