package com.android.lockated;

import android.app.Application;

import app.session2.AppPreferences;

/**
 * The application class the manifest names. It keeps the running instance, the shared preferences
 * and the department picked from a notification for the screens that read them.
 */
public class LockatedApplication extends Application {

    private static LockatedApplication instance;
    public static AppPreferences appPreferences;

    public int departmentId;
    public int depId;
    public String depName;
    public String policiesActionbarTitle;

    public static LockatedApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        appPreferences = new AppPreferences(this);
    }
}
