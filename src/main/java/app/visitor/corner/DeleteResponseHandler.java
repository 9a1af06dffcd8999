package app.visitor.corner;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drops the row at itemPosition only when the reply has the exact message "Deleted Successfully".
 * Any other reply leaves the list unchanged.
 */
public class DeleteResponseHandler implements Response.Listener {

    public final GatekeeperRefreshFragment fragment;
    public final int itemPosition;

    public DeleteResponseHandler(GatekeeperRefreshFragment fragment, int itemPosition) {
        this.fragment = fragment;
        this.itemPosition = itemPosition;
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        Log.e("Response", response.toString());

        try {
            if (response.has("message") && response.getString("message").equals("Deleted Successfully")) {
                // itemPosition was fixed when this handler was created, so it must still point at
                // the same row when the reply arrives.
                fragment.gatekeepers.remove(itemPosition);
                if (fragment.gatekeepers.isEmpty()) {
                    fragment.recyclerView.setVisibility(View.GONE);
                    fragment.errorText.setVisibility(View.VISIBLE);
                }
                fragment.adapter.notifyDataSetChanged();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
