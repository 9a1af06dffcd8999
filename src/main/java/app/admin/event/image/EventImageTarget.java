/*
 * Glide bitmap target for the admin event detail screen. When the image loads, it reveals the
 * share layout, stores the bitmap on the activity and saves it to the gallery under the activity's
 * document name.
 */
package app.admin.event.image;

import android.graphics.Bitmap;
import android.view.View;

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;

import app.ui.misc.AppUtils;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

public class EventImageTarget extends SimpleTarget<Bitmap> {
    public final AdminEventDetailActivity activity;

    public EventImageTarget(AdminEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        Bitmap bitmap = resource;
        activity.shareLayout.setVisibility(View.VISIBLE);
        activity.bitmap = (bitmap);
        // The URI returned by the save becomes the activity's share URI.
        activity.shareUri = AppUtils.saveImageToGallery(activity, bitmap, activity.documentName);
    }
}
