/*
 * Handles the profile picture menu by comparing the chosen item's text. "View Image" opens
 * ShowImage with the stored avatar URL, and "Change Image" opens the photo chooser. Any other item
 * resets the picture to the camera icon and clears the pending encoded image.
 */
package app.account.personal;

import android.content.DialogInterface;
import android.content.Intent;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.lockated.android.R;

import app.session2.AppPreferences;

public class ProfileImageDialogListener implements DialogInterface.OnClickListener {
    public final PersonalInfoFragment host;
    public final CharSequence[] items;

    public ProfileImageDialogListener(PersonalInfoFragment host, CharSequence[] items) {
        this.host = host;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Matching is by label text, so the items array must contain these exact strings, and item
        // must be a valid index into it.
        if (this.items[item].equals("View Image")) {
            Intent intent = new Intent(this.host.getActivity(), ShowImage.class);
            AppPreferences prefs = this.host.sessionPrefs;
            // The avatar URL comes from preferences under the personalAvatar key; an empty string
            // is passed when none is stored.
            String imageUrl = prefs.preferences.getString(prefs.personalAvatar, "");
            intent.putExtra("imageUrlString", imageUrl);
            this.host.getActivity().startActivity(intent);
        } else if (this.items[item].equals("Change Image")) {
            PersonalInfoFragment.openPhotoChooser(this.host);
        } else {
            // Removing the image only changes local state: no request is sent here, and
            // encodedImage and hasProfileImage record that no picture is set.
            int cameraIcon = R.drawable.ic_account_camera;
            this.host.profileImageView.setImageResource(cameraIcon);
            this.host.encodedImage = "";
            this.host.hasProfileImage = false;
        }
    }
}
