/*
 * Handles an attachment-dialog tap by checking that location is ready before opening the
 * fragment's file picker. On API 23 and later one tap does only one step. If GPS is off it asks to
 * turn it on. Otherwise, if location permission is missing, it requests it. Only when both are in
 * place does it open the picker. Earlier versions open the picker at once.
 */
package app.noticeboard.create;

import android.os.Build;
import android.view.View;

public class LocationCheckClickListener implements View.OnClickListener {
    public final CreateNoticeFragment fragment;

    public LocationCheckClickListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.attachmentDialog.dismiss();
        CreateNoticeFragment createNoticeFragment = this.fragment;
        if (Build.VERSION.SDK_INT >= 23) {
            if (!createNoticeFragment.permissionHelper.isGpsEnabled()) {
                createNoticeFragment.permissionHelper.enableGps();
            } else if (!createNoticeFragment.permissionHelper.hasLocationPermission()) {
                createNoticeFragment.permissionHelper.requestLocationPermission();
            } else {
                createNoticeFragment.attachmentDialog.dismiss();
                createNoticeFragment.openFilePicker();
            }
        } else {
            createNoticeFragment.attachmentDialog.dismiss();
            createNoticeFragment.openFilePicker();
        }
    }
}
