/*
 * Hosts the active and expired notice lists as two ViewPager pages under a two-tab TabLayout. The
 * start page comes from the "crmItemChildPosition" argument and is also passed to the pager
 * adapter. Tab taps reach the pager through NoticeTabListener, and page swipes reach the tabs
 * through the page-change listener, so the two stay in step. When the notice board module is
 * inactive, the header is hidden and the config error text shows, though the pager is still set
 * up.
 */
package notice.list;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.dashboard2.ModulePermissions;
import app.ui.notice.list.NoticePagerAdapter;

import app.analytics.AnalyticsTracker;

public class NoticeTabsFragment extends Fragment {

    public String[] tabTitles = {"Active ", "Expired "};

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public int selectedPosition = 0;

    public LinearLayout headerLayout;
    public TextView errorText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.fragment_event_tabs_new, container, false);

        headerLayout = mView.findViewById(R.id.header);
        errorText = mView.findViewById(R.id.mTxtError);

        tabLayout =  mView.findViewById(R.id.tab_layout);

        SharedPreferences preferences = getActivity().getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        Editor editor = preferences.edit();
        viewPager = mView.findViewById(R.id.mViewPager);

        if (getArguments() != null) {
            // If the key is missing from the bundle, getInt returns 0, the first tab; with no
            // arguments at all, the field keeps its default of 0.
            selectedPosition = getArguments().getInt("crmItemChildPosition");
        }

        for (int i = 0; i < tabTitles.length; ) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
            i++;
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // The tab count here is 2, one tab per title.
        NoticePagerAdapter pagerAdapter = new NoticePagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), selectedPosition, tabTitles);

        viewPager.setAdapter(pagerAdapter);
        // The page listener goes on first, so that the start page also selects its tab.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.setCurrentItem(selectedPosition);

        NoticeTabListener tabListener = new NoticeTabListener(this);
        // Added after the start page is set; from then on, each tab selection moves the pager to
        // that tab's position.
        tabLayout.addOnTabSelectedListener(tabListener);

        if (ModulePermissions.noticeboardActive) {
            headerLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);

        } else {
            headerLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));

        }


        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, unlike the dialog, which is tracked once per creation.
        AnalyticsTracker.trackScreen("Notice List");
    }
}
