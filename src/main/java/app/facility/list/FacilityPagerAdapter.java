package app.facility.list;

import androidx.fragment.app.Fragment;

import app.facility.booking.BookedFacilityListFragment;
import app.facility.booking.FacilityListFragment;
import d.o.d.r;
import d.o.d.w;

public class FacilityPagerAdapter  extends w {
    public int tabCount;
    public int titleIndex;
    public String[] tabTitles;
    public FacilityPagerAdapter(r fm,int tabCount,int titleIndex,String[] titles){
        super(fm);
        this.tabCount=tabCount;
        this.titleIndex=titleIndex;
        this.tabTitles=titles;
    }

    @Override
    public int c() {
        return tabCount;
    }

    @Override
    public CharSequence e(int position) {
        // Every tab shows the same title, tabTitles[titleIndex], whatever the position. titleIndex
        // must be a valid index into tabTitles.
        return tabTitles[titleIndex];
    }

    @Override
    public Fragment m(int position) {
        // Position 1 shows booked facilities. Position 0 and any other position show the facility
        // list.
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
    public int d(Object object) {

        return -1;
    }
    @Override
    public long n(int position) {

        return position;
    }
}
