/*
 * Shows a facility's documents in a vertical list. The toolbar sets the title, and its up arrow
 * finishes the screen.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySetup.FacilityDocument;
import com.lockated.android.R;

import java.util.ArrayList;

import app.facility.list.DocumentAdapter;

/**
 * The images of a facility that has more than one, opened from a picture on the facility detail
 * with the facility's documents in "data".
 */
public class FacilityDocumentActivity extends AppCompatActivity {

    public RecyclerView recyclerView;
    public DocumentAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_document);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar exists here because setSupportActionBar has just installed the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Facility Images");

        // The list arrives as a Parcelable ArrayList under "data".
        ArrayList<FacilityDocument> documents = getIntent().getParcelableArrayListExtra("data");
        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // A missing list is replaced by an empty one, so the adapter always receives a list and
        // the screen shows no rows instead of failing.
        adapter = new DocumentAdapter(this, documents != null ? documents : new ArrayList<FacilityDocument>());
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes this screen and returns to whatever opened it.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
