package app.admin.event.list;

import com.google.android.material.tabs.TabLayout;

/**
 * Keeps the fragment, not its pager, so the pager is looked up on each selection.
 */
public class TabSelectListener implements TabLayout.d_2 {
    public final EventsTabFragment fragment;

    public TabSelectListener(EventsTabFragment fragment) {
        this.fragment = fragment;
    }

    // moves the pager to the position of the selected tab
    @Override
    public void b(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {

    }

    @Override
    public void c(TabLayout.g_2 tab) {
    }

}
