/*
 * Sends a reopen request for the activity's current complaint on click, using Volley callbacks. An
 * empty reason only shows a prompt toast. Otherwise a progress dialog appears and a JSON body with
 * complaint_id, the complaint's reopen status id and the reason is posted. The URL is completed
 * with the token from the activity's urlHelper, and the request is queued under the tag "Post". On
 * a response both dialogs close and HelpDeskDetailViewActivity.refreshComplaint reloads the
 * complaint; on a Volley error only the progress dialog closes and a retry toast appears.
 */
package app.helpdesk.newdialogs;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;

import androidx.appcompat.app.AlertDialog;

import app.ui.misc.AppUtils;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class NewReopenComplaintClickListener implements View.OnClickListener {
    public final HelpDeskDetailViewActivity activity;
    public final EditText reasonInput;
    public final AlertDialog dialog;

    public NewReopenComplaintClickListener(HelpDeskDetailViewActivity activity, EditText reasonInput, AlertDialog dialog) {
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
            // A failed put is only printed, and the POST is still sent with the keys added before
            // the failure.
            try {
                jsonObject.put("complaint_id", activity.complaintId);
                jsonObject.put("complaint_status_id", activity.complaint.getReopen_status_id());
                jsonObject.put("comment", reason);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.residents.example/complaint_log/reopen.json?token=");
            // The token helper appends to the same builder, so the finished URL is the reopen
            // endpoint followed by the token.
            String url = AppUtils.appendTokenAndBuild(activity.urlHelper, urlBuilder);
            activity.requestClient.addToRequestQueue("Post", Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progress != null) {
                        progress.dismiss();
                    }
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    // The complaint is refreshed only after both dialogs are closed, so the screen
                    // reloads with no dialog on top.
                    HelpDeskDetailViewActivity.refreshComplaint(activity);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // The reason dialog is deliberately left open here, keeping the typed reason
                    // for a retry.
                    if (progress != null) {
                        progress.dismiss();
                    }
                    AppUtils.showToast(activity, "Could not reopen complaint, please try again");
                }
            });

        } else {
            AppUtils.showToast(activity, "Write reason for reopen");
        }
    }
}
