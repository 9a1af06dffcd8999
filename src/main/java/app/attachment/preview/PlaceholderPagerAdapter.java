package app.attachment.preview;

import android.view.View;

/**
 * Has no pages: count is always zero, and nothing matches.
 */
public class PlaceholderPagerAdapter extends d.f0.a.a_2 {
    @Override
    public boolean g(View view, Object object) {
        return false;
    }

    @Override
    public int c() {
        return 0;
    }
}
