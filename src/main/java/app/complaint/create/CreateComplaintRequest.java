/*
 * A Volley request that writes its own multipart body. getBodyContentType and getBody share one
 * boundary string that is fixed at construction. Text params are written first, then every file of
 * every map in files, then the closing boundary. The reply is parsed as a JSON object using the
 * charset from the headers and handed to listener; a reply that cannot be parsed becomes a
 * ParseError for the error listener.
 */
package app.complaint.create;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * Posts a new complaint as multipart/form-data: each param as a text part, each attachment file
 * under its key ("attachments[]").
 */
public class CreateComplaintRequest extends Request<JSONObject> {

    public final CreateComplaintFragment fragment;
    public final Map<String, String> params;
    /**
     * A list of maps lets the same key appear more than once, for example several "attachments[]"
     * parts.
     */
    public final ArrayList<Map<String, File>> files;
    public final Response.Listener<JSONObject> listener;
    /**
     * The header and the body must carry the same boundary, so it is made once as a field. The
     * timestamp makes it unlikely to appear in the content.
     */
    public final String boundary = "----ComplaintBoundary" + System.currentTimeMillis();

    public CreateComplaintRequest(CreateComplaintFragment fragment, int method, String url, Map<String, String> params,
                                  ArrayList<Map<String, File>> files, Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.fragment = fragment;
        this.params = params;
        this.files = files;
        this.listener = listener;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> param : params.entrySet()) {
                // Each text part is the delimiter, a Content-Disposition line, a blank line, the
                // value and CRLF. For example, key "title" with value "Leak" gives --boundary,
                // CRLF, Content-Disposition: form-data; name="title", CRLF CRLF, Leak, CRLF.
                write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n");
                write(out, param.getValue() + "\r\n");
            }
            for (Map<String, File> fileMap : files) {
                for (Map.Entry<String, File> file : fileMap.entrySet()) {
                    write(out, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + file.getKey()
                            + "\"; filename=\"" + file.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n");
                    // The whole file is read into memory and copied into the body.
                    out.write(Files.readAllBytes(file.getValue().toPath()));
                    write(out, "\r\n");
                }
            }
            // The delimiter with a trailing "--" marks the end of the multipart body.
            write(out, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            // getBody cannot throw IOException, so a failed file read surfaces as an
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        // Every header and value is encoded as UTF-8, so non-ASCII names and values are written
        // consistently.
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset falls back to utf-8 when the Content-Type header names no charset.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            return Response.success(new JSONObject(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            // Invalid JSON or an unsupported charset ends up here as a ParseError.
            return Response.error(new ParseError(e));
        }
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        listener.onResponse(response);
    }
}
