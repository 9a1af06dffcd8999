/*
 * Shows one level of a document folder tree, received as a JSON string in the "document" extra and
 * titled from "foldername". loadDocuments splits that JSON into a "Folders" section and a "Files"
 * section and tags each item with its type. It hands the sections to an ApiRequestHelper adapter,
 * which reports taps back through onMemberAction. Tapping a folder starts another instance of this
 * activity with that folder's JSON, so deeper levels stack as new screens. Tapping a file opens
 * DocumentViewerFragment with this level's files and the tapped positions.
 */
package com.android.lockated.BottomTab.SocietyDocument.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.FlatDocument;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.listener.item.OnMemberActionListener;
import app.attachment.preview.DocumentViewerFragment;
import app.core.ui.tabs.documents.adapter.ApiRequestHelper;
import app.core.ui.tabs.documents.adapter.DocumentSection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DocumentFolderActivity extends AppCompatActivity implements OnMemberActionListener {

    public RecyclerView recyclerView;
    public TextView errorView;
    /**
     * Rebuilt by each loadDocuments call; holds at most two sections, folders first and then
     * files, and only those whose arrays are non-empty.
     */
    public ArrayList<DocumentSection> sections;
    public Toolbar toolbar;
    /**
     * Files of this level parsed with Gson, in the same order as the items of the Files section,
     * so an item position in that section also indexes this list.
     */
    public ArrayList<FlatDocument> flatDocuments;
    public String folderName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document_folder);

        // Created before loadDocuments runs, because loadDocuments appends to it rather than
        // creating it.
        flatDocuments = new ArrayList<>();

        getSharedPreferences("LOCKATED_PREFS", MODE_PRIVATE).edit();

        ProgressBar mProgressBarView = (ProgressBar) findViewById(R.id.mProgressBarView);
        errorView = (TextView) findViewById(R.id.mTxtError);
        recyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The recycler view and its layout manager must be ready before loadDocuments, which sets
        // the adapter on them.
        recyclerView.setLayoutManager(mLayoutManager);

        // Without the extra no adapter is set, and both the list and the error view keep the
        // visibility given in the layout.
        if (getIntent() != null && getIntent().hasExtra("document")) {
            try {
                JSONObject jsDocument = new JSONObject(getIntent().getStringExtra("document"));
                folderName = getIntent().getStringExtra("foldername");

                Log.e("JSON", "" + jsDocument);

                loadDocuments(jsDocument);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        String folderName = this.folderName;

        // Defining Tool bar
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        getSupportActionBar().setTitle(folderName);
    }

    /**
     * An empty object, or one whose "folders" and "flat_documents" arrays are missing or empty,
     * yields no sections and shows the error view instead of the list.
     */
    public final void loadDocuments(JSONObject jsDocument) {
        sections = new ArrayList<>();
        Gson gson = new Gson();
        if (jsDocument.length() > 0) {
            try {
                if (jsDocument.has("folders") && jsDocument.getJSONArray("folders").length() != 0) {
                    JSONArray jsFolders = jsDocument.getJSONArray("folders");
                    ArrayList<JSONObject> items = new ArrayList<>();
                    for (int i = 0; i < jsFolders.length(); i++) {
                        // JSONObject.put returns the same object, so the "type" tag is written
                        // into the parsed array item itself and travels with it into the section.
                        items.add(jsFolders.getJSONObject(i).put("type", "Folders"));
                    }
                    sections.add(new DocumentSection(items, "Folders"));
                }
                if (jsDocument.has("flat_documents") && jsDocument.getJSONArray("flat_documents").length() != 0) {
                    JSONArray jsFolders = jsDocument.getJSONArray("flat_documents");
                    ArrayList<JSONObject> items = new ArrayList<>();
                    for (int i = 0; i < jsFolders.length(); i++) {
                        items.add(jsFolders.getJSONObject(i).put("type", "Files"));
                    }

                    for (int i = 0; i < items.size(); i++) {
                        // Each file item is converted by round-tripping through its JSON text, so
                        // FlatDocument's field names must match the JSON keys for values to carry
                        // over.
                        FlatDocument flatDocument = gson.fromJson(items.get(i).toString(), FlatDocument.class);
                        flatDocuments.add(flatDocument);
                    }
                    sections.add(new DocumentSection(items, "Files"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // A new adapter is built on every call, so calling this again replaces the list instead of
        // adding to it.
        ApiRequestHelper pendingDocumentListAdapter = new ApiRequestHelper(this, sections, this);
        recyclerView.setAdapter(pendingDocumentListAdapter);
        pendingDocumentListAdapter.notifyDataSetChanged();
        if (sections.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked; go home
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onMemberAction(View view, int sectionPosition, int itemPosition, JSONObject jsonObject, String action_type, String type) {
        Log.e("section_position", "" + sectionPosition);
        Log.e("item_position", "" + itemPosition);

        // A null type is treated like a folder and takes the navigation branch.
        if (type != null && !type.equals("Folders")) {
            DocumentViewerFragment dialogFragment = new DocumentViewerFragment();
            Bundle bundle = new Bundle();
            // The viewer receives every file of this level plus the section and item positions of
            // the tap; the Files section is at position 1 when a Folders section exists, otherwise
            // at 0.
            bundle.putParcelableArrayList("FILE_DOCUMENT", flatDocuments);
            bundle.putInt("section_position", sectionPosition);
            bundle.putInt("item_position", itemPosition);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getSupportFragmentManager(), "PreviewDialog");
        } else {
            Intent intent = new Intent(DocumentFolderActivity.this, DocumentFolderActivity.class);
            // The tapped item's JSON becomes the next screen's document and action_type becomes
            // its title; the back arrow returns here through onBackPressed.
            intent.putExtra("document", jsonObject.toString());
            intent.putExtra("foldername", action_type);
            startActivity(intent);
        }
    }
}
