/*
 * Handles the create-staff reply: it closes the progress dialog if it is showing and parses the
 * raw response bytes as a JSON object. It leaves the screen through onBackPressed when the object
 * has an id; otherwise, or if parsing or anything else throws, it shows a toast.
 */
package app.staff.ui;

import android.util.Log;

import com.android.lockated.BottomTab.Account.Satff.Activity.CreateStaffActivity;

import app.ui.misc.AppUtils;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import org.json.JSONObject;

public class CreateStaffResponseListener implements Response.Listener {
    public final CreateStaffActivity activity;

    public CreateStaffResponseListener(CreateStaffActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        NetworkResponse networkResponse = (NetworkResponse) response;
        try
        {
            if (activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
            }
            // new String uses the platform default charset; a body that is not a JSON object
            // throws JSONException, which is caught below.
            JSONObject jsonObject = new JSONObject(new String(networkResponse.data));
            Log.e("JSON Response ", "" + jsonObject);
            Log.e("JSON Response ", "" + jsonObject);
            if (jsonObject.has("id")) {
                activity.onBackPressed();
            } else {
                AppUtils.showToast(activity, "Something Went Wrong");
            }
        } catch (Exception e1) {
            e1.printStackTrace();
            AppUtils.showToast(activity, "Something Went Wrong");
        }
    }
}
