/*
 * Volley string request that sends access_code and order_id as form parameters. Volley reads
 * getParams to build the body of POST and PUT requests. With GET, these values are not sent. The
 * activity argument is accepted but not stored, and the response goes to the given listener and
 * error listener.
 */
package payment.ccavenue;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class PaymentParamsRequest extends StringRequest {

    public final String accessCode;
    public final String orderId;

    public PaymentParamsRequest(WebViewActivity activity, int method, String url, Response.Listener listener, Response.ErrorListener errorListener, String accessCode, String orderId) {
        super(method, url, listener, errorListener);
        this.accessCode = accessCode;
        this.orderId = orderId;
    }

    @Override
    public Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        params.put("access_code", accessCode);
        params.put("order_id", orderId);
        return params;
    }
}
