package app.staff.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.lockated.android.R;

import app.staff.ui2.StaffSearchFragment;
import d.o.d.a0;
import d.o.d.a_2;
import d.o.d.r;

/**
 * Shows the staff search panel only while search is hidden. It then clears searchHidden, so
 * further clicks do nothing until StaffDetailClickListener sets it again.
 */
public class StaffSearchClickListener implements View.OnClickListener {
    public final StaffDetailActivity activity;

    public StaffSearchClickListener(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.searchHidden) {
            a0 fragmentTransaction = new a_2(activity.M());
            Fragment prev = activity.M().H("staffSearch");
            if (prev != null) {
                fragmentTransaction.i(prev);
            }
            fragmentTransaction.d(null);
            StaffSearchFragment newFragment = new StaffSearchFragment();
            r fragmentManager = activity.M();
            a_2 transaction = new a_2(fragmentManager);
            // The "staffSearch" tag is the same name the lookup above searches for on a later
            // click.
            transaction.j(R.id.serchContainer, newFragment, "staffSearch");
            transaction.e();

            StaffDetailActivity.searchIcon.setImageResource(R.drawable.ic_search_staff);
            activity.searchHidden = false;
        }
    }
}
