package app.core.main.activity.event.listener;

import android.view.View;

import com.android.lockated.Admin.Event.activity.AdminCreateEventActivty;

/**
 * The camera entry of the attachment picker: asks for the permissions it lacks, then opens the camera.
 */
public class OpenCameraListener implements View.OnClickListener {

    public final AdminCreateEventActivty activity;

    public OpenCameraListener(AdminCreateEventActivty activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AdminCreateEventActivty.openCameraWithPermission(activity);
    }
}
