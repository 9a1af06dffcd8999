package app.gallery.album;

import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.webkit.MimeTypeMap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.AbstractMultipartForm;
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpBrowserCompatibleMultipart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.HttpRFC6532Multipart;
import org.apache.http.entity.mime.HttpStrictMultipart;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.MultipartFormEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONObject;

import app.util.AppUtils;

/**
 * Builds a multipart form entity from files, text fields and helpdesk operation attributes.
 */
public class MultipartUploader {
    /**
     * Each map entry becomes one file part, named by its key.
     */
    public final ArrayList<Map<String, File>> files;
    public final Map<String, String> stringParts;
    public Context context;
    public JSONArray operations;
    public HttpEntity entity;
    public MultipartEntityBuilder multipartBuilder = new MultipartEntityBuilder();

    public MultipartUploader(Context ctx, ArrayList<Map<String, File>> files, Map<String, String> stringParts,
                             JSONArray operations) {
        this.files = files;
        this.stringParts = stringParts;
        this.operations = operations;
        this.context = ctx;
        // The form class is chosen from this mode further down.
        multipartBuilder.b = HttpMultipartMode.BROWSER_COMPATIBLE;

        for (int i = 0; i < files.size(); i++) {
            for (Map.Entry<String, File> entry : files.get(i).entrySet()) {
                try {
                    String key = entry.getKey();
                    File value = entry.getValue();
                    // The MIME type ends up coming from the lower-cased file extension.
                    Uri uri = Uri.fromFile(new File(value.toString()));
                    String type;
                    if (uri.getScheme().equals("content")) {
                        type = context.getContentResolver().getType(uri);
                    } else {
                        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                    }
                    multipartBuilder.addPart(key,
                            new FileBody(value, new ContentType(type, (Charset) null), value.getName()));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Entries with a null key or value are skipped.
        for (Map.Entry<String, String> entry : stringParts.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key != null && value != null) {
                multipartBuilder.addTextBody(key, value);
                Log.e("Key", key + " " + value);

            }
        }
//         Helpdesk operations
        if (this.operations != null)
            try {
                // Each operation becomes ten indexed fields, for example
                // "helpdesk_operations_attributes[0][id]" for index 0. A missing key stops the
                // loop, but fields already added stay in the form.
                for (int i = 0; i < operations.length(); i++) {
                    JSONObject jsonObject = operations.getJSONObject(i);
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][id]", jsonObject.getString("id"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][op_of]", jsonObject.getString("op_of"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][op_of_id]", jsonObject.getString("op_of_id"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][dayofweek]", jsonObject.getString("dayofweek"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][of_phase]", jsonObject.getString("of_phase"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][is_open]", jsonObject.getString("is_open"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][start_hour]", jsonObject.getString("start_hour"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][start_min]", jsonObject.getString("start_min"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][end_hour]", jsonObject.getString("end_hour"));
                    multipartBuilder.addTextBody("helpdesk_operations_attributes[" + i + "][end_min]", jsonObject.getString("end_min"));
                }
            } catch (Exception ex) {
            }

//            Multipart request builder
        String strSubType = multipartBuilder.a_5;
        if (strSubType == null) {
            strSubType = "form-data";
        }
        Charset charset = multipartBuilder.d;
        String boundaryCopy = multipartBuilder.c;
        if (boundaryCopy == null) {
            // Generate a random boundary string approximately between 30 and 40 characters long
            StringBuilder buffer = new StringBuilder();
            final Random rand = new Random();
            final int count = rand.nextInt(11) + 30; // a random size from 30 to 40
            for (int i = 0; i < count; i++) {
                buffer.append(MultipartEntityBuilder.f[rand.nextInt(MultipartEntityBuilder.f.length)]);
            }
            boundaryCopy = buffer.toString();
        }

        final List<FormBodyPart> partsCopy;
        if (multipartBuilder.e != null) {
            List<FormBodyPart> parts = multipartBuilder.e;
            partsCopy = new ArrayList<>(parts); // defensive copy
        } else {
            partsCopy = Collections.emptyList();
        }


        AbstractMultipartForm multipartBody;
        // An unset mode falls back to STRICT. Here it was already set to BROWSER_COMPATIBLE above.
        HttpMultipartMode mode = multipartBuilder.b != null ? multipartBuilder.b : HttpMultipartMode.STRICT;
        switch (mode) {
            case STRICT:
            default:
                multipartBody = new HttpStrictMultipart(strSubType, charset, boundaryCopy, partsCopy);
                break;
            case BROWSER_COMPATIBLE:
                multipartBody = new HttpBrowserCompatibleMultipart(strSubType, charset, boundaryCopy, partsCopy);
                break;
            case RFC6532:
                multipartBody = new HttpRFC6532Multipart(strSubType, charset, boundaryCopy, partsCopy);
                break;
        }
        // Generate the Content-Type header that will be used on requests using this multipart body
        StringBuilder sb = AppUtils.concat("multipart/form-data; boundary=", boundaryCopy);
        if (charset != null) {
            sb.append("; charset=");
            sb.append(charset.name());
        }
        final String contentType = sb.toString();
        long length = 0;
        // Total length is the sum of the part lengths plus the framing. Any part with a negative
        // (unknown) length makes the whole length -1.
        for (FormBodyPart part : multipartBody.getBodyParts()) {
            long contentLength = part.c.getContentLength();
            if (contentLength < 0) {
                // Indeterminate overall size
                length = -1;
                break;
            }
            length += contentLength;
        }
        if (length >= 0) {
            final ByteArrayOutputStream stream = new ByteArrayOutputStream();
            try {
                // With false, only headers and boundaries are written, so this byte count is the
                // framing overhead. For example, bodies of 1000 + 200 bytes with 350 bytes of
                // framing give 1550.
                multipartBody.doWriteTo(stream, false);
                length = length + stream.toByteArray().length;
            } catch (IOException ignore) {
                // If the framing cannot be measured, -1 marks the length as unknown.
                length = -1;
            }
        }
        // The constructor does all the work, and the result is read from entity.
        entity = new MultipartFormEntity(multipartBody, contentType, length);

    }


}
