/*
 * Supplies the two notice tabs to a ViewPager. getCount returns the count passed in and titles are
 * looked up by position. getItem creates a PendingNoticeFragment for 0, an ExpiredNoticeFragment
 * for 1, and a PendingNoticeFragment for any other index.
 */
package admin.notice.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import admin.notice.fragments.ExpiredNoticeFragment;
import admin.notice.fragments.PendingNoticeFragment;

public class NoticePagerAdapter extends FragmentPagerAdapter {

    public int count, tabIndex;
    public String[] titles;

    public NoticePagerAdapter(FragmentManager fm, int count, int tabIndex, String[] titles) {
        super(fm);
        this.count = count;
        this.tabIndex = tabIndex;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each page gets the title at its own position.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {

            case 0:
                return new PendingNoticeFragment();

            case 1:
                return new ExpiredNoticeFragment();

        }

        return new PendingNoticeFragment();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_UNCHANGED keeps the existing fragments in place when notifyDataSetChanged is
        // called.
        return POSITION_UNCHANGED;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter builds each fragment's tag from this id, so an already created
        // fragment for a position is found and reused instead of calling getItem again.
        return position;
    }

}
