/*
 * Feeds a three-page RSVP pager from three responder lists held in public fields. getCount and
 * getPageTitle return what the caller passed in. getItem builds a new fragment for each request:
 * position 0 comes from the going fragment's factory, and positions 1 and 2 get a new fragment
 * with its list set in a Bundle.
 */
package app.event.list;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;

import app.ui.event.tabs.GoingListFragment;
import app.ui.event.tabs.MaybeListFragment;
import app.ui.event.tabs.NotGoingListFragment;

import java.util.ArrayList;

/**
 * The RSVP dialog's pager: page 0 lists who is going, 1 who is not going, 2 who may go. Each page
 * gets its list under the key its fragment reads.
 */
public class RsvpPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller sets this count, and it is not checked against titles. titles must have at least
     * count entries, because getPageTitle indexes it by position.
     */
    public int count;
    public String[] titles;
    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> maybeList;

    public RsvpPagerAdapter(FragmentManager fm, int count, String[] titles, ArrayList<GoingList> goingList,
                            ArrayList<NotGoingList> notGoingList, ArrayList<MaybeList> maybeList) {
        super(fm);
        this.count = count;
        this.titles = titles;
        this.goingList = goingList;
        this.notGoingList = notGoingList;
        this.maybeList = maybeList;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 gets its list through GoingListFragment's own factory. The other two pages get
        // theirs through the Bundle built below.
        if (position == 0) {
            return GoingListFragment.newInstance(goingList);
        }
        Bundle args = new Bundle();
        Fragment fragment;
        // Every position other than 0 and 1 falls to the else branch, so with a count of 3,
        // position 2 is the maybe page.
        if (position == 1) {
            args.putParcelableArrayList("notgoinglist", notGoingList);
            fragment = new NotGoingListFragment();
        } else {
            args.putParcelableArrayList("mayBelist", maybeList);
            fragment = new MaybeListFragment();
        }
        // The arguments are attached before the fragment is returned, so the fragment can read its
        // list once it is created.
        fragment.setArguments(args);
        return fragment;
    }
}
