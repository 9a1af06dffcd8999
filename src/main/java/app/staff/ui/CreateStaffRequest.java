/*
 * Builds the multipart body sent to create a staff member. Typed values (dates, names, mobile,
 * helpdesk schedule) are fixed at construction. Staff type, work type, encoded image, document
 * list and stored preferences are taken from the activity. getByteData reads each listed document
 * whole into memory under the single attachments[] key, and getParams flattens the schedule into
 * indexed helpdesk_operations_attributes keys beside the plain text fields.
 */
package app.staff.ui;

import android.util.Log;

import com.android.lockated.BottomTab.Account.Satff.Activity.CreateStaffActivity;

import app.network.MultipartRequest;
import app.network.ResponseData;
import com.android.volley.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Multipart create-staff request. Text fields come from getParams() and files from getByteData(). Both
 * read the activity's state when they run, not when the request is built.
 */
public class CreateStaffRequest extends MultipartRequest {
    /**
     * Held for the request's whole life; documentList, staffType, workTypeId, encodedImage and
     * preferences are all read through it.
     */
    public final CreateStaffActivity activity;
    public final String expiry;
    public final String validFrom;
    public final String firstName;
    public final String lastName;
    public final String mobile;
    /**
     * Array of JSON objects, each needing ten string fields; see the loop in getParams.
     */
    public final JSONArray helpdeskOperations;

    public CreateStaffRequest(CreateStaffActivity activity, int method, String name, Response.Listener listener, Response.ErrorListener errorListener, String expiry, String validFrom, String firstName, String lastName, String mobile, JSONArray helpdeskOperations) {
        // method, name and both listeners go straight to MultipartRequest; this class adds only
        // the body.
        super(method, name, listener, errorListener);
        this.activity = activity;
        this.expiry = expiry;
        this.validFrom = validFrom;
        this.firstName = firstName;
        this.lastName = lastName;
        this.mobile = mobile;
        this.helpdeskOperations = helpdeskOperations;
    }

    @Override
    public Map<String, ArrayList<ResponseData>> getByteData() {
        Map<String, ArrayList<ResponseData>> params = new HashMap<>();
        ArrayList<ResponseData> responseDataSet = new ArrayList<>();
        // One attachment per documentList entry, in list order; an empty list still puts
        // attachments[] with no files.
        for (int i = 0; i < activity.documentList.size(); i++) {
            // The full filePath string is also the name sent with the attachment.
            String fileName = activity.documentList.get(i).get("filePath");
            byte[] byteArray;
            // The buffer is sized from this File's length. A path with no file gives length 0, and
            // opening it then throws.
            File file = new File(activity.documentList.get(i).get("filePath"));
            // Read the whole file into memory
            byteArray = new byte[(int) file.length()];
            // If opening or reading the file throws, the request fails with that error rather
            // than upload an empty or zero-filled file.
            FileInputStream stream = null;
            try {
                stream = new FileInputStream(file);
                stream.read(byteArray);
            } catch (IOException e) {
                throw new RuntimeException(e);
            } finally {
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            responseDataSet.add(new ResponseData(fileName, byteArray));
        }
        // Every file goes under this one key.
        params.put("attachments[]", responseDataSet);
        return params;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("staff_type", activity.staffType);
        params.put("expiry", expiry);
        params.put("valid_from", validFrom);
        params.put("type_id", activity.workTypeId);
        // document carries the activity's encoded image as a text field, separate from the
        // attached files.
        params.put("document", activity.encodedImage);
        params.put("first_name", firstName);
        params.put("last_name", lastName);
        params.put("mobile", mobile);
        // email and password are always sent as empty strings.
        params.put("email", "");
        params.put("password", "");
        // The stored user id, or an empty string when the preferences hold none.
        params.put("created_by", activity.preferences.preferences.getString(activity.preferences.lockatedUserId, ""));
        params.put("society_id", activity.preferences.getSocietyId());
        params.put("associate_flat_id", activity.preferences.getAssociateFlatId());
        Log.d("SOCIETYIDD", activity.preferences.getSocietyId());
        // Each schedule entry i becomes ten keys; for i = 0 they run from
        // helpdesk_operations_attributes[0][id] to helpdesk_operations_attributes[0][end_min]. An
        // empty array adds none.
        for (int i = 0; i < helpdeskOperations.length(); i++) {
            try {
                JSONObject helpDesk = helpdeskOperations.getJSONObject(i);
                params.put("helpdesk_operations_attributes[" + i + "][id]", helpDesk.getString("id"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[op_of]", helpDesk.getString("op_of"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[op_of_id]", helpDesk.getString("op_of_id"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[dayofweek]", helpDesk.getString("dayofweek"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[of_phase]", helpDesk.getString("of_phase"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[is_open]", helpDesk.getString("is_open"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[start_hour]", helpDesk.getString("start_hour"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[start_min]", helpDesk.getString("start_min"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[end_hour]", helpDesk.getString("end_hour"));
                params.put("helpdesk_operations_attributes" + "[" + i + "]" + "[end_min]", helpDesk.getString("end_min"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return params;
    }
}
