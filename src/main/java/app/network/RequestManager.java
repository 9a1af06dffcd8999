package app.network;

import android.content.Context;

import e.a.b.a.a_2;
import e.a.c.f_2;
import e.a.c.p;
import e.a.c.q;
import e.a.c.w.b_2;
import e.a.c.w.d_2;
import e.a.c.w.i_2;

import org.json.JSONObject;

public class RequestManager {

    public static RequestManager instance;
    public static Context appContext;
    public p requestQueue, queue;
    public i_2 imageLoader;
    public JsonRequest jsonRequest;

    public RequestManager(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();

    }

    /**
     * The context from the first call is kept in static appContext, and contexts passed on later
     * calls are ignored.
     */
    public static synchronized RequestManager getInstance(Context context) {

        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public i_2 getImageLoader() {
        getRequestQueue();
        if (imageLoader == null) {
            // Built on the shared queue, with an in-memory bitmap cache sized from the heap.
            imageLoader = new i_2(requestQueue, new LruBitmapCache());
        }
        return this.imageLoader;
    }

    public p getRequestQueue() {

        if (requestQueue == null) {
            // Disk cache in the app cache directory, capped at 10 * 1024 * 1024 = 10,485,760
            // bytes.
            d_2 cache = new d_2(appContext.getCacheDir(), 10 * 1024 * 1024);
            b_2 network = new b_2(new e.a.c.w.f_2());
            requestQueue = new p(cache, network);
            requestQueue.b();

        }
        return requestQueue;
    }


    public void addToRequestQueue(String tag,
                                  int method,
                                  String url,
                                  JSONObject jsonObject,
                                  q.b_2<JSONObject> listener,
                                  q.a_2 errorListener) {

        // Reads the static instance, so getInstance must have run first. The queue and jsonRequest
        // fields hold only the latest request.
        queue = instance.getRequestQueue();
        jsonRequest = new JsonRequest(method,
                url,
                jsonObject,
                listener,
                errorListener);
        jsonRequest.s = tag;
        f_2 policy = new f_2(120000, 1, 1.0F);
        jsonRequest.q = policy;

        a_2.P(a_2.r(""), policy.a, "Time Out");

        queue.a(jsonRequest);
    }


}
