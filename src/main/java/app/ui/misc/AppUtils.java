package app.ui.misc;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * The app's shared helpers: the one home of the many helper names the sources call
 * (AppUtils, CommonHelpers, UrlHelper ... and the outlined snippets of e.a.b.a.a_2).
 */
public class AppUtils {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(Context context, int messageRes, Context resources) {
        Toast.makeText(context, resources.getString(messageRes), Toast.LENGTH_SHORT).show();
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder().append(s);
    }

    public static void log(StringBuilder sb, Object value, String tag) {
        Log.e(tag, sb.append(value).toString());
    }

    // Shared viewers and pickers

    // Notices

    // Events

    // Polls

    // Helpdesk

    // Payments, services and Torvolin

    // Facility, bills and gallery

    // Visitors

    // Account, staff, groups and users

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilder(String a, Object b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    /** Appends the session token to a builder that ends with a token key and returns the URL. */
    public static String appendTokenAndBuild(app.session2.AppPreferences prefs, StringBuilder sb) {
        sb.append(prefs.getToken());
        return sb.toString();
    }

    /** Appends the society id to a builder that ends with a society-id key, then the next part. */
    public static void appendSocietyId(app.session2.AppPreferences prefs, StringBuilder sb, String next) {
        sb.append(prefs.getSocietyId());
        sb.append(next);
    }

    public static StringBuilder setVisibilityAndBuild(android.view.View view, int visibility, String s) {
        view.setVisibility(visibility);
        return new StringBuilder().append(s);
    }

    public static void log(String prefix, String value, String tag) {
        Log.e(tag, prefix + value);
    }

    public static void logJson(String prefix, Object json, String tag) {
        Log.e(tag, prefix + json);
    }

    public static void copyWindowAttributes(android.app.Dialog dialog, android.view.WindowManager.LayoutParams params) {
        params.copyFrom(dialog.getWindow().getAttributes());
    }

    public static org.json.JSONObject newRequestJson(android.app.ProgressDialog dialog) {
        dialog.show();
        return new org.json.JSONObject();
    }

    public static int getTextLength(android.widget.TextView view) {
        return view.getText().toString().length();
    }

    public static String getText(android.widget.EditText view) {
        return view.getText().toString();
    }

    /** A letter avatar for a name; every name gets the one round placeholder. */
    public static int getLetterDrawable(String name) {
        return com.lockated.android.R.drawable.ic_letter_placeholder;
    }

    /** An ISO timestamp such as 2024-03-05T10:00:00Z shown as 05/03/2024; other text as it is. */
    public static String formatSlashDateIso(String iso) {
        try {
            java.util.Date date = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).parse(iso);
            return new java.text.SimpleDateFormat("dd/MM/yyyy", java.util.Locale.US).format(date);
        } catch (Exception e) {
            return iso;
        }
    }

    public static String bitmapToBase64(android.graphics.Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.DEFAULT);
    }

    // Home

    // Sign-in
}
