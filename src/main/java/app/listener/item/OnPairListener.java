/*
 * Callback that receives one key and one value, both as strings.
 */
package app.listener.item;

public interface OnPairListener {

    void onPair(String key, String value);
}
