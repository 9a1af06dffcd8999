package app.visitor.listeners;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorRequestDetailActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import d.c0.u;

/**
 * Hands Volley failures to u.J0 with the activity; anything it throws is printed and not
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
            u.J0(activity, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
