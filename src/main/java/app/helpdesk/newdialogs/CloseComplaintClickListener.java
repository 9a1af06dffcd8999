/*
 * Closes the activity's current complaint on click and then dismisses the confirmation dialog. It
 * wraps the complaint id, the activity's user id as changed_by and the complaint's close status id
 * in a "complaint_log" object, and hands that to the activity's postComplaintLog.
 */
package app.helpdesk.newdialogs;

import android.util.Log;
import android.view.View;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;

import androidx.appcompat.app.AlertDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class CloseComplaintClickListener implements View.OnClickListener {

    public final HelpDeskDetailViewActivity activity;
    public final AlertDialog dialog;

    public CloseComplaintClickListener(HelpDeskDetailViewActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Complaint complaint = activity.complaint;
        try {
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectMain = new JSONObject();
            // complaint is read from the activity at click time, so it must already be loaded
            // there; a null complaint would throw here.
            jsonObject.put("complaint_id", complaint.getId());
            jsonObject.put("changed_by", activity.userId);
            jsonObject.put("complaint_status_id", complaint.getClose_status_id());
            jsonObjectMain.put("complaint_log", jsonObject);
            Log.e("jsonObjectMain", "" + jsonObjectMain);
            activity.postComplaintLog(jsonObjectMain);

        } catch (JSONException e) {
            // On a JSONException only the message is logged and postComplaintLog is skipped, but
            // the dialog below is still dismissed.
            Log.e("JSONException", "" + e.getMessage());
        }

        dialog.dismiss();
    }
}
