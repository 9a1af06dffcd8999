/*
 * Sets up the toolbar with an up arrow and the edit-profile title, places the edit fragment in its
 * container on a first launch only, and closes the screen when the up arrow is pressed.
 */
package com.android.lockated.BottomTab.Account.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.lockated.android.R;

import app.account.personal.EditPersonalInformationFragment;

/**
 * The edit-profile screen PersonalInfoFragment opens: it hosts EditPersonalInformationFragment in
 * personalInfoEditContainer, where the OTP step replaces it when the backend asks for one.
 */
public class EditPersonalDetailActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_personal_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // setSupportActionBar has just installed the toolbar, so the action bar is present here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.edit_profile);
        // After a recreation, the fragment manager restores the fragment already in the container,
        // including any OTP step that replaced it. Adding one again would stack a second form.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.personalInfoEditContainer, new EditPersonalInformationFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow closes this screen, returning to the screen that opened it rather than
            // going through parent navigation.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
