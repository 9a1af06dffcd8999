/*
 * Handles a tap on the camera choice of the attachment dialog. The dialog closes first. On API 23
 * and later the camera opens only when camera permission is already granted; otherwise permission
 * is requested. Older versions open the camera straight away.
 */
package app.noticeboard.create;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

public class CameraPermissionClickListener implements View.OnClickListener {
    public final CreateNoticeFragment fragment;

    public CameraPermissionClickListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.attachmentDialog.dismiss();
        CreateNoticeFragment createNoticeFragment = this.fragment;
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(createNoticeFragment.activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 is passed back to the fragment's permission result callback.
                // This tap does not open the camera after the user grants it.
                createNoticeFragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, 102);
            } else {
                createNoticeFragment.openCamera();
            }
        } else {
            createNoticeFragment.openCamera();
        }
    }
}
