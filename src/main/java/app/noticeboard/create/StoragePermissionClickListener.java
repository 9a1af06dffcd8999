/*
 * Handles the image choice of the attachment dialog. On API 23 and later, if external storage
 * write permission is not granted, it requests it with request code 103. Otherwise it opens the
 * fragment's image picker, as it always does on older versions. When it has to ask for permission,
 * this tap does not open the picker.
 */
package app.noticeboard.create;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final CreateNoticeFragment fragment;

    public StoragePermissionClickListener(CreateNoticeFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        fragment.attachmentDialog.dismiss();
        CreateNoticeFragment createNoticeFragment = this.fragment;
        if (Build.VERSION.SDK_INT >= 23) {
            if (androidx.core.content.ContextCompat.checkSelfPermission(createNoticeFragment.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                createNoticeFragment.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
            } else {
                createNoticeFragment.attachmentDialog.dismiss();
                createNoticeFragment.openImagePicker();
            }
        } else {
            createNoticeFragment.attachmentDialog.dismiss();
            createNoticeFragment.openImagePicker();
        }
    }
}
