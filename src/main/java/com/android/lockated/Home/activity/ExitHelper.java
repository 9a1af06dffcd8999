package com.android.lockated.Home.activity;

import app.network.RequestManager;

/** What the sign-in screen does when the user leaves the app with a second Back press. */
public final class ExitHelper {

    private ExitHelper() {
    }

    /** Cancels the requests still queued, so that none answers into a closed screen. */
    public static void onAppExit() {
        if (RequestManager.instance != null && RequestManager.instance.requestQueue != null) {
            RequestManager.instance.requestQueue.cancelAll(request -> true);
        }
    }
}
