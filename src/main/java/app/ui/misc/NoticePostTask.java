/*
 * Builds the whole multipart body in memory first, then opens one POST connection, writes the
 * body, reads the answer and parses it as a JSON object. Text fields are written before all files,
 * and each map in files may hold several parts. Every failure, from reading a file to parsing the
 * answer, ends as a null result.
 */
package app.ui.misc;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import app.listener.item.OnJsonItemListener;
import app.network.RequestManager;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Map;

/**
 * Posts a notice as one multipart/form-data request: each text field as a form part, each file
 * under its map key (CreateNoticeFragment uses "attachments[]", once per file). The JSON answer, or
 * null when the request fails, goes to the listener on the main thread.
 */
public class NoticePostTask extends AsyncTask<Void, Void, JSONObject> {

    /**
     * Set once by the constructor and read by doInBackground on the worker thread.
     */
    public final Activity activity;
    public final OnJsonItemListener listener;
    public final String url;
    public final Map<String, String> params;
    public final ArrayList<Map<String, File>> files;

    /**
     * The last argument is passed as null by the one caller and is not used.
     */
    public NoticePostTask(Activity activity, OnJsonItemListener listener, String url, Map<String, String> params,
                          ArrayList<Map<String, File>> files, String unused) {
        this.activity = activity;
        this.listener = listener;
        this.url = url;
        this.params = params;
        this.files = files;
    }

    @Override
    protected JSONObject doInBackground(Void... voids) {
        // The same string separates every part and appears in the Content-Type header, so it is
        // built once per request.
        String boundary = "----NoticeBoundary" + System.currentTimeMillis();
        try {
            // Files are read fully before the connection opens, so a missing file fails before
            // anything is sent, and memory grows with the total file size.
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(body);
            for (Map.Entry<String, String> field : params.entrySet()) {
                out.writeBytes("--" + boundary + "\r\n");
                out.writeBytes("Content-Disposition: form-data; name=\"" + field.getKey() + "\"\r\n\r\n");
                // String.valueOf turns a null value into the text "null" rather than throwing.
                out.write(String.valueOf(field.getValue()).getBytes("UTF-8"));
                out.writeBytes("\r\n");
            }
            for (Map<String, File> part : files) {
                for (Map.Entry<String, File> file : part.entrySet()) {
                    // Guessed from the file name only; a null guess falls back to
                    // application/octet-stream.
                    String type = URLConnection.guessContentTypeFromName(file.getValue().getName());
                    out.writeBytes("--" + boundary + "\r\n");
                    out.writeBytes("Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"");
                    out.write(file.getValue().getName().getBytes("UTF-8"));
                    out.writeBytes("\"\r\n");
                    out.writeBytes("Content-Type: " + (type == null ? "application/octet-stream" : type) + "\r\n\r\n");
                    // copy closes the FileInputStream after each file.
                    copy(new FileInputStream(file.getValue()), out);
                    out.writeBytes("\r\n");
                }
            }
            // The trailing "--" marks the last part.
            out.writeBytes("--" + boundary + "--\r\n");
            out.flush();

            HttpURLConnection connection = (HttpURLConnection) new URL(RequestManager.resolveUrl(url)).openConnection();
            try {
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                connection.getOutputStream().write(body.toByteArray());
                int status = connection.getResponseCode();
                // A status of 400 or more reads the error stream, so a JSON error body still
                // reaches the listener; if that stream is null, the empty text fails to parse and
                // the result is null.
                InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream();
                ByteArrayOutputStream answer = new ByteArrayOutputStream();
                if (in != null) {
                    copy(in, answer);
                }
                return new JSONObject(answer.toString("UTF-8"));
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            // Catches everything, including a JSONException from a non-JSON answer.
            Log.e("NoticePostTask", String.valueOf(e));
            return null;
        }
    }

    /**
     * Closes the input stream but not the output; stops when read returns -1.
     */
    public static void copy(InputStream in, java.io.OutputStream out) throws java.io.IOException {
        try (InputStream input = in) {
            byte[] buffer = new byte[4096];
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    @Override
    protected void onPostExecute(JSONObject result) {
        // Runs on the main thread; the position argument is always 0, and a null result is passed
        // on as is.
        listener.onJsonItem(result, 0);
    }
}
