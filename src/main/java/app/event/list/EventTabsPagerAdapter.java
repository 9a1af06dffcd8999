/*
 * Creates pages by position, not by title: position 1 yields PastEventsFragment, and every other
 * position, including 0, yields UpcomingEventsFragment. getPageTitle indexes titles directly, so
 * titles needs at least count entries.
 */
package app.event.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.ui.event.tabs.PastEventsFragment;
import app.ui.event.tabs.UpcomingEventsFragment;

/**
 * The resident events pager: page 0 lists upcoming events and page 1 past events.
 */
public class EventTabsPagerAdapter extends FragmentPagerAdapter {
    public int count;
    public int startPosition;
    public String[] titles;

    public EventTabsPagerAdapter(FragmentManager fm, int count, int startPosition, String[] titles) {
        super(fm);
        this.count = count;
        this.startPosition = startPosition;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new PastEventsFragment();
        }
        return new UpcomingEventsFragment();
    }
}
