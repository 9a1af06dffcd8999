/*
 * Sets the toolbar as the action bar with a polls title, then reuses or creates the
 * CreatePollFragment in the container, handing it the activity's fragment manager either way. It
 * also logs a "Create Poll" screen view on every resume.
 */
package com.android.lockated.Admin.Poll.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lockated.android.R;

import app.analytics.AnalyticsTracker;
import app.polls.create.CreatePollFragment;

/**
 * Only hosts CreatePollFragment inside R.id.ContainerList.
 */
public class CreatePollsActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_list_polls);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.polls);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // A fragment already in the container, such as one brought back after the activity is
        // recreated, is reused and only given the manager, so no second copy is stacked on top.
        CreatePollFragment fragment = (CreatePollFragment) fragmentManager.findFragmentById(R.id.ContainerList);
        if (fragment != null) {
            fragment.fragmentManager = fragmentManager;
            return;
        }
        fragment = new CreatePollFragment();
        // The fragment gets the same manager object that the transaction below is built from.
        fragment.fragmentManager = fragmentManager;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Replace swaps out anything in the container, so the new fragment ends up as its only
        // occupant.
        transaction.replace(R.id.ContainerList, fragment, null);
        transaction.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home goes back as the back key does. Every other item falls through to super.
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Placed in onResume, so the view is logged each time the screen returns to the
        // foreground, not just on creation.
        AnalyticsTracker.trackScreen("Create Poll");
    }
}
