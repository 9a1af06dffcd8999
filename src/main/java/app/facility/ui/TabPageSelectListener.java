/*
 * Lets tab events drive FacilityTabsFragment's ViewPager: b moves it to the item numbered by the
 * tab's d field, while a and c do nothing.
 */
package app.facility.ui;

import com.google.android.material.tabs.TabLayout;

public class TabPageSelectListener implements TabLayout.d_2 {

	public final FacilityTabsFragment fragment;

	public TabPageSelectListener(FacilityTabsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void b(TabLayout.Tab tab) {
		fragment.viewPager.setCurrentItem(tab.d);
	}

	@Override
	public void a(TabLayout.Tab tab) {

	}

	@Override
	public void c(TabLayout.Tab tab) {

	}
}
