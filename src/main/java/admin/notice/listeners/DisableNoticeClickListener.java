/*
 * Handles the confirming button of a dialog on the notice detail screen by sending a GET request
 * to the deny endpoint for the shown notice. It reads the notice id, session helper and loading
 * dialog from AdminNoticeDetailActivity and stores the RequestManager back into it.
 */
package admin.notice.listeners;

import android.content.DialogInterface;

import com.android.lockated.Admin.Notice.NewNotice.Notice.activity.AdminNoticeDetailActivity;
import com.lockated.android.R;

import app.network.RequestManager;
import app.ui.misc.AppUtils;
import com.android.volley.Request;


public class DisableNoticeClickListener implements DialogInterface.OnClickListener {
    public final AdminNoticeDetailActivity activity;

    public DisableNoticeClickListener(final AdminNoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        // The loading dialog is shown before the connectivity check. Both listeners close it when
        // the request finishes; without a connection it is closed at once.
        activity.loadingDialog.show();
        if (AppUtils.isNetworkAvailable(activity)) {
            final StringBuilder builder = AppUtils
                    .newBuilder("https://www.portal.example/deny_noticeboards.json?id=");
            // The id is appended as it stands after id=, followed by the token and then the
            // society id.
            builder.append(activity.noticeIdText);
            builder.append("&token=");
            AppUtils.appendToken(activity.apiHelper, builder, "&id_society=");
            final String url = AppUtils.appendSocietyIdAndBuild(activity.apiHelper, builder);

            activity.requestClient = RequestManager.getInstance(activity);
            // Queued under the tag NOTICE_DISABLE; the activity receives both the success and the
            // error callback, so it must implement both Volley listener types.
            activity.requestClient.addToRequestQueue("NOTICE_DISABLE"
                    , Request.Method.GET
                    , url
                    , null
                    , activity
                    , activity);
        } else {
            activity.loadingDialog.dismiss();
            AppUtils.showToast(
                    activity,
                    activity.getResources().getString(R.string.internet_connection_error));
        }
    }

}
