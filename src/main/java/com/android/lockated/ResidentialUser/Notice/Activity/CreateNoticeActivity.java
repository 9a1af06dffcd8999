package com.android.lockated.ResidentialUser.Notice.Activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import d.b.k.AppCompatActivity;
import d.o.d.BackStackRecord;
import d.o.d.FragmentManager;
import d.o.d.FragmentTransaction;

import app.noticeboard.create.CreateNoticeFragment;
import e.c.a.b_2;

/**
 * Hosts CreateNoticeFragment in ContainerList with a "Create Notice" toolbar.
 */
public class CreateNoticeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        R().n(true);
        R().o(true);
        R().q(R.drawable.ic_back_icon);
        R().u(R.string.create_notice);

        FragmentManager fragmentManager = M();
        CreateNoticeFragment noticeFragment = new CreateNoticeFragment();
        // The fragment receives the activity's fragment manager before it is attached.
        noticeFragment.fragmentManager = fragmentManager;
        // This runs on every onCreate, including recreation, because there is no
        // savedInstanceState check.
        FragmentTransaction fragmentTransaction = new BackStackRecord(M());
        fragmentTransaction.j(R.id.ContainerList, noticeFragment, null);
        fragmentTransaction.e();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Consumed here with true, so super does not also handle the home item.
        if (id == android.R.id.home) {
            i_4.b();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        b_2.b("Create Notice");
    }

}
