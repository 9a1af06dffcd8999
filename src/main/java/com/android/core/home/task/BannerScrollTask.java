package com.android.core.home.task;

import com.android.lockated.Home.fragments.CrmFragment;

import java.util.TimerTask;

/**
 * Timer task of the home banners (CrmFragment): each run hands the fragment's slider runnable to
 * its main-thread handler, which moves the banner pager on by one page.
 */
public class BannerScrollTask extends TimerTask {
    public final CrmFragment fragment;

    public BannerScrollTask(CrmFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.sliderRunnable);
    }
}
