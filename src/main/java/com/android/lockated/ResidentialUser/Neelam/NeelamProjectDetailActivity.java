/*
 * Shows one builder project that another screen passes as a JSON string in the "projectJsonObject"
 * extra: name, address, description, like state and count, image, and a horizontal list of its
 * documents. The activity is the Volley listener for two requests, a "Get" that reloads the
 * document list and a like POST tagged with httpMethod, and onResponse tells them apart by the tag
 * of requestManager.jsonRequest. The reload is started through onRefresh, which the document
 * adapter can call through its refreshListener. Each request first shows progressDialog, and the
 * response and error handlers dismiss it.
 */
package com.android.lockated.ResidentialUser.Neelam;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;


import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.gallery.GalleryLikeAdapter;
import app.ui.gallery.ReadMoreToggle;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NeelamProjectDetailActivity extends AppCompatActivity implements OnRefreshListener, View.OnClickListener, Response.Listener, Response.ErrorListener{

    public AppPreferences tokenHelper;
    /**
     * Taken from the "id" key of the extra and sent as thing_id when liking; it stays null if no
     * extra arrived.
     */
    public String projectId;
    public TextView titleText, locationText, descriptionText, totalLikesText, moreText;
    public ImageView projectImage, likeImage;
    public CardView documentsCard;
    public LinearLayout likeLayout;
    public RequestManager requestManager;
    public JSONArray documents;
    public JSONObject projectJson;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public GalleryLikeAdapter documentAdapter;
    /**
     * Index of this project inside the server's builder_projects array, read from the extra's
     * "position" key and used to pick this project's documents out of the reload response.
     */
    public int position;
    public String projectTitle = "Project Detail";
    /**
     * Used as the request tag for likes, so any reply whose tag is not "Get" is treated as a like
     * reply in onResponse.
     */
    public String httpMethod = "POST";

    public boolean canSubmit = true;
    @Override
    public void onRefresh() {
        documents = null;
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            StringBuilder urlBuilder = AppUtils.newBuilder("https://www.community-app.example/estate_builders/", "1.json?token=");
            // logged before the token is appended
            Log.e("url project",""+urlBuilder);
            String url =  AppUtils.appendTokenAndBuild(tokenHelper,urlBuilder);
            requestManager = RequestManager.getInstance(this);
            // The "Get" tag is what onResponse compares against to take the document-reload
            // branch.
            requestManager.addToRequestQueue("Get", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }
    @Override
    public void onClick(View view) {
        // Any click on the like layout sends the same body,
        // {"like_thing":{"thing":"BuilderProject","thing_id":projectId}}, and the server reply
        // decides whether the result is shown as liked.
        AppUtils.blinkWithSound(getApplicationContext(),view);
        JSONObject thingJsonOb = new JSONObject();
        JSONObject userLikeJsonOb;
        userLikeJsonOb = new JSONObject();
        try {
            thingJsonOb.put("thing", "BuilderProject");
            thingJsonOb.put("thing_id", projectId);
            userLikeJsonOb.put("like_thing", thingJsonOb);
            postLike(userLikeJsonOb);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the like body and shows the progress dialog; the reply's is_liked and total_likes
     * update the icon and count in onResponse.
     */
    public final void postLike(final JSONObject likeDetailsJson) {
        StringBuilder urlBuilder = AppUtils.newBuilder("https://www.community-app.example/like_things.json?token=");
        // add authentication token
        String url =  AppUtils.appendTokenAndBuild(tokenHelper,urlBuilder);
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            requestManager = RequestManager.getInstance(this);
            // The request is tagged with httpMethod ("POST"), which sends its reply to the else
            // branch of onResponse.
            requestManager.addToRequestQueue(httpMethod, Request.Method.POST, url, likeDetailsJson, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neelam_project_detail);

        // Starts non-null, so the documents variable holds an empty array even when no extra is
        // passed.
        documents = new JSONArray();
        tokenHelper = new AppPreferences(this);

        likeImage = findViewById(R.id.mImageLike);
        documentsCard = findViewById(R.id.recuclerCardView);
        projectImage = findViewById(R.id.mProjectImageView);
        moreText = findViewById(R.id.mTextMore);
        totalLikesText = findViewById(R.id.mTextTotalLikes);
        likeLayout = findViewById(R.id.circularLikeLayout);
        titleText = findViewById(R.id.mTextProjectTitle);
        locationText = findViewById(R.id.mTextProjectLocation);
        descriptionText = findViewById(R.id.mTextProjectDescription);

        recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView = findViewById(R.id.mRecyclerView);
        // The manager is built vertical and then switched, so the document list scrolls
        // horizontally.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setHasFixedSize(true);
        likeLayout.setOnClickListener(this);

        try{
            // Without extras every view keeps its layout default, documentAdapter stays null and
            // the toolbar title stays "Project Detail".
            if(getIntent().getExtras() != null){
                // A missing key makes getString or getInt throw, which skips the rest of this
                // block; for example, without "projImage" the image, position, texts and document
                // list are all left unset.
                projectJson = new JSONObject(getIntent().getExtras().getString("projectJsonObject")) ;
                projectId = ""+projectJson.getString("id");

                // A "liked" value of exactly "1" shows the active icon with the primary-coloured
                // count, and any other value shows the inactive look.
                if(projectJson.getString("liked").equals("1")){
                    totalLikesText.setTextColor(getResources().getColor(R.color.primary));
                    likeImage.setImageResource(R.drawable.like_active);
                }
                else{
                    totalLikesText.setTextColor(getResources().getColor(R.color.white));
                    likeImage.setImageResource(R.drawable.like_inactive);
                }

                // The value "na" marks a project with no image, so a bundled drawable is shown
                // instead of a Picasso load.
                if(!projectJson.getString("projImage").equals("na")){
                    RequestCreator imageRequest = Picasso.get().load(projectJson.getString("projImage"));
                    imageRequest.noFade();
                    imageRequest.placeholder(R.drawable.loading);
                    imageRequest.into(projectImage, null);
                }
                else{
                    projectImage.setImageResource(R.drawable.mumbai);
                }
                position = projectJson.getInt("position");
                descriptionText.setText(projectJson.getString("about"));
                totalLikesText.setText(""+projectJson.getString("total_likes"));
                titleText.setText(projectJson.getString("name"));
                // Kept so that the toolbar title set below shows the project name.
                projectTitle  = projectJson.getString("name");
                locationText.setText(projectJson.getString("address"));

                documents = projectJson.getJSONArray("documents");
                documentAdapter = new GalleryLikeAdapter(this,documents,getSupportFragmentManager());
                // Wiring the activity as refreshListener lets the adapter trigger onRefresh.
                documentAdapter.refreshListener = NeelamProjectDetailActivity.this;
                recyclerView.setAdapter(documentAdapter);

                // The documents card is shown only when the project has at least one document.
                if(documents.length() > 0){
                    documentsCard.setVisibility(View.VISIBLE);
                }
                else{
                    documentsCard.setVisibility(View.GONE);
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }

        // Posted to the view's queue, so the read-more toggle runs after onCreate returns rather
        // than during it.
        descriptionText.post(new ReadMoreToggle(this));

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Shows the project name if parsing reached that key, otherwise the "Project Detail"
        // default.
        getSupportActionBar().setTitle(projectTitle);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Every request shows progressDialog before it is queued, so a dialog exists to dismiss
        // here.
        progressDialog.dismiss();
        AppUtils.showRequestError(this, error);
    }

    @Override
    public void onResponse(Object obj) {
        JSONObject jsonObject = (JSONObject) obj;
        progressDialog.dismiss();
        // An empty reply changes nothing on screen.
        if(jsonObject.length() > 0 ){
            if (requestManager.jsonRequest.getTag().equals("Get")) {
                try {
                    // With position 2, this reads the "documents" array of the third entry in
                    // builder_projects; a missing index or key falls back to an empty array, which
                    // hides the card below.
                    documents = jsonObject.getJSONArray("builder_projects").getJSONObject(position).getJSONArray("documents");
                }catch (JSONException e){
                    e.printStackTrace();
                    documents = new JSONArray();
                }
                // A new adapter replaces the old one on each reload and is wired to this activity
                // again.
                documentAdapter = new GalleryLikeAdapter(this,documents,getSupportFragmentManager());
                documentAdapter.refreshListener = NeelamProjectDetailActivity.this;
                recyclerView.setAdapter(documentAdapter);

                if(documents.length() > 0){
                    documentsCard.setVisibility(View.VISIBLE);
                }
                else{
                    documentsCard.setVisibility(View.GONE);
                }
                documentAdapter.notifyDataSetChanged();
            }
            else {
                try {
                    // The like reply carries the new state: "1" shows the active icon, and
                    // total_likes replaces the count text.
                    if (jsonObject.getString("is_liked").equals("1")){
                        likeImage.setImageResource(R.drawable.like_active);
                        totalLikesText.setTextColor(getResources().getColor(R.color.primary));
                    }else{
                        totalLikesText.setTextColor(getResources().getColor(R.color.white));
                        likeImage.setImageResource(R.drawable.like_inactive);
                    }
                    totalLikesText.setText(jsonObject.getString("total_likes"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
