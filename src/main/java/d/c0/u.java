package d.c0;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.lockated.android.R;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * The app's own helpers that the shrinker had merged under this name: the network check and the
 * display of a request's error.
 */
public class u {

    /** Whether the device has a connected network. */
    public static boolean y0(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows the user the message of a failed request: the backend's own, or a general one. */
    public static void J0(Context context, VolleyError error) {
        String message = context.getString(R.string.request_error);
        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
            try {
                JSONObject body = new JSONObject(new String(error.networkResponse.data, StandardCharsets.UTF_8));
                message = body.optString("message", body.optString("error", message));
            } catch (Exception ignored) {
                // not JSON: the general message stands
            }
        }
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** One "key=value&" pair of the CCAvenue post body. */
    public static String q(String key, String value) {
        return key + "=" + value + "&";
    }
}
