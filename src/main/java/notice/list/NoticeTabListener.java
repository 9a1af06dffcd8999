package notice.list;

import com.google.android.material.tabs.TabLayout;

/**
 * Only selection acts, moving the owning fragment's pager to tab.getPosition(). The other two callbacks do
 * nothing.
 */
public class NoticeTabListener  implements TabLayout.OnTabSelectedListener {

    public final NoticeTabsFragment fragment;

    public NoticeTabListener(NoticeTabsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }


}
