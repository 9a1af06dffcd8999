package app.visitor.adapter;

import android.content.Intent;

import app.visitor.corner.GatekeeperListFragment;
import e.a.c.q;
import shared.util.SharedHelpers;

import org.json.JSONObject;

/**
 * Handles the delete response from ExpectedVisitorAdapter.
 */
public class VisitorDeleteListener  implements q.b_2 {
    public final ExpectedVisitorAdapter adapter;

    public VisitorDeleteListener(ExpectedVisitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void w(Object response) {
        String TAG = "response";
        String responseText = "";
        JSONObject jsonObject = (JSONObject) response;
        SharedHelpers.logJson(responseText, jsonObject, TAG);
        // Navigates only for a non-empty object that carries both "code" and "message". Any other
        // response leaves the screen unchanged.
        if (jsonObject != null && jsonObject.length() > 0 && jsonObject.has("code") && jsonObject.has("message")) {
            Intent intent = new Intent(adapter.context, GatekeeperListFragment.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adapter.context.startActivity(intent);
        }
    }
}
