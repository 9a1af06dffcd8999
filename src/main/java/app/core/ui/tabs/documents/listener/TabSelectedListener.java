/*
 * Only selection moves the pager: the tapped tab's position goes straight to the fragment's
 * mViewPager, so tab order has to match page order. Unselecting or reselecting a tab does nothing.
 */
package app.core.ui.tabs.documents.listener;

import com.android.lockated.BottomTab.SocietyDocument.fragment.RelatedDocumentActivityFragment;
import com.google.android.material.tabs.TabLayout;

/** A tap on a documents tab shows its page. */
public class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    public final RelatedDocumentActivityFragment fragment;

    public TabSelectedListener(RelatedDocumentActivityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.mViewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
