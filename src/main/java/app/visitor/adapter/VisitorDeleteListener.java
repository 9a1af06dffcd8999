package app.visitor.adapter;

import android.content.Intent;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.volley.Response;

import app.ui.misc.AppUtils;

import org.json.JSONObject;

/**
 * Handles the delete response from ExpectedVisitorAdapter.
 */
public class VisitorDeleteListener  implements Response.Listener {
    public final ExpectedVisitorAdapter adapter;

    public VisitorDeleteListener(ExpectedVisitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onResponse(Object response) {
        String TAG = "response";
        String responseText = "";
        JSONObject jsonObject = (JSONObject) response;
        AppUtils.logJson(responseText, jsonObject, TAG);
        // Reopens the visitor tabs (so the list reloads without the row) only for a non-empty object
        // that carries both "code" and "message". Any other response leaves the screen unchanged.
        if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("code") && jsonObject.has("message")) {
            Intent intent = new Intent(adapter.context, VisitorsTabActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
        }
    }
}
