/*
 * Handles a failed complaint submission: it closes the fragment's progress dialog if it is
 * showing, then shows the Volley error, but only while the fragment is still attached to an
 * activity.
 */
package app.complaint.create;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.misc.AppUtils;

public class CreateComplaintErrorListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public CreateComplaintErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.progressDialog != null && fragment.progressDialog.isShowing()) {
            fragment.progressDialog.dismiss();
        }
        if (fragment.getActivity() != null) {
            AppUtils.showRequestError(fragment.getActivity(), error);
        }
    }
}
