package app.vendor.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.home.fragment.HomeBannerFragment;
import app.society.directory.SocietyDirectoryFragment;

/**
 * The convenience screen's two tabs: "Click To Order" is the landing banners with the Food,
 * Recharge, Services and Grocery grid (HomeBannerFragment, whose layout is fragment_click_to_order);
 * "Click To Call" is the society's call directory.
 */
public class ConvineancePagerAdapter extends FragmentPagerAdapter {
    public String[] titles;

    public ConvineancePagerAdapter(FragmentManager fm, String[] titles, Context context) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public Fragment getItem(int position) {
        if (titles[position].equals("Click To Call")) {
            return new SocietyDirectoryFragment();
        }
        return new HomeBannerFragment();
    }
}
