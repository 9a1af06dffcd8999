/*
 * Callback handing over one JSON object together with an int position.
 */
package app.listener.item;

import org.json.JSONObject;

public interface OnJsonItemListener {

    void onJsonItem(JSONObject json, int pos);
}
