/*
 * Hosts a two-tab document view, "Common Files" and "Flat Related", backed by a ViewPager whose
 * DocumentPagerAdapter receives the same titles. Swipes move the tab indicator through
 * TabLayoutOnPageChangeListener. Tab taps are handled by a TabSelectedListener built with this
 * fragment. Each resume reports the screen to AnalyticsTracker.
 */
package com.android.lockated.BottomTab.SocietyDocument.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.Home.activity.CRMActivity;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.core.ui.tabs.documents.adapter.DocumentPagerAdapter;
import app.core.ui.tabs.documents.listener.TabSelectedListener;
import app.analytics.AnalyticsTracker;

public class RelatedDocumentActivityFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager mViewPager;

    public Activity hostActivity;
    /**
     * Set in onCreateView and shared by the tab strip and the pager adapter, so tab i and page i
     * carry the same title.
     */
    public String[] tabTitles;

    public RelatedDocumentActivityFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_related_document, container, false);

        tabTitles = new String[]{"Common Files", "Flat Related"};
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        for (String titles : tabTitles) {
        tabLayout.addTab(tabLayout.newTab().setText(titles));
        }
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // Initializing ViewPager
        mViewPager = (ViewPager) view.findViewById(R.id.mViewPager);
        DocumentPagerAdapter pagerAdapter = new DocumentPagerAdapter(getChildFragmentManager(), tabTitles, hostActivity);

        mViewPager.setAdapter(pagerAdapter);
        // Selects the first tab
        mViewPager.setCurrentItem(0);

        // Keeps the selected tab in step with the page the user swipes to.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout.OnTabSelectedListener onTabSelectedListener = new TabSelectedListener(this);
        tabLayout.addOnTabSelectedListener(onTabSelectedListener);

        // The host is expected to be a CRMActivity; the cast fails for any other activity, while a
        // null result skips the menu update.
        CRMActivity crmActivity = (CRMActivity) getActivity();
        if (crmActivity != null) {
            crmActivity.updateDashboardMenuItem();
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so returning to this screen from another one logs it again.
        AnalyticsTracker.trackScreen("Documents View");
    }
}
