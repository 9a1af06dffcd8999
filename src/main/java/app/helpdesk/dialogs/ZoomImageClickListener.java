/*
 * Acts on a pick from an options list in the helpdesk document pager; only the "Zoom Image" label
 * does anything. For that label it builds a Bundle with the adapter's document list under
 * "HELPDESK_DOCUMENT" and this listener's position under "item_position", then hands it to a new
 * DocumentViewerFragment.
 */
package app.helpdesk.dialogs;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;

import com.android.lockated.ResidentialUser.Helpdesk.Activty.HelpDeskDetailViewActivity;

import app.attachment.preview.DocumentViewerFragment;

public class ZoomImageClickListener implements DialogInterface.OnClickListener {
    public final HelpDeskDetailViewActivity.DocumentPagerAdapter holder;
    public final CharSequence[] options;
    public final int position;

    public ZoomImageClickListener(HelpDeskDetailViewActivity.DocumentPagerAdapter holder, CharSequence[] options, int position) {
        this.holder = holder;
        this.options = options;
        this.position = position;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onClick(DialogInterface dialog, int item) {
        if (options[item].equals("Zoom Image")) {
            DocumentViewerFragment newFragment = new DocumentViewerFragment();
            Bundle args = new Bundle();
            args.putParcelableArrayList("HELPDESK_DOCUMENT", holder.documents);
            // position was fixed when the listener was made for a page; item only indexes the
            // options labels.
            args.putInt("item_position", position);
            newFragment.G0(args);
            newFragment.W0(holder.activity.M(), "PreviewDialog");
        }
    }
}
