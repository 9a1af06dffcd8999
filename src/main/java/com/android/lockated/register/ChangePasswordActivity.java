/*
 * Hosts ResetPasswordFragment as a change-password screen. It reads the "mobileno" intent extra
 * and hands it to the fragment along with its own simple class name as the opener, then adds the
 * fragment once on first creation. Back and the toolbar home button both close the activity, and
 * each resume logs a screen view.
 */
package com.android.lockated.register;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.analytics.AnalyticsTracker;

public class ChangePasswordActivity extends AppCompatActivity {


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        Toolbar toolbar =findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.change_password);
        ResetPasswordFragment resetPasswordFragment = new ResetPasswordFragment();
        resetPasswordFragment.openFrom = ChangePasswordActivity.class.getSimpleName();
        // The launching intent must carry extras. The number is passed on under the key
        // "mobileNumber", which is the key ResetPasswordFragment reads.
        String mobileno = getIntent().getExtras().getString("mobileno");
        Bundle args = new Bundle();
        args.putString("mobileNumber", mobileno);
        // ResetPasswordFragment compares this value to decide to finish this activity after a
        // successful reset.
        args.putString("openFrom", ChangePasswordActivity.class.getSimpleName());
        resetPasswordFragment.setArguments(args);

        // On recreation the fragment manager restores the earlier fragment, so adding it again
        // would stack a second copy in the container.
        if (savedInstanceState == null) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.passwordContainer, resetPasswordFragment);
            fragmentTransaction.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Change Password View");
    }
}
