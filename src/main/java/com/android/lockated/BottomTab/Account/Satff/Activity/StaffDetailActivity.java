/*
 * Shows a screen with a toolbar, a search bar and a container that holds either a staff search
 * fragment or one staff member's detail fragment, chosen by the "staff_search_off" intent extra.
 * onCreate wires the search field and icon to listener objects that receive this activity, and
 * publishes the search views through static fields that onDestroy clears only if they still belong
 * to this instance. Both the system back action and the toolbar's up arrow call
 * ActivityStateHelper.reset() and then finish the activity.
 */
package com.android.lockated.BottomTab.Account.Satff.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.staff.ui.StaffSearchTextWatcher;
import app.staff.ui.StaffSearchClickListener;
import app.staff.ui.StaffDetailClickListener;
import app.staff.ui2.StaffDetailFragment;
import app.staff.ui2.StaffSearchFragment;

public class StaffDetailActivity extends AppCompatActivity implements View.OnClickListener  {
    /**
     * Both are read from the intent extras in onCreate and stay null when the intent carries no
     * extras.
     */
    public String staffSearchOff, staffId;
    /**
     * Static, so code holding no reference to this instance can reach the current search views;
     * onCreate assigns them and onDestroy clears them.
     */
    public static EditText searchEditText;
    public static ImageView searchIcon;
    public boolean staffSearchFlag;
    public static LinearLayout searchLayout;

    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also lands here through onOptionsItemSelected, so both exits run
        // the reset before finishing.
        ActivityStateHelper.reset();
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_detail);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null here only because setSupportActionBar has just
        // installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Staff Details");

        searchIcon = (ImageView) findViewById(R.id.serchIcon);
        searchEditText = (EditText) findViewById(R.id.mSerchStaff);
        searchIcon.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        searchLayout = (LinearLayout) findViewById(R.id.serchLayout);
        // The watcher receives the activity so it can act on each change in the search text.
        searchEditText.addTextChangedListener(new StaffSearchTextWatcher(this));
        // A View holds a single click listener, so these registrations replace the ones that set
        // this activity as listener a few lines above.
        searchIcon.setOnClickListener(new StaffSearchClickListener(this));
        searchEditText.setOnClickListener(new StaffDetailClickListener(this));

        // With no extras, or with "staff_search_off" set to anything other than "true" or "false",
        // no fragment is added and the container stays empty.
        if (getIntent().getExtras() != null) {
            staffSearchOff = getIntent().getExtras().getString("staff_search_off");
            staffId = getIntent().getExtras().getString("StaffId");
            if (staffSearchOff != null && staffSearchOff.equals("true")) {
                // Hide the search bar and show the selected staff member's details
                StaffDetailActivity.searchLayout.setVisibility(View.GONE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (getSupportFragmentManager().findFragmentByTag("staffSearch") != null) {
                    transaction.remove(getSupportFragmentManager().findFragmentByTag("staffSearch"));
                }
                transaction.addToBackStack(null);
                // The variable now points at a fresh transaction, and that is the one committed
                // below, carrying only the add.
                transaction = getSupportFragmentManager().beginTransaction();
                // Add the fragment
                StaffDetailFragment staffDetailFragment = new StaffDetailFragment();
                Bundle mBundle = new Bundle();
                // String.valueOf on a null staffId gives the text "null", so a missing "StaffId"
                // extra reaches the fragment as "null" and not as a missing argument.
                mBundle.putString("id", String.valueOf(staffId));
                Log.e("Staff_ID", staffId + "");
                staffDetailFragment.setArguments(mBundle);
                // On recreation savedInstanceState is non-null and the fragment manager restores
                // the earlier fragment, so adding here again would stack a second copy; the commit
                // then applies an empty transaction.
                if (savedInstanceState == null) {
                    transaction.add(R.id.serchContainer, staffDetailFragment, "staffDetail");
                }

                // Commit the transaction
                transaction.commit();
            } else if (staffSearchOff != null && staffSearchOff.equals("false")) {
                // Show the search bar and the staff search results
                StaffDetailActivity.searchLayout.setVisibility(View.VISIBLE);
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // Mirrors the detail branch: clears a leftover detail fragment so only the search
                // list shows.
                if (getSupportFragmentManager().findFragmentByTag("staffDetail") != null) {
                    transaction.remove(getSupportFragmentManager().findFragmentByTag("staffDetail"));
                }
                transaction.addToBackStack(null);
                transaction = getSupportFragmentManager().beginTransaction();
                // Add the fragment
                StaffSearchFragment staffSearchFragment = new StaffSearchFragment();
                if (savedInstanceState == null) {
                    transaction.add(R.id.serchContainer, staffSearchFragment, "staffSearch");
                }
                transaction.commit();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // A newer instance of this activity may already have overwritten the static fields in its
        // own onCreate; comparing against this activity's own view makes sure only the owner nulls
        // them.
        if (searchEditText == findViewById(R.id.mSerchStaff)) {
            searchEditText = null;
            searchIcon = null;
            searchLayout = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow is delivered as android.R.id.home because onCreate called
            // setDisplayHomeAsUpEnabled(true).
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
