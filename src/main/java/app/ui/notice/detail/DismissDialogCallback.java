/*
 * Volley-style success callback for NoticeDetailActivity that only closes the activity's progress
 * dialog and ignores the JSON body of the response.
 */
package app.ui.notice.detail;

import com.android.lockated.ResidentialUser.Notice.Activity.NoticeDetailActivity;

import app.api.ApiCallbacks;

import org.json.JSONObject;

// Dismisses the activity's progress dialog when the request succeeds
public class DismissDialogCallback implements ApiCallbacks.SuccessListener {
    public final NoticeDetailActivity activity;
    public DismissDialogCallback(NoticeDetailActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object object) {
        JSONObject data = (JSONObject) object;
        // The isShowing check makes a second or late success call do nothing.
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    }
}
