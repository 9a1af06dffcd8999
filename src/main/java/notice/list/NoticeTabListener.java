package notice.list;

import com.google.android.material.tabs.TabLayout;

/**
 * Only selection acts, moving the owning fragment's pager to tab.d. The other two callbacks do
 * nothing.
 */
public class NoticeTabListener  implements TabLayout.d_2 {

    public final NoticeTabsFragment fragment;

    public NoticeTabListener(NoticeTabsFragment fragment) {
        this.fragment = fragment;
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

    }


}
