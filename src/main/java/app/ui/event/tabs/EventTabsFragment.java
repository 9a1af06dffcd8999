/*
 * Builds a two-tab screen whose tab strip and ViewPager are kept in step: swiping the pager moves
 * the selected tab, and selecting a tab moves the pager through TabSelectListener. The starting
 * page comes from the fragment arguments. It is passed both to the pager adapter and to
 * setCurrentItem. When the event module flag is off, the header holding the tabs is hidden and a
 * configuration error text is shown instead.
 */
package app.ui.event.tabs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.dashboard2.ModulePermissions;
import app.event.list.EventTabsPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

public class EventTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Array order fixes tab and page index: 0 is "Upcoming", 1 is "Past". Its length sets how many
     * tabs are added and, through getTabCount, how many pages the adapter is told about.
     */
    public String[] tabTitles = {"Upcoming", "Past"};
    public int initialPosition = 0;
    public LinearLayout header;
    public TextView errorText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_event_tabs_new, container, false);
        header = (LinearLayout) rootView.findViewById(R.id.header);
        errorText = (TextView) rootView.findViewById(R.id.mTxtError);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        SharedPreferences.Editor editor = getActivity().getSharedPreferences("LOCKATED_PREFS",
                Context.MODE_PRIVATE).edit();
        viewPager = rootView.findViewById(R.id.mViewPager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a missing position opens the
            // first tab.
            initialPosition = bundle.getInt("crmItemChildPosition");
        }

        for (String tab : tabTitles) {
            TabLayout.Tab newTab = tabLayout.newTab();
            newTab.setText(tab);
            tabLayout.addTab(newTab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        EventTabsPagerAdapter eventTabsPagerAdapter = new EventTabsPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), initialPosition, tabTitles);
        viewPager.setAdapter(eventTabsPagerAdapter);
        viewPager.setCurrentItem(initialPosition);

        // This is the pager-to-tab half of the two-way link; the TabSelectListener added below is
        // the tab-to-pager half.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabSelectListener tabSelectListener = new TabSelectListener(this);
        tabLayout.addOnTabSelectedListener(tabSelectListener);

        if (ModulePermissions.eventActive) {
            header.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);

            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }
        return rootView;

    }

}
