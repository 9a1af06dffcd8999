/*
 * Builds a two-tab screen, Facilities and Booking, whose ViewPager pages come from a
 * FacilityPagerAdapter. The start page comes from the crmItemChildPosition argument and defaults
 * to 0. Pager and tabs are kept in step both ways: a TabLayoutOnPageChangeListener moves the tab
 * when the page changes, and a TabChangeListener moves the pager when a tab is selected. The
 * content is shown only when ModulePermissions.cmsActive is set; otherwise an error text replaces
 * it.
 */
package app.facility.booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.dashboard2.ModulePermissions;
import app.facility.list.FacilityPagerAdapter;
import app.ui.misc.AppUtils;

public class FacilityTabsFragment extends Fragment {

    public LinearLayout contentLayout;
    /**
     * The titles also fix the tab count, since one tab is added per entry and the pager adapter
     * receives both the tab count and this array.
     */
    public String tabTitles[] = {"Facilities", "Booking"};
    public int selectedPosition;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public TextView errorView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mycub, container, false);//inflate layout
        contentLayout = view.findViewById(R.id.linearLayout);
        errorView = view.findViewById(R.id.txtError);
        View v = view.findViewById(R.id.colorView);
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.mPagerAdapter);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments selectedPosition keeps its field default of 0, so the Facilities
            // page opens first.
            selectedPosition = bundle.getInt("crmItemChildPosition", 0);
        }
        int length = tabTitles.length;
        // The loop has no increment of its own; i advances only through the value addTabAndAdvance
        // returns, here with a step of 1.
        for (int i = 0; i < length; ) {
            String s = tabTitles[i];
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(s);
            // adds the tab and returns the next index
            i = AppUtils.addTabAndAdvance(tabLayout, tab, i, 1);
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        // selectedPosition goes to the adapter as well as to setCurrentItem below.
        FacilityPagerAdapter pagerAdapter = new FacilityPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), selectedPosition, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // The page listener goes on first, so that the start page also selects its tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(selectedPosition);
        TabChangeListener listener = new TabChangeListener(this);
        // The tab listener is added after setCurrentItem, so the initial tab selection does not
        // pass back through it to the pager.
        tabLayout.addOnTabSelectedListener(listener);
        if (ModulePermissions.cmsActive) {
            contentLayout.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            contentLayout.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
            errorView.setText("Need to be configured");
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
