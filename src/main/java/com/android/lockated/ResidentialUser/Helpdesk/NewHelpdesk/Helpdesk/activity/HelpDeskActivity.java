/*
 * Shows the newer help-desk complaint screen. It installs a toolbar with a custom back icon and
 * puts a centred "Helpdesk" label in its own TextView instead of the action-bar title. On first
 * creation it adds a CreateComplaintFragment to mHelpDeskContainer, and the toolbar's up arrow
 * behaves like the back key.
 */
package com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.complaint.create.CreateComplaintFragment;

public class HelpDeskActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The home logo is hidden so that only the back_new up indicator shows at the left of the
        // toolbar.
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        // The built-in title is cleared so that it does not appear beside the toolbarTitleTXT
        // label, which carries the visible title.
        getSupportActionBar().setTitle(null);
        TextView textView = findViewById(R.id.toolbarTitleTXT);
        textView.setText("Helpdesk");
        // Skipped on recreation, because the fragment manager restores the fragment that was added
        // before; adding again would stack two complaint forms.
        if (savedInstanceState == null) {
            CreateComplaintFragment detail = new CreateComplaintFragment();
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.mHelpDeskContainer, detail);
            fragmentTransaction.commit();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Up is routed through onBackPressed, so it leaves the screen exactly as the back key
            // would.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
