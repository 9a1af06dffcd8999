package app.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics library behind e.c.a.b (unknown, not served): the one screen-view
 * call the app makes. It keeps the screen names in order instead of sending them anywhere.
 */
public class AnalyticsTracker {

    public static final List<String> screens = Collections.synchronizedList(new ArrayList<>());

    public static void trackScreen(String screenName) {
        screens.add(screenName);
    }
}
