/*
 * Volley error callback for the notice detail screen that only closes its loading dialog when that
 * is still showing; the error itself is not reported.
 */
package admin.notice.listeners;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoticeDismissErrorListener implements Response.ErrorListener {

    public final AdminNoticeDetailActivity activity;

    public NoticeDismissErrorListener(final AdminNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {
        // The check skips dismiss when the dialog is already closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
