package app.complaint.create;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The complaint is created: the wait dialog closes and the form is left for the list.
 */
public class CreateComplaintSuccessListener implements Response.Listener<JSONObject> {

    public final CreateComplaintFragment fragment;

    public CreateComplaintSuccessListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
