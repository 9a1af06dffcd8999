/*
 * Moves the invoice screen's ViewPager to whichever tab is selected or selected again, reading the
 * pager from the hosting InvoiceTabsFragment.
 */
package app.invoice.tabs;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final InvoiceTabsFragment tabsFragment;

    public TabSelectionListener(InvoiceTabsFragment tabsFragment) {
        this.tabsFragment = tabsFragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        tabsFragment.viewPager.setCurrentItem(tab.getPosition());
    }

    /**
     * Nothing needs undoing when a tab loses selection.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Selecting the same tab again still forces the pager onto that page.
        tabsFragment.viewPager.setCurrentItem(tab.getPosition());
    }
}
