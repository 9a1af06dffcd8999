package com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import d.b.k.AppCompatActivity;
import d.o.d.BackStackRecord;
import d.o.d.FragmentManager;
import d.o.d.FragmentTransaction;

import app.complaint.create.CreateComplaintFragment;

/**
 * Same flow as the older helpdesk screen, but with a different layout and back icon, and a
 * separate title view.
 */
public class HelpDeskActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        R().n(true);
        R().o(false);
        R().q(R.drawable.back_new);
        // The title shows in toolbarTitleTXT below, so null is passed here instead of text.
        R().v(null);
        TextView textView = findViewById(R.id.toolbarTitleTXT);
        textView.setText("Helpdesk");
        // Added only when savedInstanceState is null, so a recreated activity does not get a
        // duplicate fragment in mHelpDeskContainer.
        if (savedInstanceState == null) {
            CreateComplaintFragment detail = new CreateComplaintFragment();
            FragmentManager fragmentManager = M();
            FragmentTransaction fragmentTransaction = new BackStackRecord(fragmentManager);
            fragmentTransaction.b(R.id.mHelpDeskContainer, detail);
            fragmentTransaction.e();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            i_4.b();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
