/*
 * Shows a toolbar screen for raising a help-desk complaint: the toolbar is installed as the action
 * bar, a CreateComplaintFragment is placed into the mHelpDeskContainer view on first creation, and
 * the toolbar's home item is handled in onOptionsItemSelected.
 */
package com.android.lockated.ResidentialUser.Helpdesk.Activty;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import d.b.k.AppCompatActivity;
import d.o.d.BackStackRecord;
import d.o.d.FragmentManager;
import d.o.d.FragmentTransaction;

import app.complaint.create.CreateComplaintFragment;

public class HelpDeskActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        R().n(true);
        R().o(true);
        R().v(getResources().getString(R.string.helpdesk));
        R().q(R.drawable.ic_back_icon);
        // Runs only on first creation, because after recreation the fragment manager restores the
        // earlier fragment itself, and adding another would put a second copy in the container.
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
        // Only the home (up) item is consumed here and returns true; any other item goes to the
        // superclass.
        if (id == android.R.id.home) {
            i_4.b();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
