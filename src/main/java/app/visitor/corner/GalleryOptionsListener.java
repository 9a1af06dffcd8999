/*
 * Handles a choice from an image options dialog for the image at position: "Zoom Image" opens
 * ShowImage with that path as the "bitmap" extra, and "Remove" drops the path and its label, then
 * rebuilds the image list or hides the section once it is empty.
 */
package app.visitor.corner;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.android.lockated.CommonFiles.utils.ShowImage;

import app.ui.misc.AppUtils;

public class GalleryOptionsListener implements DialogInterface.OnClickListener {

    public final GuestPreviewDialog fragment;
    public final CharSequence[] options;
    public final int position;

    public GalleryOptionsListener(GuestPreviewDialog fragment, CharSequence[] options, int position) {
        this.fragment = fragment;
        this.options = options;
        this.position = position;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void onClick(DialogInterface dialog, int which) {

        if (options[which].equals("Zoom Image")) {
            Intent intentZoom = new Intent(fragment.context, ShowImage.class);
            intentZoom.putExtra("bitmap", AppUtils.newBuilder("").append(fragment.imagePaths.get(position)).toString());
            fragment.startActivity(intentZoom);
        } else if (options[which].equals("Remove")) {
            // Both lists lose the same index so they stay aligned; position was fixed when this
            // listener was built.
            fragment.imagePaths.remove(position);
            fragment.imageLabels.remove(position);
            AppUtils.logList(fragment.imagePaths, new StringBuilder().append(""), "");
            if (fragment.imagePaths.size() != 0) {
                // A new adapter is built over the shortened list instead of notifying the current
                // one.
                GuestPreviewDialog.ImageAdapter imageAdapter = fragment.new ImageAdapter(fragment.context, fragment.imagePaths, true);
                fragment.imageRecycler.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                fragment.imageContainer.removeAllViews();
                // Receives the new size, for example 2 after removing one of three images.
                fragment.updateImageCount(fragment.imagePaths.size());
            } else
                fragment.imageSection.setVisibility(View.GONE);
        }


    }
}
