package app.network;

import e.a.c.f_2;
import e.a.c.q;
import e.a.c.w.k_2;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Sends a JSONObject body and delivers JSONObject responses to the listener.
 */
public class JsonRequest extends k_2 {


    public JsonRequest(int method,
                       String url,
                       JSONObject jsonObject,
                       q.b_2<JSONObject> listener,
                       q.a_2 errorListener) {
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
    public Map<String, String> p() {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json; charset=utf-8");
        return headers;
    }

    @Override
    public f_2 t() {
        return q;
    }


    @Override
    public String m() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

}
