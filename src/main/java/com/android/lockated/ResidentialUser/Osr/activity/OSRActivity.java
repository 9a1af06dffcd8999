/*
 * Hosts the OSR booking form: it sets up a toolbar with a back arrow and places a
 * CreateOsrScheduleFragment in the container on first creation. The up arrow and the onRefresh
 * callback both leave the screen through onBackPressed.
 */
package com.android.lockated.ResidentialUser.Osr.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.osr.booking.CreateOsrScheduleFragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

/**
 * Implements OnRefreshListener, but a refresh here closes the screen instead of reloading data.
 */
public class OSRActivity extends AppCompatActivity implements OnRefreshListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osr);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.osr));

        // Keeps the soft keyboard hidden when the window opens, so the form does not start with
        // the keyboard covering it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The booking form is added only on first creation; after a restore the fragment manager brings it back.
        if (savedInstanceState == null) {
            CreateOsrScheduleFragment fragment = new CreateOsrScheduleFragment();
            FragmentManager fm = getSupportFragmentManager();
            if (fm == null) {
                throw null;
            }
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.add(R.id.mOsrContainer, fragment);
            transaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Routes the toolbar's up arrow through onBackPressed, so it behaves exactly like the
        // hardware back key.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Nothing is reloaded here: any refresh request simply navigates back.
     */
    @Override
    public void onRefresh() {
        onBackPressed();
    }
}
