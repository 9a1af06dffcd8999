package app.core.ui.tabs.documents.adapter;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.android.lockated.BottomTab.SocietyDocument.fragment.DocumentListFragment;

/**
 * The documents tab's two pages, in the order of the titles: the society's common files, then the
 * files of the user's flat.
 */
public class DocumentPagerAdapter extends FragmentPagerAdapter {

    public final String[] titles;
    public final Activity activity;

    public DocumentPagerAdapter(FragmentManager fragmentManager, String[] titles, Activity activity) {
        super(fragmentManager);
        this.titles = titles;
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        return DocumentListFragment.newInstance(position == 1);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
