package app.complaint.create;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import d.c0.u;

public class createComplaintErrorListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public createComplaintErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (fragment.getActivity() != null) {
            u.J0(fragment.getActivity(), error);
        }
    }
}
