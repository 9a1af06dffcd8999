/*
 * Reports a failed request, such as the adapter's delete call, through AppUtils.showRequestError
 * on the adapter's context, without touching the adapter's pending flags.
 */
package app.visitor.adapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import app.ui.misc.AppUtils;

public class VisitorErrorListener implements Response.ErrorListener {
    public final ExpectedVisitorAdapter adapter;

    public VisitorErrorListener(ExpectedVisitorAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Same handling as the adapter's own onErrorResponse.
        AppUtils.showRequestError(adapter.context, error);
    }
}
