/*
 * Starts CreateStaffActivity from the StaffListFragment that holder.listener points to, then
 * collapses that fragment's floating action list.
 */
package app.staff.ui2;

import android.content.Intent;
import android.view.View;

import com.android.lockated.BottomTab.Account.Satff.Activity.CreateStaffActivity;

/**
 * Click handler for the create staff button.
 */
public class CreateStaffClickListener implements View.OnClickListener {
    public final StaffListFragment.StaffActionAdapter holder;

    public CreateStaffClickListener(StaffListFragment.StaffActionAdapter holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // Each use casts holder.listener to StaffListFragment, so a listener of any other type
        // throws ClassCastException before the activity starts.
        Intent intent = new Intent(((StaffListFragment) holder.listener).activity, CreateStaffActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ((StaffListFragment) holder.listener).startActivity(intent);
        ((StaffListFragment) holder.listener).hideFloatingList();
    }
}
