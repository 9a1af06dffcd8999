/*
 * Runs one file upload off the main thread and reflects it in a list cell. onPreExecute hides the
 * retry icon and shows a zeroed progress bar. doInBackground builds the multipart body, wraps it
 * so that each write reports progress through postProgress, sends it as a POST and parses a reply
 * with a status below 300 as JSON. onProgressUpdate moves the bar, and onPostExecute hides the bar
 * and always calls the listener with the result and the position.
 */
package app.gallery.album;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.json.JSONObject;

import app.listener.item.OnJsonItemListener;
import app.network.RequestManager;

/**
 * Uploads one album item: posts the file with the request's fields as a multipart form
 * (MultipartUploader), shows the sent share on the cell's progress bar (ProgressEntity) and hands
 * the reply to the listener with the item's position. A failed upload is reported as a JSON object
 * with the key "Upload", and the cell's retry icon is shown again.
 */
public class UploadTask extends AsyncTask<Void, Integer, JSONObject> {

    public final Context context;
    public final OnJsonItemListener listener;
    public final int position;
    public final ProgressBar progressBar;
    public final ImageView retryView;
    public final String url;
    public final JSONObject fields;
    public final File file;

    public UploadTask(Context context, OnJsonItemListener listener, int position, ProgressBar progressBar,
                      ImageView retryView, String url, JSONObject fields, File file) {
        this.context = context;
        this.listener = listener;
        this.position = position;
        this.progressBar = progressBar;
        this.retryView = retryView;
        this.url = url;
        this.fields = fields;
        this.file = file;
    }

    /**
     * Called by ProgressEntity's stream as the form is written.
     */
    public static void postProgress(UploadTask task, Integer[] values) {
        task.publishProgress(values);
    }

    @Override
    public void onPreExecute() {
        // The bar is reset to 0 before any work starts, so a retried cell begins from an empty
        // bar.
        retryView.setVisibility(View.GONE);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public JSONObject doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            ArrayList<Map<String, File>> files = new ArrayList<>();
            Map<String, File> filePart = new HashMap<>();
            // The file is sent as a single part under the form key "image".
            filePart.put("image", file);
            files.add(filePart);
            Map<String, String> stringParts = new HashMap<>();
            // Each key of fields becomes a text part. A JSONException thrown here lands in the
            // catch, and the upload is reported as failed.
            for (Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
                String key = keys.next();
                stringParts.put(key, fields.getString(key));
            }
            // The multipart entity is wrapped so that writing its bytes reports progress back to
            // this task through the bridge.
            HttpEntity entity = new ProgressEntity(new MultipartUploader(context, files, stringParts, null).entity,
                    new ProgressListenerBridge(this));

            connection = (HttpURLConnection) new URL(RequestManager.resolveUrl(url)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            // The content type is taken from the entity, so the header carries the same boundary
            // that the body is written with.
            connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
            // try-with-resources closes the request stream before getResponseCode reads the reply.
            try (OutputStream out = connection.getOutputStream()) {
                entity.writeTo(out);
            }
            int status = connection.getResponseCode();
            // A status of 400 or above is read from the error stream, which can be null. The loop
            // below checks for that.
            InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops when read returns 0 or -1, or at once when in is null, which leaves
            // the body empty.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            connection.disconnect();
            // A body that is not a JSON object throws here and falls through to the failure
            // marker. A status from 300 to 399 is logged and also ends as a failure; for example,
            // a 404 logs "404 " followed by the body.
            if (status < 300) {
                return new JSONObject(body.toString("UTF-8"));
            }
            Log.e("Upload", status + " " + body);
        } catch (Exception e) {
            Log.e("Upload", "" + e);
            // The disconnect on the normal path may not have run, so the catch closes the
            // connection itself.
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Reached after a logged status of 300 or more, or after any exception.
        JSONObject failed = new JSONObject();
        try {
            failed.put("Upload", "failed");
        } catch (Exception ignored) {
            // a constant key and value
        }
        return failed;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    public void onPostExecute(JSONObject result) {
        progressBar.setVisibility(View.GONE);
        // The retry icon appears only for the failure marker. The listener is called in both
        // cases, so it must check for the "Upload" key itself.
        if (result.has("Upload")) {
            retryView.setVisibility(View.VISIBLE);
        }
        listener.onJsonItem(result, position);
    }
}
