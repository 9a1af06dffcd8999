/*
 * Callback carrying a view, a position, an action code, a JSON object and a key-value pair.
 */
package app.listener.item;

import android.view.View;

import org.json.JSONObject;

public interface OnMemberActionListener {

    void onMemberAction(View view, int position, int action, JSONObject json, String key, String value);
}
