package app.ui.event.tabs;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards tab events to fragment.viewPager; a does nothing.
 */
public class TabSelectListener implements TabLayout.d_2 {
    public final EventTabsFragment fragment;

    public TabSelectListener(EventTabsFragment fragment) {
        this.fragment = fragment;
    }

    // Keeps the pager on the page of the chosen tab.
    @Override
    public void b(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    /**
     * Reselecting a tab moves the pager the same way as b, again to tab.d.
     */
    @Override
    public void c(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.Tab tab) {

    }
}
