package app.visitor.corner;

import android.util.Log;
import android.view.View;

import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Drops the row that was at itemPosition when this handler was created, only when the reply has
 * the exact message "Deleted Successfully".
 * Any other reply leaves the list unchanged.
 */
public class DeleteResponseHandler implements Response.Listener {

    public final GatekeeperRefreshFragment fragment;
    public final int itemPosition;
    private final Object item;

    public DeleteResponseHandler(GatekeeperRefreshFragment fragment, int itemPosition) {
        this.fragment = fragment;
        this.itemPosition = itemPosition;
        this.item = fragment.gatekeepers.get(itemPosition);
    }

    @Override
    public void onResponse(Object object) {
        JSONObject response = (JSONObject) object;
        Log.e("Response", response.toString());

        try {
            if (response.has("message") && response.getString("message").equals("Deleted Successfully")) {
                // The row was captured when this handler was created, so it is removed by identity
                // even if earlier deletions have shifted the list.
                fragment.gatekeepers.remove(item);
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
