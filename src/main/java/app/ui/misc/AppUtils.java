package app.ui.misc;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import app.network.RequestManager;
import app.session2.AppPreferences;

import com.android.volley.VolleyError;
import com.lockated.android.R;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's shared helpers: the one home of the many helper names the sources call
 * (AppUtils, CommonHelpers, UrlHelper ... and the outlined snippets of e.a.b.a.a_2).
 */
public class AppUtils {

    // The network check and a failed request's message

    /** Whether the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Shows the user the message of a failed request: the backend's own, or a general one. */
    public static void showRequestError(Context context, VolleyError error) {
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

    /** Copies the dialog window's attributes into params, which the caller then sizes and sets. */
    public static void copyWindowAttributes(Dialog dialog, WindowManager.LayoutParams params) {
        params.copyFrom(dialog.getWindow().getAttributes());
    }

    public static void logList(List<?> list, StringBuilder sb, String tag) {
        Log.e(tag, sb.append(list.size()).toString());
    }

    /**
     * Downloads the file at url into the device's Downloads folder through the system's download
     * manager, which shows its progress in a notification.
     */
    public static void downloadFile(Context context, String url) {
        String name = URLUtil.guessFileName(url, null, null);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(RequestManager.resolveUrl(url)));
        request.setTitle(name);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
        Toast.makeText(context, context.getString(R.string.shared_downloading, name), Toast.LENGTH_SHORT).show();
    }

    /** Whether a document's content type is a video (the viewer plays those). */
    public static boolean isVideo(String contentType) {
        return contentType != null && contentType.startsWith("video/");
    }

    // Notices

    /** Appends a number and a tail and returns the URL (the outlined e.a.b.a.a_2.l). */
    public static String appendAndBuild(StringBuilder sb, int n, String tail) {
        return sb.append(n).append(tail).toString();
    }

    /** A borderless, non-cancelable dialog holding a spinner, shown while a request runs. */
    public static android.app.Dialog createCustomDialog(Context context) {
        android.app.Dialog dialog = new android.app.Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(new android.widget.ProgressBar(context));
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * The image of a group's first letter (app.society.adapters.GroupListAdapter); one plain
     * placeholder stands for every letter.
     */
    public static int getLetterDrawable(String name) {
        return com.lockated.android.R.drawable.ic_group_letter;
    }

    /** An ISO time stamp from the backend as 05 Mar 2026, with English month names. */
    public static String formatMonthNameDate(String date) {
        return formatVisitorDate(date, "dd MMM yyyy");
    }

    /** An ISO time stamp from the backend as 05/03/2026 02:30 PM. */
    public static String formatSlashDateWithTime(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy hh:mm a");
    }

    // Events

    /** The patterns the backend's dates come in, tried in turn. */
    private static final String[] EVENT_DATE_PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssXXX",
            "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd HH:mm", "dd/MM/yyyy'T'hh:mm a", "dd/MM/yyyy'T'HH:mm",
            "dd-MM-yyyy'T'HH:mm", "yyyy-MM-dd", "dd/MM/yyyy"};

    /** The date in text, or null when it matches none of the known patterns. */
    private static java.util.Date parseEventDate(String text) {
        if (text == null) {
            return null;
        }
        for (String pattern : EVENT_DATE_PATTERNS) {
            java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH);
            format.setLenient(false);
            java.text.ParsePosition position = new java.text.ParsePosition(0);
            java.util.Date date = format.parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }

    private static String formatEventDate(String text, String pattern) {
        java.util.Date date = parseEventDate(text);
        return date == null ? text : new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(date);
    }

    /** The day, as 20/12/2026. */
    public static String formatSlashDate(String text) {
        return formatEventDate(text, "dd/MM/yyyy");
    }

    /** The day, as 20/12/2026. */
    public static String normalizeDate(String text) {
        return formatEventDate(text, "dd/MM/yyyy");
    }

    /** Whether the time in text is still to come; false when it is no date. */
    public static boolean isFutureDateTime(String text) {
        java.util.Date date = parseEventDate(text);
        return date != null && date.after(new java.util.Date());
    }

    /** Adds the tab to the layout (the first one selected) and returns the next index. */
    public static int addTabAndAdvance(com.google.android.material.tabs.TabLayout tabLayout, com.google.android.material.tabs.TabLayout.Tab tab, int i, int step) {
        tabLayout.addTab(tab);
        return i + step;
    }

    public static void applyBackground(Context context, int drawableRes, android.view.View view) {
        view.setBackground(androidx.core.content.ContextCompat.getDrawable(context, drawableRes));
    }

    /** Appends the view's text and then s. */
    public static void appendText(android.widget.TextView view, StringBuilder sb, String s) {
        sb.append(view.getText().toString()).append(s);
    }

