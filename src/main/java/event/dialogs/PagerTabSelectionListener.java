package event.dialogs;

import com.google.android.material.tabs.TabLayout;

/**
 * b and c both move the pager to tab.d. a does nothing.
 */
public class PagerTabSelectionListener implements TabLayout.d_2 {

    private final EventRsvpDialog fragment;

    public PagerTabSelectionListener(EventRsvpDialog fragment) {
        this.fragment = fragment;
    }

    public void a(TabLayout.g_2 tab) {
    }

    public void b(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }

    public void c(TabLayout.g_2 tab) {
        fragment.viewPager.setCurrentItem(tab.d);
    }
}
