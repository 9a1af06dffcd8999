package com.analytics.screen;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the analytics library the app reports screen views to (e.c.a.b_2.b and the
 * AnalyticsTracker names in the sources). It is not available, so this one logs the screen name and
 * keeps it in a list.
 */
public class AnalyticsTracker {

    public static final List<String> screens = new ArrayList<>();

    public static void trackScreen(String screenName) {
        screens.add(screenName);
        Log.i("Analytics", screenName);
    }
}
