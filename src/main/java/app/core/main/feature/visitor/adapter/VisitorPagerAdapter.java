package app.core.main.feature.visitor.adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lockated.android.R;

import app.visitor.corner.GatekeeperListFragment;
import app.visitor.corner.GatekeeperRefreshFragment;
import app.visitor.corner.VehicleInOutFragment;
import app.visitor.corner.VisitorRequestListFragment;

/**
 * Pages of the visitor tabs, one per title: "Visitors" the expected visitors, "Requests" the
 * approval requests, "Cab" the cabs in and out, "Favourite" the favourite visitors. refresh() makes
 * the pager build its pages again, so a selected tab shows fresh data.
 */
public class VisitorPagerAdapter extends FragmentStatePagerAdapter {

    public int tabCount;
    public String[] tabTitles;

    public VisitorPagerAdapter(FragmentManager fragmentManager, int tabCount, String[] tabTitles) {
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.tabCount = tabCount;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        switch (tabTitles[position]) {
            case "Visitors":
                return new GatekeeperListFragment();
            case "Requests":
                return new VisitorRequestListFragment();
            case "Cab":
                return new VehicleInOutFragment();
            case "Favourite":
                return new GatekeeperRefreshFragment();
            default:
                return new EmptyPage();
        }
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    /** A tab whose list the app has no screen for ("Attendance"): it says there is no data. */
    public static class EmptyPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_visitor_request, container, false);
            view.findViewById(R.id.mRecyclerView).setVisibility(View.GONE);
            view.findViewById(R.id.mProgressBarView).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.mTxtError)).setText(R.string.no_data_error);
            return view;
        }
    }
}
