/*
 * Runs the resident's events screens against a fake backend signed in with resident-token. The tab
 * screen has two pages, upcoming and past, backed by a ViewPager. The tab follows a page change,
 * and a row opens the event detail with the event id. A second test grows the backend's event list
 * until the upcoming list needs a second page, and checks that scrolling fetches it.
 */
package app.ui.event.tabs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;
import testsupport.EventsPolls;
import testsupport.Requests;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ResidentEventsTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start();
        EventsPolls.signIn(backend, "resident-token");
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void upcomingAndPastTabsListEventsAndARowOpensTheEvent() {
        EventTabsFragment tabs = new EventTabsFragment();
        EventsPolls.Host host = EventsPolls.show(tabs);
        ViewPager pager = tabs.viewPager;
        // Event titles appear only once the fetch is done, so the wait is on the pager's text.
        Idle.until(() -> EventsPolls.texts(pager).contains("Yoga Morning"));
        assertEquals(2, tabs.tabLayout.getTabCount());
        assertTrue(EventsPolls.texts(pager).contains("Diwali Mela"));

        // a swipe to the past events: the tab follows, and the pager stays on the page
        java.util.List<Integer> pages = new java.util.ArrayList<>();
        // The listener records each page selection, so the test can check that moving to the past
        // page selects it exactly once.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                pages.add(position);
            }
        });
        pager.setCurrentItem(1);
        assertEquals(java.util.Collections.singletonList(1), pages);
        assertEquals(1, tabs.tabLayout.getSelectedTabPosition());
        Idle.until(() -> EventsPolls.texts(pager).contains("Annual General Meeting"));

        tabs.tabLayout.getTabAt(0).select();
        // The upcoming list is found in the pager's first child view after tab 0 is selected.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.eventList);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals("com.android.lockated.ResidentialUser.Event.Activity.UserEventDetailActivity", opened.getComponent().getClassName());
        // The event id is passed as a String, "501", not an int.
        assertEquals("501", opened.getStringExtra("event_id"));
    }

    @Test
    public void scrollingLoadsTheNextPage() {
        // Sixteen copies of event 502 are added with new ids from 1500 to 1515 and numbered names,
        // so the upcoming list runs past one page.
        for (int i = 0; i < 16; i++) {
            JsonObject event = backend.find("events", "id", "502").deepCopy();
            event.addProperty("id", 1500 + i);
            event.addProperty("event_name", "Club night " + i);
            backend.list("events").add(event);
        }
        UpcomingEventsFragment upcoming = new UpcomingEventsFragment();
        EventsPolls.show(upcoming);
        // The first page brings 15 events and the reply reports 2 pages in all.
        Idle.until(() -> upcoming.events.size() == 15);
        assertEquals(2, upcoming.totalPages);

        // A large scroll reaches the end of the list, which requests page 2; its three events
        // bring the total to 18.
        upcoming.recyclerView.scrollBy(0, 5000);
        Idle.until(() -> upcoming.events.size() == 18);
        assertEquals("2", Requests.ending(backend, "GET", "/upcoming_events_new.json").get(1).query.get("page"));
    }
}
