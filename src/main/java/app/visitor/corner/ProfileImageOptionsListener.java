/*
 * Handles a choice in the profile image dialog, working on either the visitor image or the ID
 * image depending on imageType. "View Image" opens ShowImage with the matching stored path,
 * "Change Image" hands the dialog to GuestPreviewDialog.changeImage, and any other option clears
 * the chosen image.
 */
package app.visitor.corner;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.lockated.android.R;

public class ProfileImageOptionsListener implements DialogInterface.OnClickListener {

    public final GuestPreviewDialog fragment;
    public final CharSequence[] options;

    public ProfileImageOptionsListener(GuestPreviewDialog fragment, CharSequence[] options) {
        this.fragment = fragment;
        this.options = options;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (options[which].equals("View Image")) {

            // Only the exact value "vImage" selects the visitor image; every other imageType value
            // refers to the ID image.
            if (fragment.imageType.equals("vImage")) {
                Intent intent = new Intent(fragment.context, ShowImage.class);
                intent.putExtra("imagePathString", fragment.visitorImagePath);
                fragment.startActivity(intent);
            } else {
                Intent intent = new Intent(fragment.context, ShowImage.class);
                intent.putExtra("imagePathString", fragment.idImagePath);
                fragment.startActivity(intent);
            }
        } else if (options[which].equals("Change Image")) {
            GuestPreviewDialog.changeImage(fragment);
        } else {
            // any other option removes the current image
            if (fragment.imageType.equals("vImage")) {
                // The visitor image gets the placeholder drawable back and its set flag cleared;
                // the ID image only has its data emptied and no view is reset.
                fragment.visitorImageView.setImageResource(R.drawable.account_image);
                fragment.visitorImageData = "";
                fragment.visitorImageSet = false;
            } else
                fragment.idImageData = "";
        }
    }
}
