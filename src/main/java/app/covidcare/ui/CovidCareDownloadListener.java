/*
 * Turns each download the covid-care page starts into a DownloadManager request, so the system
 * service fetches the file instead of the web view, then shows a toast. The page's cookies for
 * that URL and its user agent are copied onto the request, so it carries what the page itself
 * would send.
 */
package app.covidcare.ui;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.android.lockated.covid_care.activity.CovidCareActivity;

/**
 * Downloads from the covid-care page go to the download manager, into the public Downloads folder,
 * with the page's cookies and user agent.
 */
public class CovidCareDownloadListener implements DownloadListener {
    public final CovidCareActivity activity;

    public CovidCareDownloadListener(CovidCareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        request.addRequestHeader("cookie", CookieManager.getInstance().getCookie(url));
        request.addRequestHeader("User-Agent", userAgent);
        // The name is guessed from the URL, Content-Disposition and MIME type, and the same guess
        // serves as both title and saved file name.
        request.setTitle(URLUtil.guessFileName(url, contentDisposition, mimetype));
        // The notification shows while downloading and remains after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, URLUtil.guessFileName(url, contentDisposition, mimetype));
        DownloadManager dm = (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(request);
        Toast.makeText(activity, "Downloading File", Toast.LENGTH_LONG).show();
    }
}
