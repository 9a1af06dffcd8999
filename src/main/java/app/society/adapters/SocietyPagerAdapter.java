/*
 * Supplies three fragment pages: personal info, society details with mBottomBarView set to 1, and
 * a staff list. Each page's tab title comes from the titles list at the same position.
 */
package app.society.adapters;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.account.personal.PersonalInfoFragment;
import app.staff.ui2.StaffListFragment;

import java.util.ArrayList;

public class SocietyPagerAdapter extends FragmentPagerAdapter {
    public ArrayList<String> titles;

    @SuppressLint("WrongConstant")
    public SocietyPagerAdapter(FragmentManager manager, ArrayList<String> titles) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is
        // resumed. The lint suppression covers passing the number instead of the named constant.
        super(manager, 1);
        this.titles = titles;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is POSITION_NONE, so each notifyDataSetChanged makes the pager treat every page as
        // removed and set it up again.
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);

    }

    @Override
    public Fragment getItem(int position) {
        // Pages are chosen by position. If titles holds more than three entries, every position
        // past 2 gets a new PersonalInfoFragment.
        switch (position) {
            case 0:
                return new PersonalInfoFragment();
            case 1:
                SocietyDetailFragment fragment = new SocietyDetailFragment();
                Fragment fragmentReport = new SocietyDetailFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("mBottomBarView", 1);
                fragmentReport.setArguments(bundle);
                return fragmentReport;
            case 2:
                return new StaffListFragment();
        }
        return new PersonalInfoFragment();
    }
}
