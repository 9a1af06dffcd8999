/*
 * Opens the detail screen for one pending complaint when its list row is tapped. The adapter
 * creates one instance per bound row with that row's position. On click it reads the complaint at
 * that position from the adapter's list and passes its id on.
 */
package app.helpdesk.pending;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;

public class ComplaintClickListener implements View.OnClickListener {

    public final PendingComplaintsFragment.ComplaintsAdapter adapter;
    /**
     * Index captured at bind time; the complaint is looked up in the list only when the click
     * happens.
     */
    public final int position;

    public ComplaintClickListener(PendingComplaintsFragment.ComplaintsAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View v) {
        Intent nextActivity = new Intent(adapter.fragment.getActivity(), PendingComplaintsDetailViewActivity.class);
        // The id is stored as a String, so reading it back needs a string extra getter rather than
        // an int one.
        nextActivity.putExtra("complaint_id", String.valueOf(adapter.complaints.get(position).getId()));
        adapter.fragment.startActivity(nextActivity);
    }
}
