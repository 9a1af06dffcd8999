/*
 * Handles a pick from a list of image options on the helpdesk detail screen, choosing an action by
 * the picked label's text. "View Image" opens ShowImage with the activity's image path, and
 * "Change Image" reopens the attachment chooser. Any other label removes the comment image and its
 * encoded data, so the add-image button shows again.
 */
package app.helpdesk.dialogs;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.ResidentialUser.Helpdesk.Activty.HelpDeskDetailViewActivity;

public class ImageOptionsClickListener implements DialogInterface.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final CharSequence[] options;

    public ImageOptionsClickListener(HelpDeskDetailViewActivity activity, CharSequence[] options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Matching is by exact label text, so the options array must carry these strings
        // unchanged; item is an index into that array.
        if (options[item].equals("View Image")) {
            Intent i = new Intent(activity.getApplicationContext(), ShowImage.class);
            i.putExtra("imagePathString", activity.imagePath);
            activity.startActivity(i);
        } else {
            if (options[item].equals("Change Image")) {
                HelpDeskDetailViewActivity.openAttachmentChooser(activity);
            } else {
                activity.addCommentImageButton.setVisibility(View.VISIBLE);
                activity.commentImage.setImageBitmap(null);
                activity.encodedImage = "";
                activity.hasImage = false;
            }
        }

    }
}
