package admin.notice.listeners;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;

import app.api.ApiCallbacks;
import app.api.ApiError;

/**
 * On any request failure, this only closes the loading dialog. No message is shown to the user.
 */
public class NoticeDismissErrorListener implements ApiCallbacks.ErrorListener {

    public final AdminNoticeDetailActivity activity;

    public NoticeDismissErrorListener(final AdminNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(final ApiError error) {
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
