package com.android.lockated.Admin.Poll.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import d.b.k.j_2;
import d.o.d.a0;
import d.o.d.r;

import app.polls.create.CreatePollFragment;

/**
 * Only hosts CreatePollFragment inside R.id.ContainerList.
 */
public class CreatePollsActivity extends j_2 {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_notice_list_polls);
        Toolbar toolbar = findViewById(R.id.toolbar);
        U(toolbar);
        R().n(true);
        R().o(true);
        R().u(R.string.polls);
        r fragmentManager = M();
        CreatePollFragment fragment = new CreatePollFragment();
        // The fragment gets the same manager object that the transaction below is built from.
        fragment.fragmentManager = fragmentManager;
        a0 transaction = new d.o.d.a_2(M());
        transaction.j(R.id.ContainerList, fragment, null);
        transaction.e();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                // Home goes through ActivityStateHelper instead of the default handling. Every
                // other item falls through to super.
                ActivityStateHelper.navigateBack();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        e.c.a.b_2.b("Create Poll");
    }
}
