/*
 * Handles a failed save request by hiding the fragment's progress bar and showing the request
 * error, but only while the fragment still has an activity; after that the error is dropped.
 */
package app.notice.callback;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.misc.AppUtils;

public class QuickCallSaveErrorCallback implements Response.ErrorListener {
    
    public final QuickCallFragment fragment;
    
    public QuickCallSaveErrorCallback(QuickCallFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onErrorResponse(VolleyError error) {
        if (fragment.getActivity() != null) {
            fragment.saveProgressBar.setVisibility(View.GONE);
            AppUtils.showRequestError(fragment.getActivity(), error);
        }
    }
}
