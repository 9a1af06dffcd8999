/*
 * Builds the pages of a FragmentPagerAdapter from an array of titles. getItem picks the fragment
 * type by matching the title text at a position, and getPageTitle shows that same string, so the
 * title decides the content. About-style titles get a WebFragment with "pos" and "name" arguments,
 * and club titles get a FacilityTabsFragment carrying the child position. Unknown titles fall back
 * to a WebFragment with no arguments.
 */
package app.crm.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.base.core.feature.about.page.WebFragment;
import app.base.core.feature.committee.CommitteeFragment;
import app.society.directory.SocietyDirectoryFragment;
import app.ui.event.tabs.EventTabsFragment;
import app.facility.booking.FacilityTabsFragment;
import app.torvolin.list.TorvolinListFragment;
import app.society.members.MyGroupsFragment;
import helpdesk.list.HelpDeskFragment;
import app.invoice.tabs.InvoiceTabsFragment;
import notice.list.NoticeTabsFragment;
import app.osr.booking.OsrListFragment;
import app.polls.fragment.PollListFragment;

public class CrmTabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Number of tabs the pager shows.
     */
    public int count = 0;
    public String[] titles;
    public int startIndex = 0;
    /**
     * Passed unchanged to every FacilityTabsFragment this adapter creates.
     */
    public int childPosition = 0;
    /**
     * Reassigned by each getItem call that needs arguments, so it holds only the most recently
     * created bundle.
     */
    public Bundle args;

    public CrmTabPagerAdapter(FragmentManager fm, int count, int startIndex, int childPosition, String[] titles, Context context) {
        super(fm);
        this.count = count;
        this.startIndex = startIndex;
        this.childPosition = childPosition;
        this.titles = titles;
        context.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE).edit();
    }

    @Override
    public int getItemPosition(Object object) {
        // -1 is PagerAdapter.POSITION_UNCHANGED, so existing pages keep their place after
        // notifyDataSetChanged instead of being rebuilt.
        return -1;
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments with this id and reuses a fragment already held
        // under that tag. getItem therefore runs only when no fragment exists yet for the
        // position.
        return position;
    }

    @Override
    public int getCount() {
        // count must not exceed titles.length, or getItem throws ArrayIndexOutOfBoundsException.
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // A switch on a String throws NullPointerException if the title at this position is null.
        switch (titles[position]) {
            case "About Complex":
            case "About Business Park":
                fragment=new WebFragment();
                // A new Bundle for each fragment, so pages never share argument objects.
                args=new Bundle();
                args.putInt("pos",position);
                args.putString("name", "society");
                fragment.setArguments(args);
                break;
            case "Committee":
                fragment = new CommitteeFragment();
                break;
            case "About Northwind":
                fragment=new WebFragment();
                args=new Bundle();
                args.putInt("pos",position);
                args.putString("name", "society");
                fragment.setArguments(args);
                break;
            case "About Us":
            // These two titles get a WebFragment with the same arguments as the other about pages.
            case "Acme Projects":
                fragment=new WebFragment();
                args=new Bundle();
                args.putInt("pos",position);
                args.putString("name", "society");
                fragment.setArguments(args);
                break;
            case "Groups":
                fragment = new MyGroupsFragment();
                break;
            // Both titles get the same FacilityTabsFragment setup with the same childPosition, so
            // they differ only by their place in the pager.
            case "My Club":
            case "Down Town":
                fragment= new FacilityTabsFragment();
                args=new Bundle();
                args.putInt("crmItemChildPosition",childPosition);
                fragment.setArguments(args);
                break;
            case "Events":
                fragment = new EventTabsFragment();
                break;
            case "Helpdesk":
                fragment = new HelpDeskFragment();
                break;
            case "Notice Board":
                fragment = new NoticeTabsFragment();
                break;
            case "Polls":
                fragment = new PollListFragment();
                break;
            case "Bills & Payment":
                fragment = new InvoiceTabsFragment();
                break;
            case "Services":
                fragment = new OsrListFragment();
                break;
            case "Torvolin":
                fragment = new TorvolinListFragment();
                break;
            case "Quick Call":
                fragment =  new SocietyDirectoryFragment();
                break;
            // Any title not listed above, for example "Gallery", gets a WebFragment with no
            // arguments.
            default:
                fragment = new WebFragment();
                break;
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each position returns its own title, matching the title getItem uses for that tab.
        return titles[position];
    }
}
