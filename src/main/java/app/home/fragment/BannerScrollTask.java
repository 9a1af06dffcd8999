package app.home.fragment;

/**
 * The landing banners' step (HomeBannerFragment): shows the next page, back to the first after the
 * last (bannerPeriod is one more than the banner count).
 */
public class BannerScrollTask implements Runnable {
    public final HomeBannerFragment fragment;

    public BannerScrollTask(HomeBannerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.currentPage == fragment.bannerPeriod - 1) {
            fragment.currentPage = 0;
        }
        fragment.bannerPager.setCurrentItem(fragment.currentPage++, true);
    }
}
