/*
 * Shows the going, not-going and maybe lists for an event in three tabs backed by a ViewPager. Z
 * reads the three parcelable lists from the arguments and logs their sizes. c0 then builds a tab
 * for each title, hands all three lists to RsvpPagerAdapter, and links pager and tabs in both
 * directions: a TabLayout.h_2 is passed to the pager, and a TabSelectionListener moves the pager.
 * The adapter receives the lists as Z left them, unset if the arguments lacked those keys.
 */
package app.event.dialog;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import e.a.app.ui.event.RsvpPagerAdapter;
import e.a.shared.util.AppUtils;

import java.util.ArrayList;

public class RsvpDialog extends d.o.d.c_2 implements View.OnClickListener {


    /**
     * Its length sets the number of tabs made in c0, and the same array is handed to
     * RsvpPagerAdapter.
     */
    public String tabTitles[];
    public TabLayout tabLayout;
    public ViewPager pager;
    public ImageView closeButton;
    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> mayBeList;

    @Override
    public void M0(boolean isVisibleToUser) {
        super.M0(isVisibleToUser);
        if (S() && !isVisibleToUser) {
            H = true;
        }
    }

    @Override
    public void Z(@Nullable Bundle savedInstanceState) {
        super.Z(savedInstanceState);
        Bundle bundle = this.j;
        if (bundle != null) {
            // The keys are "GoingList", "NotGoingList" and "MayBeList" and must match the sender
            // exactly, including case.
            goingList = bundle.getParcelableArrayList("GoingList");
            AppUtils.logSize(goingList, AppUtils.newStringBuilder(""), "Size");
            notGoingList = this.j.getParcelableArrayList("NotGoingList");
            AppUtils.logSize(notGoingList, AppUtils.newStringBuilder(""), "Size");
            mayBeList = this.j.getParcelableArrayList("MayBeList");
            AppUtils.logSize(mayBeList, AppUtils.newStringBuilder(""), "Size");

        }
    }

    @Nullable
    @Override
    public View c0(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        @SuppressLint("InflateParams")
        View view = inflater.inflate(R.layout.fragment_rsvpdialog, new ConstraintLayout(o()), false);
        closeButton = view.findViewById(R.id.mEventFeedBackClose);
        tabTitles = new String[]{"GOING", "NOT-GOING", "MAYBE"};
        tabLayout = view.findViewById(R.id.mEventRsvptabs);
        pager = view.findViewById(R.id.mEventRsvpPager);


        // one tab per title, added to the layout by the helper
        TabLayout.g_2 tab;
        // The index moves on only by the value addTab returns; tab is always assigned in the body
        // before this update uses it.
        for (int i = 0; i < tabTitles.length; i = AppUtils.addTab(tabLayout.e_4, tabLayout, tab, i, 1)) {
            tab = tabLayout.h();
            tab.a(tabTitles[i]);
        }


        // ViewPager raises any limit below 1 to 1, so pages next to the current one are still
        // kept.
        pager.setOffscreenPageLimit(0);
        RsvpPagerAdapter adapter =
                new RsvpPagerAdapter(r(),
                        tabLayout.getTabCount(),
                        tabTitles,
                        goingList, notGoingList, mayBeList);
        pager.setAdapter(adapter);
        pager.setCurrentItem(0);
        pager.b(new TabLayout.h_2(tabLayout));
        // TabSelectionListener reads this fragment's pager, which is assigned above, before the
        // listener is registered.
        TabSelectionListener selectionListener = new TabSelectionListener(this);
        if (!tabLayout.I.contains(selectionListener)) {
            tabLayout.I.add(selectionListener);
        }
        closeButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.mEventFeedBackClose) {
            // Only the close button id is acted on.
            j0.dismiss();
        }

    }
}
