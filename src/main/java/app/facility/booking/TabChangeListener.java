package app.facility.booking;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the owning fragment's pager to the tab's d index from both b and c. a ignores the event.
 */
public class TabChangeListener implements TabLayout.d_2 {
    public final FacilityTabsFragment fragment;

    public TabChangeListener(FacilityTabsFragment tabsFragment) {
        fragment = tabsFragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void b(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }
}
