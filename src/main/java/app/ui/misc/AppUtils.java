package app.ui.misc;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import app.session2.AppPreferences;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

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

    /** Appends the session token to a URL that ends with "token=" and returns the URL. */
    public static String appendToken(AppPreferences session, StringBuilder url) {
        url.append(session.getToken());
        return url.toString();
    }

    /** Appends the session token to a URL that ends with "token=", then the next part. */
    public static void appendToken(AppPreferences session, StringBuilder url, String next) {
        url.append(session.getToken());
        url.append(next);
    }

    /** Appends the society id to a URL that ends with "society_id=" (or "fee_for_id="), then the next part. */
    public static void appendSocietyId(AppPreferences session, StringBuilder url, String next) {
        url.append(session.getSocietyId());
        url.append(next);
    }

    /** Sets the view's visibility and starts a builder with the text. */
    public static StringBuilder setVisibilityAndBuild(View view, int visibility, String text) {
        view.setVisibility(visibility);
        return new StringBuilder().append(text);
    }

    public static void log(String prefix, String value, String tag) {
        Log.e(tag, prefix + value);
    }

    public static void logJson(String prefix, Object json, String tag) {
        Log.e(tag, prefix + json);
    }

    /** Logs the size of a list. */
    public static void logList(List<?> list, StringBuilder sb, String tag) {
        Log.e(tag, sb.append(list.size()).toString());
    }

    /** Copies a dialog's window attributes into params, which the caller then sizes and applies. */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams params) {
        params.copyFrom(dialog.getWindow().getAttributes());
    }

    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }

    public static int getTextLength(TextView view) {
        return view.getText().toString().trim().length();
    }

    /** A backend timestamp ("2024-05-01T10:20:30.000+05:30" or "2024-05-01") as "01/05/2024"; other text as it is. */
    public static String formatDate(String timestamp) {
        return reformat(timestamp, "dd/MM/yyyy");
    }

    /** A backend timestamp as "01-05-2024 10:20 AM"; other text as it is. */
    public static String formatDashDateWithTime(String timestamp) {
        return reformat(timestamp, "dd-MM-yyyy hh:mm a");
    }

    /** A comment's timestamp as "01/05/2024 10:20 AM"; other text as it is. */
    public static String formatLogDate(String timestamp) {
        return reformat(timestamp, "dd/MM/yyyy hh:mm a");
    }

    /** Whether a date ("yyyy-MM-dd", a timestamp may follow) is today or later; false for other text. */
    public static boolean isFutureDate(String date) {
        if (date == null || date.length() < 10) {
            return false;
        }
        try {
            Date day = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date.substring(0, 10));
            Calendar today = Calendar.getInstance();
            today.set(Calendar.HOUR_OF_DAY, 0);
            today.set(Calendar.MINUTE, 0);
            today.set(Calendar.SECOND, 0);
            today.set(Calendar.MILLISECOND, 0);
            return !day.before(today.getTime());
        } catch (ParseException e) {
            return false;
        }
    }

    private static String reformat(String timestamp, String pattern) {
        if (timestamp == null) {
            return null;
        }
        try {
            String format = timestamp.length() > 10 ? "yyyy-MM-dd'T'HH:mm:ss" : "yyyy-MM-dd";
            Date date = new SimpleDateFormat(format, Locale.ENGLISH).parse(timestamp);
            return new SimpleDateFormat(pattern, Locale.ENGLISH).format(date);
        } catch (ParseException e) {
            return timestamp;
        }
    }

    // Facility, bills and gallery

    // Visitors

    // Account, staff, groups and users

    // Home

    // Sign-in
}
