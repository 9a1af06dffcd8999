package app.ui.misc;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.URLUtil;
import android.widget.Toast;

import app.network.RequestManager;

import com.lockated.android.R;

import java.util.List;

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
