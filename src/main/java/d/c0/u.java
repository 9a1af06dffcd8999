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

    // Shared viewers and pickers

    /** Whether a document's content type is a video (the viewer plays those). */
    public static boolean C0(String contentType) {
        return contentType != null && contentType.startsWith("video/");
    }

    // visitors: the gate pass is shared as a picture of its view

    /** Draws a view into a bitmap; a view not laid out yet is measured and laid out first. */
    public static android.graphics.Bitmap d0(android.view.View view) {
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            view.measure(android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED),
                    android.view.View.MeasureSpec.makeMeasureSpec(0, android.view.View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(Math.max(1, view.getWidth()),
                Math.max(1, view.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        canvas.drawColor(android.graphics.Color.WHITE);
        view.draw(canvas);
        return bitmap;
    }

    /** Saves the bitmap as name.png in the external storage folder and returns its file Uri. */
    public static android.net.Uri h0(android.graphics.Bitmap bitmap, String name) throws java.io.IOException {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    // Events

    /**
     * Saves a bitmap to the device's pictures under the name and returns its Uri, to be shared
     * with ACTION_SEND; null when it could not be saved.
     */
    public static android.net.Uri a(Context context, android.graphics.Bitmap bitmap, String name) {
        String path = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        return path == null ? null : android.net.Uri.parse(path);
    }

    // Payments, services and Torvolin

    /** One "key=value&" pair of the CCAvenue post body. */
    public static String q(String key, String value) {
        return key + "=" + value + "&";
    }

    // sign-in: the last step of the sign-in screen's and the home screen's setup

    /** Hides the soft keyboard from the activity's window, so the screen opens with its fields in view. */
    public static void q0(android.app.Activity activity) {
        if (activity == null) return;
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        android.view.View focus = activity.getCurrentFocus();
        if (manager != null) manager.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }
}
