package app.network;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

import app.ui.misc.AppUtils;

import org.json.JSONObject;

public class RequestManager {

    public static RequestManager instance;
    public static Context appContext;
    public RequestQueue requestQueue, queue;
    public ImageLoader imageLoader;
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

    public ImageLoader getImageLoader() {
        getRequestQueue();
        if (imageLoader == null) {
            // Built on the shared queue, with an in-memory bitmap cache sized from the heap.
            imageLoader = new ImageLoader(requestQueue, new LruBitmapCache());
        }
        return this.imageLoader;
    }

    public RequestQueue getRequestQueue() {

        if (requestQueue == null) {
            // Disk cache in the app cache directory, capped at 10 * 1024 * 1024 = 10,485,760
            // bytes.
            DiskBasedCache cache = new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024);
            BasicNetwork network = new BasicNetwork(new HurlStack(RequestManager::resolveUrl));
            requestQueue = new RequestQueue(cache, network);
            requestQueue.start();

        }
        return requestQueue;
    }


    public void addToRequestQueue(String tag,
                                  int method,
                                  String url,
                                  JSONObject jsonObject,
                                  Response.Listener<JSONObject> listener,
                                  Response.ErrorListener errorListener) {

        // Reads the static instance, so getInstance must have run first. The queue and jsonRequest
        // fields hold only the latest request.
        queue = instance.getRequestQueue();
        jsonRequest = new JsonRequest(method,
                url,
                jsonObject,
                listener,
                errorListener);
        jsonRequest.setTag(tag);
        DefaultRetryPolicy policy = new DefaultRetryPolicy(120000, 1, 1.0F);
        jsonRequest.setRetryPolicy(policy);

        AppUtils.log(AppUtils.newBuilder(""), policy.getCurrentTimeout(), "Time Out");

        queue.add(jsonRequest);
    }

    /**
     * With the system property lockated.api set (for example http://127.0.0.1:8080), a backend URL's
     * scheme and host are replaced by it; unset, the URL stands as written.
     */
    public static String resolveUrl(String url) {
        String api = System.getProperty("lockated.api");
        if (api == null || api.isEmpty() || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        int pathStart = url.indexOf('/', hostStart + 3);
        // A path written with a doubled slash (//get_society_flats.json) is sent with one, as the
        // web server would read it. Spaces and quotes go encoded, as Android's HTTP stack sends them
        // (the JVM's sends them raw, and the server cuts the request line at the first space).
        StringBuilder path = new StringBuilder();
        for (char c : (pathStart < 0 ? "" : url.substring(pathStart).replaceFirst("^/+", "/")).toCharArray()) {
            path.append(" \"'<>".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        return api + path;
    }
}
