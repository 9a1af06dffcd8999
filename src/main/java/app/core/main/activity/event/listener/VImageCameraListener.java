package app.core.main.activity.event.listener;

import android.view.View;

import com.android.lockated.Admin.Event.activity.AdminCreateEventActivty;

/**
 * The camera entry of the picker for the video image type; it opens the camera as OpenCameraListener does.
 */
public class VImageCameraListener implements View.OnClickListener {

    public final AdminCreateEventActivty activity;

    public VImageCameraListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdminCreateEventActivty.openCameraWithPermission(activity);
    }
}
