/*
 * Builds the admin events screen in three steps. It adds one tab per entry in tabTitles, creates a
 * pager whose adapter gets the resulting tab count, and attaches listeners in both directions so
 * that a swipe selects the matching tab and a tab tap moves the pager.
 */
package app.admin.event.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.admin.event.tabs.EventTabsAdapter;
import app.ui.misc.AppUtils;

public class EventsTabFragment extends Fragment {

    public String[] tabTitles = {"Upcoming", "Past"};
    public ViewPager viewPager;
    public TabLayout tabLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_event_admin_new, container, false);

        tabLayout = view.findViewById(R.id.tab_layout);

        // one tab per title; the helper adds the tab and returns the next index
        TabLayout layout;
        TabLayout.Tab tab;
        // layout and tab are assigned in the body, so the update step receives the tab just built
        // for index i before the next loop check.
        for (int i = 0; i < tabTitles.length; i = AppUtils.addTabAndAdvance(layout, tab, i, 1)) {
            layout = tabLayout;
            tab = layout.newTab();
            tab.setText(tabTitles[i]);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = view.findViewById(R.id.mViewPager);
        // The tab count is read after the loop, so with two titles the adapter reports two pages.
        EventTabsAdapter adapter = new EventTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), tabTitles);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabSelectListener listener = new TabSelectListener(this);
        tabLayout.addOnTabSelectedListener(listener);

        return view;
    }

}
