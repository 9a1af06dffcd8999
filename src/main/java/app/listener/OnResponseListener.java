/*
 * Callback that hands one JSON array response to its implementer.
 */
package app.listener;

import org.json.JSONArray;

public interface OnResponseListener {
    void onResponse(JSONArray response);
}
