/*
 * Turns a Volley JSON response into one GatekeeperExpected with Gson, appends it to the view's
 * gatekeeperList, and asks the view to show details starting at index 0.
 */
package app.visitor.listeners;

import android.util.Log;

import com.android.lockated.ResidentialUser.Visitor.activity.NewExpectedVisitorInDetailView;
import com.android.lockated.model.expectedVisitor.GatekeeperExpected;
import com.android.volley.Response;
import com.google.gson.Gson;

import org.json.JSONObject;

public class ExpectedVisitorResponseListener implements Response.Listener {
    private final NewExpectedVisitorInDetailView view;

    public ExpectedVisitorResponseListener(NewExpectedVisitorInDetailView view) {
        this.view = view;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;
        Log.e("Response", "" + obj.toString());
        // The whole response object is mapped, not a nested key.
        GatekeeperExpected gatekeeperExpectedList = new Gson().fromJson(obj.toString(), GatekeeperExpected.class);
        view.gatekeeperList.add(gatekeeperExpectedList);
        // Index 0 is passed even after several responses, so the first entry in the list is the
        // one shown.
        view.showVisitorDetails(view.gatekeeperList, 0);
    }
}
