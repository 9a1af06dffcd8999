/*
 * Pager adapter for the dashboard. getCount reports the tab count it was built with, and each
 * page's title string picks the fragment to create, so the order of titles decides the order of
 * screens. The My Club page also receives childPosition as an argument.
 */
package app.dashboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import admin.notice.fragments.EventTabsFragment;
import admin.users.ManageUsersFragment;
import app.admin.event.list.EventsTabFragment;
import app.facility.booking.FacilityTabsFragment;
import app.helpdesk.pending.PendingComplaintsFragment;
import app.client.main.screens.osr.admin.OsrAppointmentsFragment;
import app.misc.DefaultTabFragment;
import app.notice.callback.QuickCallFragment;
import app.poll.ui.PollFragment;

public class DashboardPagerAdapter extends FragmentPagerAdapter {

    public Bundle args;
    public int tabOffset = 0;
    public int childPosition = 0;
    public int tabCount;
    public String[] titles;


    /**
     * titles must hold at least tabCount entries, because getCount() reports tabCount pages and getItem()
     * indexes titles by position.
     */
    public DashboardPagerAdapter(FragmentManager fragmentManager, int tabCount, int tabOffset, int childPosition, String[] titles, Context applicationContext) {
        super(fragmentManager);
        this.tabCount = tabCount;
        this.tabOffset = tabOffset;
        this.childPosition = childPosition;
        this.titles = titles;
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        sharedPreferences.edit();
    }

    @Override
    public int getCount() {
        return tabCount;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // Each position shows its own entry in titles.
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Titles are matched exactly and case-sensitively. "Construction Updates" and "Stay
        // Updated" share the default screen, and a null title would throw here.
        switch (titles[position]) {
            case "Construction Updates":
            case "Stay Updated":
                fragment = new DefaultTabFragment();
                break;
            case "Events":
                fragment = new EventsTabFragment();

                break;
            case "Services":
                fragment = new OsrAppointmentsFragment();
                break;
            case "Helpdesk":
                fragment = new PendingComplaintsFragment();
                break;

            case "Quick Call":
                fragment = new QuickCallFragment();
                break;
            case "Notice Board":
                fragment = new EventTabsFragment();
                break;

            case "Manage User":

                fragment = new ManageUsersFragment();

                break;

            case "My Club":

                fragment = new FacilityTabsFragment();
                // A fresh Bundle is made for each My Club page and also kept in args, replacing
                // any earlier one; the key is "crmItemChildPosition".
                args = new Bundle();
                args.putInt("crmItemChildPosition", childPosition);
                fragment.setArguments(args);
                break;
            case "Polls":
                fragment = new PollFragment();

                break;

            // Any title not listed above, such as a misspelling, falls back to the default screen
            // rather than failing.
            default:
                fragment = new DefaultTabFragment();
                break;
        }

        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so notifying a change does not rebuild the pages
        // already created.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter names cached fragments by this id, so a position keeps its first
        // fragment even if the title at that position later changes.
        return position;
    }

}
