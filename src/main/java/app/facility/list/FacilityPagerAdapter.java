/*
 * Supplies the facility screen's pager: page 0 is the facility list, page 1 the booked-facility
 * list, and any other position another facility list. The page count comes from tabCount, and each
 * title is read from tabTitles, so that array needs at least tabCount entries.
 */
package app.facility.list;

import androidx.fragment.app.Fragment;

import app.facility.booking.BookedFacilityListFragment;
import app.facility.booking.FacilityListFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FacilityPagerAdapter  extends FragmentPagerAdapter {
    public int tabCount;
    public int titleIndex;
    public String[] tabTitles;
    public FacilityPagerAdapter(FragmentManager fm,int tabCount,int titleIndex,String[] titles){
        super(fm);
        this.tabCount=tabCount;
        this.titleIndex=titleIndex;
        this.tabTitles=titles;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each tab shows the title at its own position.
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FacilityListFragment();
            case 1:
                return new BookedFacilityListFragment();
            default:
                return new FacilityListFragment();
        }
    }
    @Override
    public int getItemPosition(Object object) {

        // -1 is PagerAdapter.POSITION_UNCHANGED, so existing pages keep their place when the
        // adapter is notified of changes.
        return -1;
    }
    @Override
    public long getItemId(int position) {

        // Using the position as the id means each position always maps to the same stored
        // fragment.
        return position;
    }
}
