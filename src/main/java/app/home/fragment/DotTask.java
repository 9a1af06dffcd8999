package app.home.fragment;

import java.util.TimerTask;

/**
 * Second timer task of the landing banners (the dot timer): hands the fragment's banner step to its main-thread handler.
 */
public class DotTask extends TimerTask {
    public final HomeBannerFragment fragment;

    public DotTask(HomeBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.bannerRunnable);
    }
}
