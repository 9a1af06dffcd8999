package admin.users.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import admin.users.UserListFragment;

/**
 * The manage-users tabs: one list of the society's members per title, each showing the members
 * whose status is the title's first word (Pending, Approved, Rejected).
 */
public class UserPagerAdapter extends FragmentStatePagerAdapter {
    public final int tabCount;
    public final String[] titles;

    public UserPagerAdapter(FragmentManager fm, int tabCount, String[] titles) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return UserListFragment.newInstance(titles[position].split(" ")[0]);
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
