package app.staff.ui;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;
import com.lockated.android.R;

import d.o.d.a0;
import d.o.d.a_2;

/**
 * Counterpart of StaffSearchClickListener. It acts only while search is shown, then sets
 * searchHidden so the search listener can act again.
 */
public class StaffDetailClickListener implements View.OnClickListener {
    public final StaffDetailActivity activity;

    public StaffDetailClickListener(StaffDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (!activity.searchHidden) {
            a0 fragmentTransaction = new a_2(activity.M());
            Fragment prev = activity.M().H("staffDetail");
            if (prev != null) {
                fragmentTransaction.i(prev);
            }
            fragmentTransaction.d(null);

            // This uses the same drawable that StaffSearchClickListener sets when search opens.
            StaffDetailActivity.searchIcon.setImageResource(R.drawable.ic_search_staff);
            activity.searchHidden = true;
        }
    }
}
