/*
 * Moves the given RsvpDialog's pager to the item given by the tab's d field, from both b and c; a
 * does nothing.
 */
package app.event.dialog;

import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.d_2 {

    public final RsvpDialog fragment;

    public TabSelectionListener(RsvpDialog userListDialog) {
        fragment = userListDialog;
    }

    @Override
    public void b(TabLayout.g_2 tab) {
        fragment.pager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g_2 tab) {
    }

    @Override
    public void c(TabLayout.g_2 tab) {
        fragment.pager.setCurrentItem(tab.d);
    }
}
