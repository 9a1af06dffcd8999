package com.android.lockated.splash;

import android.view.View;

/** The Retry action of the splash's error message: fetches the account again. */
public class RetryListener implements View.OnClickListener {

    public final SplashActivity activity;

    public RetryListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SplashActivity.retryFetchAccount(activity);
    }
}
