/*
 * Callback that receives one key and its value, both as strings.
 */
package app.listener;

public interface OnInfoChangedListener {
    void onInfoChanged(String key, String value);
}
