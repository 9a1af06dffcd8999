/*
 * Handles a visitor request detail response. It hides the activity's progress bar, maps the
 * 'requests' object to a RequestVisitor with Gson, stores it on the activity and has the activity
 * fill its views. A response without 'requests' only hides the spinner.
 */
package app.visitor.listeners;

import android.util.Log;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.lockated.model.VisitorRequests.RequestVisitor;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestDetailResponseListener implements Response.Listener {
    private final VisitorRequestDetailActivity activity;

    public RequestDetailResponseListener(VisitorRequestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;

        try {
            // Hidden first, so the spinner goes away even when the key is missing or parsing
            // fails.
            activity.progressBar.setVisibility(View.GONE);
            Log.e("Response", "" + obj.toString());
            if (obj.has("requests")) {
                JSONObject requestJsonObject = obj.getJSONObject("requests");
                activity.requestVisitor = new Gson().fromJson(requestJsonObject.toString(), RequestVisitor.class);
                activity.populateRequestDetails();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
