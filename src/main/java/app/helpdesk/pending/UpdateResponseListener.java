/*
 * Completes a successful complaint_log post from HelpdeskPriorityDialog: it logs the reply, closes
 * the progress dialog if one exists, calls complaintStore.onRefresh and dismisses the dialog, so
 * complaintStore must be set beforehand.
 */
package app.helpdesk.pending;

import app.ui.misc.AppUtils;

import com.android.volley.Response;

import org.json.JSONObject;

public class UpdateResponseListener implements Response.Listener {

    public final HelpdeskPriorityDialog fragment;

    public UpdateResponseListener(HelpdeskPriorityDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        AppUtils.logJson("", (JSONObject) response, "Response");
        if (fragment.progressDialog != null) {
            fragment.progressDialog.dismiss();
        }
        fragment.complaintStore.onRefresh();
        fragment.dismiss();
    }

}