    /**
     * Saves a bitmap to the device's pictures under the name and returns its Uri, to be shared
     * with ACTION_SEND; null when it could not be saved.
     */
    public static android.net.Uri saveImageToGallery(Context context, android.graphics.Bitmap bitmap, String name) {
        String path = android.provider.MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, name, null);
        return path == null ? null : android.net.Uri.parse(path);
    }

    // Polls

    /** A poll's state for its list row: Open until its end has passed, then Closed. */
    public static String getPollStatus(Context context, com.android.lockated.model.usermodel.Polls.AllPolls.AllPoll poll) {
        java.util.Date end = parseEventDate(poll.getEnd());
        return context.getString(end != null && end.before(new java.util.Date())
                ? com.lockated.android.R.string.poll_status_closed : com.lockated.android.R.string.poll_status_open);
    }

    /** A poll's start or end for the preview, as 20/12/2026 06:30 PM; other text stays as it is. */
    public static String formatPollDate(String text) {
        return formatEventDate(text, "dd/MM/yyyy hh:mm a");
    }

    /** The day of an ISO timestamp, as 20/12/2026. */
    public static String formatIsoTimestampToSlash(String text) {
        return formatEventDate(text, "dd/MM/yyyy");
    }

    // Helpdesk

    /** Sets the view's visibility and starts a builder with the text. */
    public static StringBuilder setVisibilityAndBuild(View view, int visibility, String s) {
        view.setVisibility(visibility);
        return new StringBuilder().append(s);
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    /** 01 Jan */
    public static String formatShortDate(String date) {
        return formatVisitorDate(date, "dd MMM");
    }

    /** 01/01/2024, 10:30 AM */
    public static String formatDayMonthYearSlashWithTime(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy, hh:mm a");
    }

    // Payments, services and Torvolin

    /** A comment's time stamp as 01/05/2026 02:30 PM. */
    public static String formatLogDate(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy hh:mm a");
    }

    /** Whether a date ("yyyy-MM-dd", a time may follow) is today or later; false for other text. */
    public static boolean isFutureDate(String date) {
        if (date == null || date.length() < 10) {
            return false;
        }
        try {
            java.util.Date day = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ENGLISH).parse(date.substring(0, 10));
            java.util.Calendar today = java.util.Calendar.getInstance();
            today.set(java.util.Calendar.HOUR_OF_DAY, 0);
            today.set(java.util.Calendar.MINUTE, 0);
            today.set(java.util.Calendar.SECOND, 0);
            today.set(java.util.Calendar.MILLISECOND, 0);
            return !day.before(today.getTime());
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    /** One "key=value&" pair of the CCAvenue post body. */
    public static String postParam(String key, String value) {
        return key + "=" + value + "&";
    }

    // Facility, bills and gallery

    /** Puts the value, which the caller has made non-null. */
    public static void putExtraOrEmpty(String value, Intent intent, String key) {
        intent.putExtra(key, value.trim());
    }

    /** A short blink of the tapped view with the click sound. */
    public static void blinkWithSound(Context context, View view) {
        AlphaAnimation blink = new AlphaAnimation(0.3f, 1.0f);
        blink.setDuration(150);
        blink.setRepeatMode(Animation.REVERSE);
        view.startAnimation(blink);
        view.playSoundEffect(SoundEffectConstants.CLICK);
    }

    /** 01 Jan 2024 10:30 AM */
    public static String formatDateTime(String date) {
        return formatIso(date, "dd MMM yyyy hh:mm a");
    }

    /** 01-Jan-24 */
    public static String formatDateDashShort(String date) {
        return formatIso(date, "dd-MMM-yy");
    }

    /**
     * Reads the backend's ISO time stamps (with or without time, fraction and zone) and writes
     * them in the pattern; text that is no such time stamp comes back as it was.
     */
    public static String formatIso(String date, String pattern) {
        if (date == null) {
            return "";
        }
        String[] inputs = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"};
        for (String input : inputs) {
            try {
                Date parsed = new SimpleDateFormat(input, Locale.US).parse(date);
                if (parsed != null) {
                    return new SimpleDateFormat(pattern, Locale.US).format(parsed);
                }
            } catch (ParseException ignored) {
                // try the next shape
            }
        }
        return date;
    }

    // Visitors

    /** Appends the session token to a URL that ends with "token=" and returns the URL. */
    public static String appendTokenAndBuild(app.session2.AppPreferences session, StringBuilder sb) {
        sb.append(session.getToken());
        return sb.toString();
    }

    /** Appends the society id to a URL that ends with "society_id=" and returns the URL. */
    public static String appendSocietyIdAndBuild(app.session2.AppPreferences session, StringBuilder sb) {
        sb.append(session.getSocietyId());
        return sb.toString();
    }

    /** Appends the session token, then the next part of the URL. */
    public static void appendToken(app.session2.AppPreferences session, StringBuilder sb, String next) {
        sb.append(session.getToken());
        sb.append(next);
    }

    /** Appends the society id, then the next part of the URL. */
    public static void appendSocietyId(app.session2.AppPreferences session, StringBuilder sb, String next) {
        sb.append(session.getSocietyId());
        sb.append(next);
    }

    /** Appends the session token, logs the URL without the token under the tag and returns it. */
    public static String appendTokenBuildAndLog(app.session2.AppPreferences session, StringBuilder sb, String tag) {
        String base = sb.toString();
        String url = appendTokenAndBuild(session, sb);
        Log.e(tag, base);
        return url;
    }

    public static void log(String prefix, String value, String tag) {
        Log.e(tag, (prefix + value).replaceAll("token=[^&]*", "token=***"));
    }

    public static void logJson(String prefix, Object json, String tag) {
        Log.e(tag, prefix + json);
    }

    public static android.view.View inflate(android.view.ViewGroup parent, int layout, android.view.ViewGroup root, boolean attach) {
        return android.view.LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** A JPEG of the bitmap as Base64 text, as the backend takes images. */
    public static String bitmapToBase64(android.graphics.Bitmap bitmap) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        return android.util.Base64.encodeToString(out.toByteArray(), android.util.Base64.NO_WRAP);
    }

    /** 2026-05-01T14:30:00.000+0530 as 01-05-2026 02:30 PM. */
    public static String formatDashDateWithTime(String date) {
        return formatVisitorDate(date, "dd-MM-yyyy hh:mm a");
    }

    /** 2026-05-01T14:30:00.000+0530 as 01 May 2026, 02:30 PM. */
    public static String formatMonthNameWithTime(String date) {
        return formatVisitorDate(date, "dd MMM yyyy, hh:mm a");
    }

    /** 2026-05-01T14:30:00.000+0530 as 01 May 2026. */
    public static String formatDateLong(String date) {
        return formatVisitorDate(date, "dd MMMM yyyy");
    }

    /** 2026-05-01T14:30:00.000+0530 as 01/05/2026. */
    public static String formatDate(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy");
    }

    /** 2026-05-01T14:30:00.000+0530 as 02:30 PM. */
    public static String formatTime(String date) {
        return formatVisitorDate(date, "hh:mm a");
    }

    /** The date of an ISO time stamp as 01/05/2026, as the date picker writes it. */
    public static String formatSlashDateIso(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy");
    }

    /** The time of an ISO time stamp as 02:30 PM. */
    public static String formatTime12(String date) {
        return formatVisitorDate(date, "hh:mm a");
    }

    /** An ISO date or time stamp as 01/05/2026. */
    public static String formatIsoToSlash(String date) {
        return formatVisitorDate(date, "dd/MM/yyyy");
    }

    /** The time of an ISO time stamp as 02:30 PM, or "" when there is none. */
    public static String formatTimeOrDefault(String date) {
        return date == null ? "" : formatVisitorDate(date, "hh:mm a");
    }

    /**
     * Reads a backend time stamp (with or without milliseconds and zone, or a plain date) and writes
     * it in the pattern; a value that can't be read is returned as it is.
     */
    public static String formatVisitorDate(String date, String pattern) {
        String[] inputs = {"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd'T'HH:mm", "yyyy-MM-dd"};
        for (String input : inputs) {
            try {
                java.util.Date parsed = new java.text.SimpleDateFormat(input, java.util.Locale.ENGLISH).parse(date);
                return new java.text.SimpleDateFormat(pattern, java.util.Locale.ENGLISH).format(parsed);
            } catch (java.text.ParseException | RuntimeException e) {
                // try the next form
            }
        }
        return date;
    }

    /** Draws a view into a bitmap; a view not laid out yet is measured and laid out first. */
    public static android.graphics.Bitmap viewToBitmap(android.view.View view) {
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
    public static android.net.Uri saveBitmapAsPng(android.graphics.Bitmap bitmap, String name) throws java.io.IOException {
        java.io.File file = new java.io.File(android.os.Environment.getExternalStorageDirectory(), name + ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return android.net.Uri.fromFile(file);
    }

    // Account, staff, groups and users

    public static StringBuilder newBuilder(String a, String b) {
        return new StringBuilder().append(a).append(b);
    }

    public static StringBuilder newBuilder(String a, Object b, String c) {
        return new StringBuilder().append(a).append(b).append(c);
    }

    public static org.json.JSONObject newRequestJson(android.app.ProgressDialog dialog) {
        dialog.show();
        return new org.json.JSONObject();
    }

    public static int getTextLength(android.widget.TextView view) {
        return view.getText().toString().length();
    }

    // Sign-in

    public static void moveCursorToEnd(android.widget.EditText editText) {
        editText.setSelection(editText.getText().length());
    }

    /** Sets the text again, so that a changed transformation (shown or hidden password) applies, and keeps the cursor at the end. */
    public static void refreshText(android.widget.EditText editText) {
        editText.setText(editText.getText());
        editText.setSelection(editText.getText().length());
    }

    public static String getTrimmedText(android.widget.EditText editText) {
        return editText.getText().toString().trim();
    }

    /** Hides the soft keyboard from the activity's window, so the screen opens with its fields in view. */
    public static void hideKeyboard(android.app.Activity activity) {
        if (activity == null) return;
        android.view.inputmethod.InputMethodManager manager =
                (android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        android.view.View focus = activity.getCurrentFocus();
        if (manager != null) manager.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), 0);
    }
}
