/*
 * Reports zero pages and matches no view, so a ViewPager given this adapter shows nothing.
 */
package app.attachment.preview;

import android.view.View;

import androidx.viewpager.widget.PagerAdapter;

public class PlaceholderPagerAdapter extends PagerAdapter {
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return false;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
