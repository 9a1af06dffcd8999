/*
 * Opens the image viewer for the first document of a complaint log entry when that entry's view is
 * clicked. The entry index comes from the clicked view's tag, which must hold an Integer, and
 * entries without documents are ignored.
 */
package app.helpdesk.newdialogs;

import android.content.Intent;
import android.view.View;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;

public class ViewDocumentClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;

    public ViewDocumentClickListener(HelpDeskDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int position = (int) v.getTag();
        if (activity.complaintLogs.get(position).getDocuments().size() != 0) {
            Intent i = new Intent(activity.getApplicationContext(), ShowImage.class);
            i.putExtra("imageUrlString", activity.complaintLogs.get(position).getDocuments().get(0).getDocument());
            activity.startActivity(i);
        }
    }
}
