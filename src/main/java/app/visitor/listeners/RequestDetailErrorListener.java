package app.visitor.listeners;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.ui.misc.AppUtils;

/**
 * Hands Volley failures to AppUtils.showRequestError with the activity; anything it throws is printed and not
 * propagated.
 */
public class RequestDetailErrorListener implements Response.ErrorListener {
    private final VisitorRequestDetailActivity activity;

    public RequestDetailErrorListener(VisitorRequestDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        try {
            AppUtils.showRequestError(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
