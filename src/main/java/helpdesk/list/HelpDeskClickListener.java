/*
 * Opens a complaint's detail screen when its row is clicked. It takes the complaint at the stored
 * position from the adapter's list and passes its id as the String extra "complaint_id".
 */
package helpdesk.list;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;

/**
 * A resident's complaint row: opens its detail screen by complaint id.
 */
public class HelpDeskClickListener implements View.OnClickListener {

    public final HelpDeskFragment.HelpDeskAdapter adapter;
    /**
     * The position is fixed when the listener is built, so the adapter's list must still hold that
     * complaint at that index when the click comes.
     */
    public final int position;

    public HelpDeskClickListener(HelpDeskFragment.HelpDeskAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, HelpDeskDetailViewActivity.class);
        intent.putExtra("complaint_id", String.valueOf(adapter.complaints.get(position).getId()));
        adapter.context.startActivity(intent);
    }
}
