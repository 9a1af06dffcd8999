/*
 * Pager adapter for the admin events tabs. It reports as many pages as the count it was given.
 * Position 0 builds the upcoming list, 1 the past list, and any other position also the upcoming
 * list.
 */
package app.admin.event.tabs;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.admin.event.list.PastEventsFragment;
import app.admin.event.list.UpcomingEventsFragment;

public class EventTabsAdapter extends FragmentPagerAdapter {
    public int count;
    public boolean enabled;

    public EventTabsAdapter(FragmentManager fm, int count, String[] tabText) {
        super(fm);
        this.count = count;
        this.enabled = this.enabled;
    }

    @Override
    public int getCount() {
        return count;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }


    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new UpcomingEventsFragment();
            case 1:
                return new PastEventsFragment();
            default:
                return new UpcomingEventsFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so a data-set change keeps existing pages where
        // they are.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a page's fragment is reused by position.
        return position;
    }


}
