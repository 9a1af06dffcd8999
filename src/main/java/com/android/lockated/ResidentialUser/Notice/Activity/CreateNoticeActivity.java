/*
 * Hosts the notice-creation form: it installs a toolbar with a back icon and the create_notice
 * title, and puts a CreateNoticeFragment into ContainerList, passing it the activity's support
 * fragment manager through a public field. On recreation it reuses the restored fragment and gives
 * it that field again. It reports the "Create Notice" screen to AnalyticsTracker on every resume.
 */
package com.android.lockated.ResidentialUser.Notice.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.noticeboard.create.CreateNoticeFragment;
import app.analytics.AnalyticsTracker;

public class CreateNoticeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(R.string.create_notice);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the framework rebuilds the fragment as a new object, so a plain field
        // such as fragmentManager is unset and must be assigned again.
        if (savedInstanceState != null
                && fragmentManager.findFragmentById(R.id.ContainerList) instanceof CreateNoticeFragment) {
            // On recreation the restored fragment keeps the user's entries.
            ((CreateNoticeFragment) fragmentManager.findFragmentById(R.id.ContainerList)).fragmentManager = fragmentManager;
            // Returning here keeps a second form from replacing the restored one.
            return;
        }
        CreateNoticeFragment noticeFragment = new CreateNoticeFragment();
        noticeFragment.fragmentManager = fragmentManager;
        // This runs on first creation, or when no restored fragment is present.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        // replace removes whatever ContainerList currently holds before inserting the new form.
        fragmentTransaction.replace(R.id.ContainerList, noticeFragment, null);
        fragmentTransaction.commit();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returns from other screens, so the screen is reported
        // each time it becomes visible.
        AnalyticsTracker.trackScreen("Create Notice");
    }

}
