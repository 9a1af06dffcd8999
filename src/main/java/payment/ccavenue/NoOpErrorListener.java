/*
 * Volley error listener that ignores every error; the activity passed to the constructor is not
 * stored.
 */
package payment.ccavenue;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.volley.Response;
import com.android.volley.VolleyError;

public class NoOpErrorListener implements Response.ErrorListener {

    public NoOpErrorListener(WebViewActivity activity) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
