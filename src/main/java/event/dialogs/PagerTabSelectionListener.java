/*
 * Forwards tab taps in EventRsvpDialog's TabLayout to its ViewPager, the counterpart of the
 * page-change listener that moves tabs on swipes.
 */
package event.dialogs;

import com.google.android.material.tabs.TabLayout;

/**
 * onTabSelected moves the pager to tab.getPosition(). onTabUnselected and onTabReselected do
 * nothing.
 */
public class PagerTabSelectionListener implements TabLayout.OnTabSelectedListener {

    private final EventRsvpDialog fragment;

    public PagerTabSelectionListener(EventRsvpDialog fragment) {
        this.fragment = fragment;
    }

    public void onTabReselected(TabLayout.Tab tab) {
    }

    public void onTabSelected(TabLayout.Tab tab) {
        // viewPager is read at call time, so it must be assigned before the first selection, which
        // onCreateView does before registering this listener.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    public void onTabUnselected(TabLayout.Tab tab) {
    }
}
