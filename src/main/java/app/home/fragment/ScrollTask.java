package app.home.fragment;

import java.util.TimerTask;

/**
 * Timer task of the landing banners: hands the fragment's banner step to its main-thread handler.
 */
public class ScrollTask extends TimerTask {
    public final HomeBannerFragment fragment;

    public ScrollTask(HomeBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.post(fragment.bannerRunnable);
    }
}
