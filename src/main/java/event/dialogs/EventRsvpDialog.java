/*
 * Shows an event's RSVP responses in three tabs (going, not going, maybe) backed by a ViewPager.
 * onCreate reads the three parcelable lists from the arguments, and onCreateView builds the tabs
 * from tabTitles and hands the same titles, the tab count and the lists to RsvpPagerAdapter. Tabs
 * and pager are kept in step both ways: a TabLayoutOnPageChangeListener moves the tab indicator on
 * swipes, and a PagerTabSelectionListener moves the pager when a tab is tapped. The close icon
 * dismisses the dialog.
 */
package event.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import app.event.list.RsvpPagerAdapter;

import java.util.ArrayList;

public class EventRsvpDialog extends DialogFragment implements View.OnClickListener {

    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> maybeList;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView closeButton;
    public String[] tabTitles;

    @Override
    public void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            // Each list stays null when the fragment has no arguments or the key ("GoingList",
            // "NotGoingList", "MayBeList") is absent.
            goingList = bundle2.getParcelableArrayList("GoingList");
            AppUtils.logList(goingList, AppUtils.newBuilder(""), "Size");
            notGoingList = getArguments().getParcelableArrayList("NotGoingList");
            AppUtils.logList(notGoingList, AppUtils.newBuilder(""), "Size");
            maybeList = getArguments().getParcelableArrayList("MayBeList");
            AppUtils.logList(maybeList, AppUtils.newBuilder(""), "Size");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_rsvpdialog_new, new ConstraintLayout(getActivity()), false);
        closeButton = (ImageView) inflate.findViewById(R.id.mEventFeedBackClose);
        // The array order fixes the tab positions: 0 is GOING, 1 is NOT-GOING and 2 is MAYBE, and
        // the same positions are used by the pager.
        tabTitles = new String[]{"GOING", "NOT-GOING", "MAYBE"};
        tabLayout = (TabLayout) inflate.findViewById(R.id.mEventRsvptabs);
        viewPager = (ViewPager) inflate.findViewById(R.id.mEventRsvpPager);
        TabLayout.Tab h;
        // each step adds the prepared tab and moves to the next title
        for (int i = 0; i < tabTitles.length; i = AppUtils.addTabAndAdvance(tabLayout, h, i, 1)) {
            String tab = tabTitles[i];
            h = tabLayout.newTab();
            h.setText(tab);
        }
        // ViewPager raises any limit below 1 to 1, so the pages next to the current one are still
        // kept.
        viewPager.setOffscreenPageLimit(0);
        // The tab count is read after the loop, so the adapter gets as many pages as there are
        // tabs; the child fragment manager scopes the fragments the adapter manages to this
        // dialog.
        viewPager.setAdapter(new RsvpPagerAdapter(getChildFragmentManager(), tabLayout.getTabCount(), tabTitles, goingList, notGoingList, maybeList));
        // Opens on the GOING tab.
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        TabLayout tabLayout2 = tabLayout;
        PagerTabSelectionListener selectionListener = new PagerTabSelectionListener(this);
        // register the tab listener only once
        tabLayout2.addOnTabSelectedListener(selectionListener);
        closeButton.setOnClickListener(this);
        // With no onCreateDialog override, DialogFragment puts this view into its default dialog.
        return inflate;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.mEventFeedBackClose) {
            getDialog().dismiss();
        }
    }
}
