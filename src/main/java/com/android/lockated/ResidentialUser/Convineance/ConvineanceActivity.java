/*
 * Convenience screen made of a toolbar with a back arrow, two fixed tabs and a ViewPager fed by
 * ConvineancePagerAdapter. Tabs are added in tabTitles order and the same array goes to the
 * adapter, so tab and page indexes line up. Swipes move the selected tab through
 * TabLayoutOnPageChangeListener, and tab taps go to ConvineanceTabListener. Every resume logs the
 * screen to AnalyticsTracker, and back, by key or arrow, reopens CRMActivity.
 */
package com.android.lockated.ResidentialUser.Convineance;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import app.analytics.AnalyticsTracker;
import app.vendor.ConvineanceTabListener;
import app.vendor.adapter.ConvineancePagerAdapter;

import com.android.lockated.Home.activity.CRMActivity;
import com.google.android.material.tabs.TabLayout;
import com.lockated.android.R;

public class ConvineanceActivity extends AppCompatActivity {
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    public String[] tabTitles;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convineance);

         String title = getResources().getString(R.string.convenience);

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() is non-null here because the toolbar was just installed as the
        // action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(title);


        // Adding or removing a title here changes both the tab row and the array the adapter is
        // built with.
        tabTitles = new String[]{
                "Click To Order",
                "Click To Call"
        };
        tabLayout = findViewById(R.id.tab_layout);
        for (String tabTitle : tabTitles) {
            tabLayout.addTab(tabLayout.newTab().setText(tabTitle));
        }
        // GRAVITY_FILL lets the tabs share the full width of the row.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        viewPager = findViewById(R.id.convineancePager);

        ConvineancePagerAdapter adapter = new ConvineancePagerAdapter(getSupportFragmentManager(),
                tabTitles, this);
        viewPager.setAdapter(adapter);
        // Keeps the selected tab in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        ConvineanceTabListener tabListener = new ConvineanceTabListener(this);
        // Register the tab selection listener only once (addOnTabSelectedListener skips one already there)
        tabLayout.addOnTabSelectedListener(tabListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so coming back from another screen logs the view again.
        AnalyticsTracker.trackScreen("Convenience");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                // The back arrow goes the way of the back key.
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // Reopens CRMActivity. CLEAR_TOP removes the activities above an existing instance, and
        // finish() drops this one.
        Intent intent = new Intent(this, CRMActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
