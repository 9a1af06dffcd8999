/*
 * Supplies the two pages of the invoice screen: page 0 is the invoice list and page 1 is the
 * receipt list. The tab count and titles come from the hosting fragment. Because getItemPosition
 * returns POSITION_NONE, every page fragment is rebuilt when the data set changes.
 */
package app.invoice.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.invoice.tabs.InvoiceListFragment;
import app.invoice.tabs.ReceiptListFragment;

public class InvoiceTabsAdapter extends FragmentPagerAdapter {

    public int tabCount;
    public String[] tabTitles;

    public InvoiceTabsAdapter(FragmentManager fm, int tabCount,
                              String[] tabTitles, Context context) {
        super(fm);
        this.tabCount = tabCount;
        this.tabTitles = tabTitles;
    }

    @Override
    public int getCount() {
        return tabCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // tabTitles needs at least tabCount entries, or this index goes out of bounds.
        return tabTitles[position];
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 falls back to the invoice list.
        return switch (position) {
            case 0 ->

                //Invoice tab
                    new InvoiceListFragment();
            case 1 ->
                //Invoice Reciept Tab
                    new ReceiptListFragment();
            default ->

                //Invoice tab
                    new InvoiceListFragment();

        };
    }

    @Override
    public int getItemPosition(Object object) {
        // Causes adapter to reload all Fragments when
        // notifyDataSetChanged is called
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // Item ids are the positions, so each page keeps the same id.
        return position;
    }

}
