/*
 * Builds the whole multipart body in the constructor and stores the result in entity for the
 * caller to send. Parts are added in a fixed order: every file from every map in the list, then
 * each text pair whose key and value are both non-null, then ten indexed fields per operation
 * object. A file that fails is skipped with a stack trace. A failure inside the operations loop
 * silently stops the remaining operation fields, but earlier ones stay. Later changes to the
 * fields do not rebuild entity.
 */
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
import org.apache.http.entity.mime.FormBodyPart;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.content.FileBody;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builds a multipart form entity from files, text fields and helpdesk operation attributes.
 */
public class MultipartUploader {
    public final ArrayList<Map<String, File>> files;
    public final Map<String, String> stringParts;
    public Context context;
    public JSONArray operations;
    public HttpEntity entity;
    public MultipartEntityBuilder multipartBuilder = MultipartEntityBuilder.create();

    public MultipartUploader(Context ctx, ArrayList<Map<String, File>> files, Map<String, String> stringParts,
                             JSONArray operations) {
        this.files = files;
        this.stringParts = stringParts;
        this.operations = operations;
        this.context = ctx;
        // Set before any part is added, so it applies to the whole body.
        multipartBuilder.setMode(HttpMultipartMode.BROWSER_COMPATIBLE);

        for (int i = 0; i < files.size(); i++) {
            for (Map.Entry<String, File> entry : files.get(i).entrySet()) {
                try {
                    String key = entry.getKey();
                    File value = entry.getValue();
                    Uri uri = Uri.fromFile(new File(value.toString()));
                    String type;
                    if (uri.getScheme().equals("content")) {
                        type = context.getContentResolver().getType(uri);
                    } else {
                        // The MIME type comes from the extension, lowercased. For example,
                        // "IMG_1.JPG" gives "jpg", which maps to image/jpeg.
                        String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
                    }
                    // Each part is named by its map key and carries the file's own name as its
                    // filename. An unknown type falls back to ContentType.DEFAULT_BINARY.
                    multipartBuilder.addPart(key,
                            new FileBody(value, type == null ? ContentType.DEFAULT_BINARY : ContentType.create(type), value.getName()));
                } catch (Exception ex) {
                    // Only this file's part is lost. The loop continues with the next entry.
                    ex.printStackTrace();
                }
            }
        }
        for (Map.Entry<String, String> entry : stringParts.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Pairs with a null key or value are skipped.
            if (key != null && value != null) {
                multipartBuilder.addTextBody(key, value);
                Log.e("Key", key + " " + value);

            }
        }
//         Helpdesk operations
        if (this.operations != null)
            try {
                // Field names are indexed by array position. For example, the second object
                // produces helpdesk_operations_attributes[1][id] and so on. getString throws if a
                // key is missing, and the empty catch below then ends the loop.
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
        entity = multipartBuilder.build();

    }


}
