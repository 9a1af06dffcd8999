package app.visitor.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener for the delete request.
 */
public class VisitorErrorListener implements Response.ErrorListener {
    public final ExpectedVisitorAdapter adapter;

    public VisitorErrorListener(ExpectedVisitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Same handling as the adapter's own onErrorResponse.
        d.c0.u.J0(adapter.context, error);
    }
}
