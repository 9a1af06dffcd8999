/*
 * Volley success callback for the notice detail screen that only closes its loading dialog when
 * that is still showing; the response body is not read.
 */
package admin.notice.listeners;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;

import com.android.volley.Response;

import org.json.JSONObject;

public class NoticeDismissSuccessListener implements Response.Listener<JSONObject> {

    public final AdminNoticeDetailActivity activity;

    public NoticeDismissSuccessListener(final AdminNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONObject response) {
        // The check skips dismiss when the dialog is already closed.
        if (activity.loadingDialog.isShowing()) {
            activity.loadingDialog.dismiss();
        }
    }

}
