package app.core.main.activity.event.listener;

import android.view.View;

import com.android.lockated.Admin.Event.activity.AdminCreateEventActivty;

/**
 * The gallery entry of the attachment picker: asks for storage access, then opens the gallery.
 */
public class OpenGalleryListener implements View.OnClickListener {

    public final AdminCreateEventActivty activity;

    public OpenGalleryListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdminCreateEventActivty.openGalleryWithPermission(activity);
    }
}
