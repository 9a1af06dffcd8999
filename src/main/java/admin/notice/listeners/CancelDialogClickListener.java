/*
 * Dialog button handler that cancels the dialog whose button was pressed and does nothing else.
 */
package admin.notice.listeners;

import android.content.DialogInterface;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;

public class CancelDialogClickListener implements DialogInterface.OnClickListener {
    public CancelDialogClickListener(final AdminNoticeDetailActivity activity) {
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // cancel, unlike dismiss, also fires any cancel listener set on the dialog.
        dialog.cancel();
    }
}
