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

    // Home

    // Sign-in
}
