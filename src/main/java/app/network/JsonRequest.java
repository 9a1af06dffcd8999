package app.network;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a JSONObject body and delivers JSONObject responses to the listener.
 */
public class JsonRequest extends JsonObjectRequest {


    public JsonRequest(int method,
                       String url,
                       JSONObject jsonObject,
                       Response.Listener<JSONObject> listener,
                       Response.ErrorListener errorListener) {
        super(method,
                url,
                jsonObject,
                listener,
                errorListener);

    }

    /**
     * Every request sends only this single header, in a new map built per call.
     */
    @Override
    public Map<String, String> getHeaders() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public String getBodyContentType() {
        return "application/json; charset=utf-8";
    }

    /**
     * While its answer is delivered, this request is the manager's jsonRequest: the screens that tell
     * their answers apart by jsonRequest's tag then read the tag of the request that answered, not of
     * the one sent last.
     */
    @Override
    protected void deliverResponse(JSONObject response) {
        if (RequestManager.instance != null) {
            RequestManager.instance.jsonRequest = this;
        }
        super.deliverResponse(response);
    }

    @Override
    public void deliverError(VolleyError error) {
        if (RequestManager.instance != null) {
            RequestManager.instance.jsonRequest = this;
        }
        super.deliverError(error);
    }

}
