/*
 * Opens the first document attached to a complaint log entry in ShowImage, passing its URL under
 * the imageUrlString extra. The clicked view's tag picks the entry.
 */
package app.helpdesk.documents;

import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity.PendingComplaintsDetailViewActivity;
import com.android.lockated.CommonFiles.utils.ShowImage;

public class DocumentClickListener implements View.OnClickListener {

    public final PendingComplaintsDetailViewActivity activity;

    public DocumentClickListener(PendingComplaintsDetailViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The view's tag must hold an Integer index into complaintLogList. A missing tag fails
        // unboxing with NullPointerException.
        int pos = (Integer) v.getTag();
        // Entries without documents do nothing; when several are attached, only the one at index 0
        // is opened.
        if (activity.complaintLogList.get(pos).getDocuments().size() != 0) {
            Intent mIntent = new Intent(activity.getApplicationContext(), ShowImage.class);
            mIntent.putExtra("imageUrlString", activity.complaintLogList.get(pos).getDocuments().get(0).getDocument());
            activity.startActivity(mIntent);
        }
    }
}
