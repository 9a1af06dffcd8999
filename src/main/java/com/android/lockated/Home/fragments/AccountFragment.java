/*
 * Shows a profile screen as three swipeable tabs for personal info, society details and staff,
 * backed by SocietyPagerAdapter on the fragment's child fragment manager. Once the view exists it
 * also asks the hosting CRMActivity to refresh its dashboard menu item.
 */
package com.android.lockated.Home.fragments;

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

import app.society.adapters.SocietyPagerAdapter;

import java.util.ArrayList;

public class AccountFragment extends Fragment {
    public ViewPager detailPager;
    public ArrayList<String> tabTitles;
    public SocietyPagerAdapter pagerAdapter;
    public int startTab = 0;
    public Activity activity;
    public TabLayout tabLayout;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept as a plain Activity to read string resources in onViewCreated, which
        // runs after this attach.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        tabTitles = new ArrayList<>();
        tabTitles.add(activity.getString(R.string.personal_info));
        tabTitles.add(activity.getString(R.string.society_details));
        tabTitles.add(activity.getString(R.string.staff));
        detailPager = view.findViewById(R.id.mViewPagerDetail);
        tabLayout = view.findViewById(R.id.mViewPagerSlidingTabs);

        // The child fragment manager keeps the tab fragments scoped to this fragment;
        // setupWithViewPager then builds the tabs from the adapter, so startTab 0 opens personal
        // info.
        pagerAdapter = new SocietyPagerAdapter(getChildFragmentManager(), tabTitles);
        detailPager.setAdapter(pagerAdapter);
        detailPager.setCurrentItem(startTab);
        tabLayout.setupWithViewPager(detailPager);

        // The cast requires the host to be CRMActivity; getActivity returns null only when the
        // fragment is detached.
        CRMActivity crm = (CRMActivity) getActivity();
        if (crm != null) {
            crm.updateDashboardMenuItem();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
