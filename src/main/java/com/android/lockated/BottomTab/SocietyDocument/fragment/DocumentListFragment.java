/*
 * Builds one documents page from a single GET request. newInstance stores the flat_related flag in
 * the arguments, and onCreateView reads it to shape the request URL. onResponse turns the
 * "folders" and "flat_documents" arrays into sections for the adapter, tagging each item with its
 * section type. In the same pass it parses the files into flatDocuments, which the viewer
 * receives. onMemberAction sends Files taps to the viewer and anything else to
 * DocumentFolderActivity. The sections and flatDocuments lists are owned here and rebuilt together
 * on each reply.
 */
package com.android.lockated.BottomTab.SocietyDocument.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.SocietyDocument.activity.DocumentFolderActivity;
import com.android.lockated.model.FlatDocument;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.attachment.preview.DocumentViewerFragment;
import app.core.ui.tabs.documents.adapter.ApiRequestHelper;
import app.core.ui.tabs.documents.adapter.DocumentSection;
import app.listener.item.OnMemberActionListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;

/**
 * One page of the documents tab: the society's common files, or (flat_related) the files of the
 * user's flat. Lists the top folder's folders and files as DocumentFolderActivity lists a folder;
 * a folder opens in DocumentFolderActivity, a file in the document viewer.
 */
public class DocumentListFragment extends Fragment implements Response.Listener<JSONObject>, Response.ErrorListener, OnMemberActionListener {

    /**
     * Read from the arguments in onCreateView, so it keeps its value when the fragment is
     * recreated from saved arguments.
     */
    public boolean flatRelated;
    public RecyclerView recyclerView;
    public TextView errorView;
    public ProgressBar progressBar;
    /**
     * The adapter holds this list; it contains at most two sections, with Folders first when
     * present.
     */
    public ArrayList<DocumentSection> sections = new ArrayList<>();
    /**
     * Parallel to the Files section: item i of that section is flatDocuments.get(i).
     */
    public ArrayList<FlatDocument> flatDocuments = new ArrayList<>();

    public static DocumentListFragment newInstance(boolean flatRelated) {
        DocumentListFragment fragment = new DocumentListFragment();
        Bundle args = new Bundle();
        args.putBoolean("flat_related", flatRelated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_document_list, container, false);
        // With no arguments the flag is false, and the page shows the society-wide files.
        flatRelated = getArguments() != null && getArguments().getBoolean("flat_related");
        progressBar = view.findViewById(R.id.mProgressBarView);
        errorView = view.findViewById(R.id.mTxtError);
        recyclerView = view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new ApiRequestHelper(getActivity(), sections, this));

        AppPreferences session = new AppPreferences(getActivity());
        if (AppUtils.isNetworkAvailable(getActivity())) {
            progressBar.setVisibility(View.VISIBLE);
            // The query is society_id, then flat_related=1 only for the flat page, then the token
            // that appendTokenAndBuild completes.
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.portal.example/society_documents.json?",
                    "society_id=").append(session.getSocietyId()).append(flatRelated ? "&flat_related=1" : "").append("&token=");
            String url = AppUtils.appendTokenAndBuild(session, urlBuilder);
            RequestManager.getInstance(getActivity()).addToRequestQueue("SocietyDocuments", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(getActivity(), getString(R.string.internet_connection_error));
        }
        return view;
    }

    @Override
    public void onResponse(JSONObject response) {
        // A reply that arrives after the fragment leaves its activity is dropped, since the views
        // and context may be gone.
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        sections.clear();
        flatDocuments.clear();
        try {
            JSONArray folders = response.optJSONArray("folders");
            // A missing or empty array adds no section; if neither array has items, the error view
            // shows instead of the list.
            if (folders != null && folders.length() != 0) {
                ArrayList<JSONObject> items = new ArrayList<>();
                for (int i = 0; i < folders.length(); i++) {
                    // put changes the reply's own object and returns it, so the "Folders" tag
                    // travels with the item. These tags are the strings onMemberAction compares.
                    items.add(folders.getJSONObject(i).put("type", "Folders"));
                }
                sections.add(new DocumentSection(items, "Folders"));
            }
            JSONArray files = response.optJSONArray("flat_documents");
            if (files != null && files.length() != 0) {
                ArrayList<JSONObject> items = new ArrayList<>();
                Gson gson = new Gson();
                for (int i = 0; i < files.length(); i++) {
                    items.add(files.getJSONObject(i).put("type", "Files"));
                    // Filled in the same loop as the Files section, so a tap on the third file has
                    // itemPosition 2 and matches flatDocuments.get(2).
                    flatDocuments.add(gson.fromJson(files.getJSONObject(i).toString(), FlatDocument.class));
                }
                sections.add(new DocumentSection(items, "Files"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The adapter is notified even when parsing stopped part way, so the sections built so far
        // are shown.
        recyclerView.getAdapter().notifyDataSetChanged();
        recyclerView.setVisibility(sections.isEmpty() ? View.GONE : View.VISIBLE);
        errorView.setVisibility(sections.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (getActivity() == null) return;
        progressBar.setVisibility(View.GONE);
        AppUtils.showRequestError(getActivity(), error);
    }

    @Override
    public void onMemberAction(View view, int sectionPosition, int itemPosition, JSONObject jsonObject, String action_type, String type) {
        if ("Files".equals(type)) {
            DocumentViewerFragment dialogFragment = new DocumentViewerFragment();
            Bundle bundle = new Bundle();
            // The viewer gets the whole file list plus both positions. The Files section's
            // sectionPosition is 1 when folders exist and 0 otherwise.
            bundle.putParcelableArrayList("FILE_DOCUMENT", flatDocuments);
            bundle.putInt("section_position", sectionPosition);
            bundle.putInt("item_position", itemPosition);
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getChildFragmentManager(), "PreviewDialog");
        } else {
            // Any type other than "Files" opens as a folder. The folder's JSON goes as a string,
            // and action_type is passed as the folder name.
            Intent intent = new Intent(getActivity(), DocumentFolderActivity.class);
            intent.putExtra("document", jsonObject.toString());
            intent.putExtra("foldername", action_type);
            startActivity(intent);
        }
    }
}
