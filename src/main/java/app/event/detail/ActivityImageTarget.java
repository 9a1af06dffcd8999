/*
 * Casts a loaded image resource to a Bitmap, reveals the activity's image-ready view, keeps the
 * bitmap on the activity and stores the result of saving it to the gallery under the activity's
 * image name.
 */
package app.event.detail;

import android.graphics.Bitmap;
import android.view.View;

import com.android.lockated.ResidentialUser.Event.NewEvent.Event.Activity.UserEventDetailActivity;

import app.ui.misc.AppUtils;

import e.b.a.r.h.g_2;
import e.b.a.r.i.d_2;

public class ActivityImageTarget extends g_2 {

    public final UserEventDetailActivity activity;

    public ActivityImageTarget(UserEventDetailActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void c(Object resource, d_2 transition) {
        // Throws ClassCastException if the resource is not a Bitmap.
        Bitmap bitmap = (Bitmap) resource;
        activity.imageReadyView.setVisibility(View.VISIBLE);
        activity.eventBitmap = bitmap;
        activity.convertedImage = AppUtils.saveImageToGallery(activity, bitmap, activity.imageName);
    }
}
