/*
 * Swaps the staff search fragment into the serchContainer view when staffSearchFlag allows it. It
 * uses the activity's support fragment manager and the fixed "staffSearch" tag so an earlier
 * instance can be found.
 */
package app.staff.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.lockated.android.R;

import app.staff.ui2.StaffSearchFragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Shows the staff search panel only while search is hidden. It then clears staffSearchFlag, so
 * further clicks do nothing until StaffDetailClickListener sets it again.
 */
public class StaffSearchClickListener implements View.OnClickListener {
    public final StaffDetailActivity activity;

    public StaffSearchClickListener(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.staffSearchFlag) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("staffSearch");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            StaffSearchFragment newFragment = new StaffSearchFragment();
            androidx.fragment.app.FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // replace removes whatever fragment sits in serchContainer and adds the new one under
            // the tag "staffSearch", which the tag lookup above searches for.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id.serchContainer, newFragment, "staffSearch");
            transaction.commit();

            // The icon is reset and the flag cleared once the commit is queued; commit runs the
            // transaction later, not at once.
            StaffDetailActivity.searchIcon.setImageResource(R.drawable.ic_search_staff);
            activity.staffSearchFlag = false;
        }
    }
}
