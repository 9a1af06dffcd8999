/*
 * Hosts the user-management tabs, Pending, Approved and Rejected, in a TabLayout over a ViewPager
 * fed by UserPagerAdapter. onCreateView only inflates the layout; tabs, adapter and listeners are
 * wired in onViewCreated, once the views exist. Swipes move the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps go to UserTabSelectedListener, which receives this
 * fragment. A list item click opens UserDetailActivity with the clicked position.
 */
package admin.users;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import admin.users.adapter.UserPagerAdapter;
import admin.users.detail.UserDetailActivity;

public class ManageUsersFragment extends Fragment implements AdapterView.OnItemClickListener {

    public Activity activity;
    public String[] tabTitles = {"Pending User", "Approved User", "Rejected User"};
    public ViewPager viewPager;
    public TabLayout tabLayout;

    public ManageUsersFragment() {
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an Activity; it is the context for the detail intent and the
        // preferences lookup.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_user_manage_admin, container, false);
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, UserDetailActivity.class);
        // The clicked position travels under the key AdminUserPosition.
        intent.putExtra("AdminUserPosition", position);
        // If UserDetailActivity is already in the task, the activities above it are closed before
        // it receives this intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        SharedPreferences mPrefs = activity.getSharedPreferences("LOCKATED_PREFS", Context.MODE_PRIVATE);
        SharedPreferences.Editor mPrefsEditor = mPrefs.edit();

        RelativeLayout mLandingContainer = (RelativeLayout) rootView.findViewById(R.id.mLandingContainer);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);

        viewPager = (ViewPager) rootView.findViewById(R.id.noticeBoardPager);

        // Tabs are added before the adapter is built so getTabCount returns 3, the page count
        // passed to UserPagerAdapter.
        for (String name : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(name);
            tabLayout.addTab(tab);
        }

        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        final UserPagerAdapter adapter = new UserPagerAdapter(getChildFragmentManager(),
                tabLayout.getTabCount(), tabTitles);
        viewPager.setAdapter(adapter);
        // Opens on the first tab.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new UserTabSelectedListener(this));
    }
}
