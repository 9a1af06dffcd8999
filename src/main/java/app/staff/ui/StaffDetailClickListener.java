package app.staff.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.lockated.android.R;

import androidx.fragment.app.FragmentTransaction;

/**
 * Counterpart of StaffSearchClickListener. It acts only while search is shown: it closes the
 * details of a staff member opened from the search, then sets staffSearchFlag so the search
 * listener can act again.
 */
public class StaffDetailClickListener implements View.OnClickListener {
    public final StaffDetailActivity activity;

    public StaffDetailClickListener(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.staffSearchFlag) {
            FragmentTransaction fragmentTransaction = activity.getSupportFragmentManager().beginTransaction();
            Fragment prev = activity.getSupportFragmentManager().findFragmentByTag("staffDetail");
            if (prev != null) {
                fragmentTransaction.remove(prev);
            }
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();

            // This uses the same drawable that StaffSearchClickListener sets when search opens.
            StaffDetailActivity.searchIcon.setImageResource(R.drawable.ic_search_staff);
            activity.staffSearchFlag = true;
        }
    }
}
