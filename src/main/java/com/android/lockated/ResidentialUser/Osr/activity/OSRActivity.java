package com.android.lockated.ResidentialUser.Osr.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.osr.booking.CreateOsrScheduleFragment;

import d.b.k.j_2;
import d.o.d.a0;
import d.o.d.a_2;
import d.o.d.r;

/**
 * Any refresh callback closes this screen through back navigation instead of reloading anything.
 */
public class OSRActivity extends j_2 implements OnRefreshListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_osr);

        Toolbar toolbar = findViewById(R.id.toolbar);
        U(toolbar);
        R().n(true);
        R().o(true);
        R().q(R.drawable.ic_back_icon);
        R().v(getResources().getString(R.string.osr));

        // Keeps the keyboard hidden when the window gains focus, even though the form holds input
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // The booking form is added only on first creation; after a restore the fragment manager brings it back.
        if (savedInstanceState == null) {
            CreateOsrScheduleFragment fragment = new CreateOsrScheduleFragment();
            r fm = M();
            if (fm == null) {
                throw null;
            }
            a0 transaction = new a_2(fm);
            transaction.b(R.id.mOsrContainer, fragment);
            transaction.e();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The toolbar's up arrow behaves exactly like the back button.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh() {
        onBackPressed();
    }
}
