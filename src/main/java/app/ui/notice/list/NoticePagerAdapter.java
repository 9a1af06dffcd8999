/*
 * Pages notice fragments: position 0 is the active list, position 1 the expired list, and any
 * higher position also gets the active list. The page count and titles come from the caller.
 * Returning -1, which is PagerAdapter.POSITION_NONE, makes the pager treat every page as removed
 * when notifyDataSetChanged is called.
 */
package app.ui.notice.list;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import notice.list.ActiveNoticeFragment;
import notice.list.ExpiredNoticeFragment;

/**
 * Pager adapter that shows the active and expired notice fragments.
 */
public class NoticePagerAdapter extends FragmentPagerAdapter {

    public int count;
    public int tabIndex;
    /**
     * Indexed by page position, so it needs at least count entries.
     */
    public String mTaskTitles[];

    public NoticePagerAdapter(FragmentManager fragmentManager, int count, int tabIndex, String[] mTaskTitles) {
        super(fragmentManager);
        this.count = count;
        this.tabIndex = tabIndex;
        this.mTaskTitles = mTaskTitles;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each page gets the title at its own position; mTaskTitles must hold a title for every
        // page.
        return this.mTaskTitles[position];
    }

    @Override
    public Fragment getItem(int position) {

        switch (position) {
            case 0:
                return new ActiveNoticeFragment();
            case 1:
                return new ExpiredNoticeFragment();
            default:
                return new ActiveNoticeFragment();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter uses this id to name the fragment it keeps for each page.
        return position;
    }
}
