package app.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics library the app reports screen views to (shrunk to e.c.a.b): it is
 * not served, so the screen names are logged and kept in order.
 */
public final class AnalyticsTracker {

    public static final List<String> screens = Collections.synchronizedList(new ArrayList<>());

    private AnalyticsTracker() {
    }

    public static void trackScreen(String screenName) {
        screens.add(screenName);
        Log.d("AnalyticsTracker", screenName);
    }
}
