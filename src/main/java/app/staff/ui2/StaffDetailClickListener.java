/*
 * Opens StaffDetailActivity from the StaffListFragment behind holder.listener and then collapses
 * its floating list. It passes staff_search_off as the string "false" and, when staffWorkingList
 * has entries, the id of its first element as StaffId.
 */
package app.staff.ui2;

import android.content.Intent;
import android.view.View;

import com.android.lockated.BottomTab.Account.Satff.Activity.StaffDetailActivity;

/**
 * Opens the staff detail screen for the first staff entry of the list.
 */
public class StaffDetailClickListener implements View.OnClickListener {
    public final StaffListFragment.StaffActionAdapter holder;

    public StaffDetailClickListener(StaffListFragment.StaffActionAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(((StaffListFragment) holder.listener).activity, StaffDetailActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The flag is sent as a String, not a boolean, so the receiver has to read it as a string
        // extra.
        intent.putExtra("staff_search_off", "false");
        // With an empty staffWorkingList no StaffId extra is added, and the detail screen is
        // started without an id.
        if (!((StaffListFragment) holder.listener).staffWorkingList.isEmpty()) {
            intent.putExtra("StaffId", ((StaffListFragment) holder.listener).staffWorkingList.get(0).getId());
        }
        ((StaffListFragment) holder.listener).startActivity(intent);
        ((StaffListFragment) holder.listener).hideFloatingList();
    }
}
