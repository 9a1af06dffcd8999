package event.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.common.CommonUtils;
import app.event.list.RsvpPagerAdapter;

import java.util.ArrayList;

/**
 * Dialog with GOING, NOT-GOING and MAYBE tabs, each page backed by its list from the arguments.
 */
public class EventRsvpDialog extends d.o.d.c_2 implements View.OnClickListener {

    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> maybeList;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ImageView closeButton;
    public String[] tabTitles;

    @Override
    public void M0(boolean z) {
        super.M0(z);
        if (S() && !z) {
            H=true;
        }
    }

    @Override
    public void Z(Bundle bundle) {
        super.Z(bundle);
        Bundle bundle2 = this.j;
        if (bundle2 != null) {
            // A missing key leaves that list null, and it is passed to the adapter as is.
            goingList = bundle2.getParcelableArrayList("GoingList");
            CommonUtils.logListSize(goingList, CommonUtils.newStringBuilder(""), "Size");
            notGoingList = this.j.getParcelableArrayList("NotGoingList");
            CommonUtils.logListSize(notGoingList, CommonUtils.newStringBuilder(""), "Size");
            maybeList = this.j.getParcelableArrayList("MayBeList");
            CommonUtils.logListSize(maybeList, CommonUtils.newStringBuilder(""), "Size");
        }
    }

    @Override
    public View c0(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_rsvpdialog_new, new ConstraintLayout(o()), false);
        closeButton = (ImageView) inflate.findViewById(R.id.mEventFeedBackClose);
        // Titles and lists go to the adapter in this same order, so page i matches tab i.
        tabTitles = new String[]{"GOING", "NOT-GOING", "MAYBE"};
        tabLayout = (TabLayout) inflate.findViewById(R.id.mEventRsvptabs);
        viewPager = (ViewPager) inflate.findViewById(R.id.mEventRsvpPager);
        TabLayout.g_2 h;
        // each step adds the prepared tab and moves to the next title
        for (int i = 0; i < tabTitles.length; i = CommonUtils.addTabAndStep(tabLayout.e_4, tabLayout, h, i, 1)) {
            String tab = tabTitles[i];
            h = tabLayout.h();
            h.a(tab);
        }
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still built.
        viewPager.setOffscreenPageLimit(0);
        // After the loop, the tab count is 3, one for each title.
        viewPager.setAdapter(new RsvpPagerAdapter(r(), tabLayout.getTabCount(), tabTitles, goingList, notGoingList, maybeList));
        viewPager.setCurrentItem(0);
        // This keeps the tabs in step with swipes. The listener below handles the other direction.
        viewPager.b(new TabLayout.h_2(tabLayout));
        TabLayout tabLayout2 = tabLayout;
        PagerTabSelectionListener selectionListener = new PagerTabSelectionListener(this);
        // register the tab listener only once
        if (!tabLayout2.I.contains(selectionListener)) {
            tabLayout2.I.add(selectionListener);
        }
        closeButton.setOnClickListener(this);
        return inflate;
    }

    public void onClick(View view) {
        if (view.getId() == R.id.mEventFeedBackClose) {
            j0.dismiss();
        }
    }
}
