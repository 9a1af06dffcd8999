/*
 * Hosts a two-tab pager titled Facilities and Bookings. onCreateView creates one tab for each
 * tabTitles entry, builds a FacilityPagerAdapter sized by the TabLayout's tab count and opened at
 * selectedTab, and links pager and tabs both ways: TabLayoutOnPageChangeListener follows swipes,
 * and TabPageSelectListener moves the pager on tab events. ModulePermissions.cmsActive then
 * decides whether the content or a config_error message is shown.
 */
package app.facility.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.common.CommonHelpers;
import app.dashboard2.ModulePermissions;
import app.facility.adapter.FacilityPagerAdapter;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

public class FacilityTabsFragment extends Fragment implements AdapterView.OnItemClickListener{
	public TabLayout tabLayout;
	public ViewPager viewPager;
	/**
	 * Starts at 0 and takes the crmItemChildPosition value when j is non-null; it is both the
	 * adapter's start tab and the pager's current item.
	 */
	public int selectedTab;
	public String[] tabTitles = new String[]{"Facilities",
			"Bookings"};
	public TextView errorText;

	public LinearLayout contentLayout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_mycub, container,
				false);

		contentLayout = view.findViewById(R.id.linearLayout);
		errorText = view.findViewById(R.id.txtError);

		tabLayout = view.findViewById(R.id.tab_layout);
		viewPager = view.findViewById(R.id.mPagerAdapter);


		if (j != null) {
			selectedTab = j.getInt("crmItemChildPosition");
		}

		for (int i = 0; i < tabTitles.length; ) {
			TabLayout.Tab tab = tabLayout.h();
			tab.a(tabTitles[i]);
			// adds the tab to the layout and returns the next index
			i = CommonHelpers.addTabAndAdvance(tabLayout.e_4, tabLayout, tab, i, 1);
		}
		tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
		// getTabCount is read after the loop, so the adapter's page count matches the tabs just
		// added.
		FacilityPagerAdapter income_expense_pagerAdapter = new FacilityPagerAdapter(
				r(), tabLayout.getTabCount(), selectedTab, tabTitles);
		viewPager.setAdapter(income_expense_pagerAdapter);

		viewPager.setCurrentItem(selectedTab);
		viewPager.b(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

		// register the tab listener only once
		TabPageSelectListener selectListener = new TabPageSelectListener(this);
		if (!tabLayout.I.contains(selectListener)) {
			tabLayout.I.add(selectListener);
		}

		// The flag only toggles visibility; the tabs and the pager are set up either way.
		if (ModulePermissions.cmsActive) {
			contentLayout.setVisibility(View.VISIBLE);
			errorText.setVisibility(View.GONE);
		} else {
			contentLayout.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			errorText.setText(o().getResources().getString(R.string.config_error));
		}

		return view;
	}

	@Override
	public void p0() {
		super.p0();

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
	                        long id) {

	}
}
