/*
 * Sends a reopen request for the activity's current complaint when the dialog's submit view is
 * clicked. An empty reason only shows a prompt toast and sends nothing. Otherwise a progress
 * dialog appears and a JSON body is built with the complaint id, the complaint's reopen status id
 * and the reason. The body goes onto the activity's request queue under its request tag, with the
 * URL completed from the session manager. One callback closes both dialogs and asks the activity
 * to fetch the complaint again; the other closes only the progress dialog and shows a failure
 * toast, leaving the reason dialog open.
 */
package app.helpdesk.dialogs;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.android.lockated.ResidentialUser.Helpdesk.Activty.HelpDeskDetailViewActivity;

import d.b.k.i_2;

import app.ui.misc.AppUtils;
import app.utils.UiUtils;

import e.a.c.q;
import e.a.c.u;

import org.json.JSONException;
import org.json.JSONObject;

public class ReopenComplaintClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final EditText reasonInput;
    public final i_2 dialog;

    public ReopenComplaintClickListener(HelpDeskDetailViewActivity activity, EditText reasonInput, i_2 dialog) {
        this.activity = activity;
        this.reasonInput = reasonInput;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        String reason = AppUtils.getText(reasonInput);
        if (reason.length() > 0) {
            final ProgressDialog progress = new ProgressDialog(activity);
            progress.setMessage("Loading..");
            progress.show();
            JSONObject jsonObject = new JSONObject();
            // If a put fails the exception is only printed, and the request is still sent with
            // whatever keys were added before it.
            try {
                jsonObject.put("complaint_id", activity.complaintId);
                jsonObject.put("complaint_status_id", activity.complaint.getReopen_status_id());
                jsonObject.put("comment", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.residents.example/complaint_log/reopen.json?token=");
            String url = AppUtils.buildUrl(activity.sessionManager, urlBuilder);
            // method 1: POST
            activity.requestQueue.addToRequestQueue(activity.requestTag, 1, url, jsonObject, new q.b_2() {
                @Override
                public void w(Object response) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    // Only this callback closes the reason dialog, so after a failure the typed
                    // reason is still there for another try.
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    HelpDeskDetailViewActivity.fetchComplaintAction(activity);
                }
            }, new q.a_2() {
                @Override
                public void l(u error) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    UiUtils.showToast(activity, "Could not reopen complaint");
                }
            });

        } else {
            UiUtils.showToast(activity, "Write reason for reopen");
        }
    }
}
