package app.admin.event.image;

import android.graphics.Bitmap;
import android.view.View;

import com.android.lockated.Admin.Event.NewEvent.Event.activity.AdminEventDetailActivity;

import d.c0.u;

import e.b.a.r.h.g_2;
import e.b.a.r.i.d_2;

public class EventImageTarget extends g_2 {
    public final AdminEventDetailActivity activity;

    public EventImageTarget(AdminEventDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void c(Object resource, d_2 transition) {
        // The resource is cast to Bitmap, so this target must only receive bitmap loads. Any other
        // type throws ClassCastException.
        Bitmap bitmap = (Bitmap) resource;
        activity.shareLayout.setVisibility(View.VISIBLE);
        activity.bitmap = (bitmap);
        // The bitmap is stored first, then the share Uri is derived from it together with
        // documentName.
        activity.shareUri = u.a(activity, bitmap, activity.documentName);
    }
}
