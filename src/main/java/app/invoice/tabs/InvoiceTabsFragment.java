/*
 * Hosts the invoice screen: a TabLayout and a ViewPager with one tab each for invoices and
 * receipts. When the invoice module flag on ModulePermissions is off, only an error text shows.
 * Otherwise the tabs are added from tabTitles, and an InvoiceTabsAdapter is built with the child
 * fragment manager. Two listeners keep the tabs and the pager in step in both directions.
 */
package app.invoice.tabs;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

import app.dashboard2.ModulePermissions;
import app.invoice.adapter.InvoiceTabsAdapter;

public class InvoiceTabsFragment extends Fragment {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public LinearLayout contentLayout;
    public TextView errorText;
    /**
     * The order must match InvoiceTabsAdapter.getItem: index 0 is the invoice list and index 1 is
     * the receipt list.
     */
    public String[] tabTitles = {"INVOICE LIST", "INVOICE RECEIPT"};

    public InvoiceTabsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("LongLogTag")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invoice_fragment, container, false);

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.mPagerAdapter);
        contentLayout = view.findViewById(R.id.linearLayout);
        errorText = view.findViewById(R.id.txtError);


        if (ModulePermissions.invoiceActive) {
            contentLayout.setVisibility(View.VISIBLE);
            errorText.setVisibility(View.GONE);

            // Tabs must be added before the adapter is built, because its page count is read from
            // getTabCount.
            for (String tabTitle : this.tabTitles) {
                TabLayout.Tab getTabs = tabLayout.newTab();
                getTabs.setText(tabTitle);
                tabLayout.addTab(getTabs);
            }

            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

            // Using the child fragment manager ties the page fragments to this fragment rather
            // than to the activity.
            InvoiceTabsAdapter adapter = new InvoiceTabsAdapter(getChildFragmentManager(), tabLayout.getTabCount(), tabTitles, getActivity());
            viewPager.setAdapter(adapter);

            // Swiping the pager moves the selected tab.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

            // Picking a tab moves the pager; together with the listener above, this keeps both in
            // step.
            tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        } else {
            contentLayout.setVisibility(View.GONE);
            errorText.setVisibility(View.VISIBLE);
            errorText.setText(getActivity().getResources().getString(R.string.config_error));
        }

        return view;
    }

}
