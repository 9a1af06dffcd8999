package admin.notice.fragments;

import com.google.android.material.tabs.TabLayout;

/**
 * Moves the fragment's pager to the index of the tab given to b; a and c ignore their tab.
 */
public class TabSelectListener
implements TabLayout.d_2 {
    public final EventTabsFragment fragment;

    public TabSelectListener(EventTabsFragment eventTabsFragment) {
        this.fragment = eventTabsFragment;
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        // keeps the pager in step with the selected tab
        this.fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }
}
