/*
 * Reports a failed issue_type.json load by showing the Volley error, and does so only while the
 * fragment is still attached to an activity.
 */
package app.complaint.create;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.misc.AppUtils;

public class IssueTypeErrorListener implements Response.ErrorListener {

    public final CreateComplaintFragment fragment;

    public IssueTypeErrorListener(CreateComplaintFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() != null) {
            AppUtils.showRequestError(fragment.getActivity(), error);
        }
    }
}
