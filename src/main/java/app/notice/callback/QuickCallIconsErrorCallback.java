package app.notice.callback;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.misc.AppUtils;

public class QuickCallIconsErrorCallback implements Response.ErrorListener {
    
    public final QuickCallFragment fragment;
    
    public QuickCallIconsErrorCallback(QuickCallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // This is skipped once the fragment has no activity, since AppUtils.showRequestError is given that activity.
        if (fragment.getActivity() != null) {
            AppUtils.showRequestError(fragment.getActivity(), error);
        }
    }
}
