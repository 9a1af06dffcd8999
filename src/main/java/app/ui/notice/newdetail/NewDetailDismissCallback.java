/*
 * Plain Volley Response.Listener for the NewNotice NoticeDetailActivity. On success it closes that
 * activity's progress dialog if it is still showing and does nothing with the returned JSON.
 */
package app.ui.notice.newdetail;

import com.android.lockated.ResidentialUser.Notice.NewNotice.Notice.activity.NoticeDetailActivity;

import com.android.volley.Response;

import org.json.JSONObject;

// Dismisses the activity's progress dialog when the request succeeds
public class NewDetailDismissCallback implements Response.Listener {
    public final NoticeDetailActivity activity;
    public NewDetailDismissCallback(NoticeDetailActivity activity) { this.activity = activity; }

    @Override
    public void onResponse(Object object) {
        JSONObject data = (JSONObject) object;
        if (activity.progressDialog.isShowing()) activity.progressDialog.dismiss();
    }
}
