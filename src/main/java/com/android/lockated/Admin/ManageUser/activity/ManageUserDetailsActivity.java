/*
 * Shows one society member's record to an admin and lets the admin approve or reject it. onCreate
 * reads a list of UserSociety records and a position from the Intent, keeps the chosen record in
 * userSociety and calls bindUserDetails to fill the views and choose which action buttons show. A
 * button click builds a PUT body, and sendApproval queues it with this activity as both listeners.
 * onResponse then replaces userSociety with the server's record and binds again. Leaving by Back
 * or by the toolbar home goes through returnToAdmin, which reopens the admin screen on the Manage
 * User module.
 */
package com.android.lockated.Admin.ManageUser.activity;

import com.android.lockated.Admin.AdminActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.model.ManageUserModel.User;
import com.android.lockated.model.ManageUserModel.UserSociety;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;


import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ManageUserDetailsActivity extends AppCompatActivity implements View.OnClickListener, Response.ErrorListener, Response.Listener {

    public String tag = "ManageUser";
    public CircleImageView profileImage;
    public TextView nameText, mobileText, livesHereText, approvedByText, landlineText, emailText, residenceTypeText, intercomText, createdOnText;
    public TextView rejectButton, approveButton, statusText;
    public AppPreferences apiHelper;
    /**
     * The record on screen, set in onCreate and replaced in onResponse. Every bind reads it, so it
     * must be non-null before bindUserDetails runs.
     */
    public UserSociety userSociety;

    /**
     * Appends the token and the society id to a URL that must already end in "?token=", then
     * queues a PUT tagged "ManageUser". For record id 42 the final URL is the prefix, then
     * "42.json?token=", the token, "&id_society=" and the society id. A society id of "blank", or
     * no network, stops before any request and shows a toast instead.
     */
    public void sendApproval(String url, JSONObject parameter) {
        String url_here;
        if (!apiHelper.getSocietyId().equals("blank")) {
            // only when a network connection is available
            if (AppUtils.isNetworkAvailable(this)) {
                StringBuilder full_url = new StringBuilder();
                full_url.append(url);
                full_url.append(apiHelper.getToken());
                full_url.append("&id_society=");
                full_url.append(apiHelper.getSocietyId());
                url_here = full_url.toString();
                RequestManager.getInstance(this).addToRequestQueue(tag, Request.Method.PUT, url_here, parameter, this, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        } else {
            Toast.makeText(this, getResources().getString(R.string.not_in_society), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * CLEAR_TOP removes the activities above an existing AdminActivity in the task. The extras
     * select position 0 and the "Manage User" module, and finish() closes this screen in every
     * case.
     */
    public final void returnToAdmin() {
        Intent intent = new Intent(getApplicationContext(), AdminActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("AdminActivityPosition", 0);
        intent.putExtra("moduleName", "Manage User");
        startActivity(intent);
        finish();
    }

    /**
     * Each text value goes through the same test: null, the literal "null" in any case, or a
     * length of 0 or 1 all show "NA". A one-letter value such as "A" is therefore shown as "NA".
     */
    public void bindUserDetails() {
        User user=userSociety.getUser();

        String url=user.getUrl();
        String firstName = user.getFirstname();
        String lastName = user.getLastname();
        String email = user.getEmail();
        String mobile = user.getMobile();
        String livesHere = userSociety.getUserFlat().getLivesHere();
        String approvedBy = userSociety.getApproverName();
        // Concatenating with "" turns a null landline into the string "null", which the check
        // below then maps to "NA". The same holds for intercom.
        String landline = "" + userSociety.getUserFlat().getLandline();
        String intercom = "" + userSociety.getUserFlat().getIntercom();
        String createOn = userSociety.getCreatedAt();
        String residenceType = userSociety.getUserFlat().getResidenceType();
        String status = userSociety.getStatus();
        // Button visibility follows the status. Pending shows both buttons, Approved shows only
        // reject, and Rejected hides both. Any other non-empty status shows its text but leaves
        // the buttons as they were.
        if (status != null && status.length() > 1 && !status.equalsIgnoreCase("null")) {
            statusText.setText(status);
            if (status.equalsIgnoreCase("Pending")) {
                rejectButton.setVisibility(View.VISIBLE);
                approveButton.setVisibility(View.VISIBLE);
            } else if (status.equalsIgnoreCase("Approved")) {
                rejectButton.setVisibility(View.VISIBLE);
                approveButton.setVisibility(View.GONE);
            } else if (status.equalsIgnoreCase("Rejected")) {
                rejectButton.setVisibility(View.GONE);
                approveButton.setVisibility(View.GONE);
            }
        } else {
            statusText.setVisibility(View.GONE);
        }

        nameText.setText(firstName + " " + lastName);

        if (mobile != null && mobile.length() > 1 && !mobile.equalsIgnoreCase("null")) {
            mobileText.setText(mobile);
        } else {
            mobileText.setText("NA");
        }

        if (mobile != null && mobile.length() > 1 && !mobile.equalsIgnoreCase("null")) {
            mobileText.setText(mobile);
        } else {
            mobileText.setText("NA");
        }

        if (livesHere != null && livesHere.length() > 1 && !livesHere.equalsIgnoreCase("null")) {
            livesHereText.setText(livesHere);
        } else {
            livesHereText.setText("NA");
        }

        if (approvedBy != null && approvedBy.length() > 1 && !approvedBy.equalsIgnoreCase("null")) {
            approvedByText.setText(approvedBy);
        } else {
            approvedByText.setText("NA");
        }

        if (landline != null && landline.length() > 1 && !landline.equalsIgnoreCase("null")) {
            landlineText.setText(landline);
        } else {
            landlineText.setText("NA");
        }

        if (email != null && email.length() > 1 && !email.equalsIgnoreCase("null")) {
            emailText.setText(email);
        } else {
            emailText.setText("NA");
        }

        if (residenceType != null && residenceType.length() > 1 && !residenceType.equalsIgnoreCase("null")) {
            residenceTypeText.setText(residenceType);
        } else {
            residenceTypeText.setText("NA");
        }
        if (createOn != null && createOn.length() > 1 && !createOn.equalsIgnoreCase("null")) {
            // The raw creation value is shown only after AppUtils.formatSlashDateIso reformats it.
            createOn = AppUtils.formatSlashDateIso(createOn);
            createdOnText.setText(createOn);
        } else {
            createdOnText.setText("NA");
        }

        if (intercom != null && intercom.length() > 1 && !intercom.equalsIgnoreCase("null")) {
            intercomText.setText(intercom);
        } else {
            intercomText.setText("NA");
        }

        // Picasso loads the profile picture from the user's URL asynchronously into the circular
        // image. The null callback means there is no success or error handling.
        Picasso.get().load(url).into(profileImage, null);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply pop this activity; it goes through returnToAdmin so the admin
        // screen reopens on Manage User.
        returnToAdmin();
    }

    @Override
    public void onClick(View view) {
        // Reject and approve build the same body from the record id and differ only in the flag:
        // {"user_society":{"approve":"0"}} for reject and "1" for approve.
        if (view.getId() == R.id.rejectTXT) {
            JSONObject parameter = new JSONObject();
            JSONObject newParameter = new JSONObject();
            try {
                newParameter.put("approve", "0");
                parameter.put("user_society", newParameter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = userSociety.getId() + "";
            String url = "https://www.portal.example/user_societies/";
            String url_half = id + ".json?token=";
            url = url + url_half;
            sendApproval(url, parameter);
        } else if (view.getId() == R.id.approvedBTN) {

            JSONObject parameter = new JSONObject();
            JSONObject newParameter = new JSONObject();
            try {
                newParameter.put("approve", "1");
                parameter.put("user_society", newParameter);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String id = userSociety.getId() + "";
            String url = "https://www.portal.example/user_societies/";
            String url_half = id + ".json?token=";
            url = url + url_half;
            sendApproval(url, parameter);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_user_details);


        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Manage User");

        apiHelper = new AppPreferences(this);
        profileImage = findViewById(R.id.imgUser);
        nameText = findViewById(R.id.nameTXT);
        mobileText = findViewById(R.id.txtMobile);
        livesHereText = findViewById(R.id.txtLive);
        approvedByText = findViewById(R.id.txtApprovedBy);
        landlineText = findViewById(R.id.txtLandlineNumber);
        emailText = findViewById(R.id.txtEmail);
        residenceTypeText = findViewById(R.id.txtResidentType);
        intercomText = findViewById(R.id.txtIntercomNumber);
        createdOnText = findViewById(R.id.txtCreatedOn);
        rejectButton = findViewById(R.id.rejectTXT);
        approveButton = findViewById(R.id.approvedBTN);
        statusText = findViewById(R.id.approvedStatusTXT);

        rejectButton.setOnClickListener(this);
        approveButton.setOnClickListener(this);
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("BUNDLE");
        // The caller passes a Bundle under "BUNDLE" that holds a serializable list under
        // "ARRAYLIST", plus a "position" string extra. Without the Bundle (a new-member
        // notification) there is no record to show, so the admin's Manage User tab opens instead.
        if (bundle == null) {
            returnToAdmin();
            return;
        }
        ArrayList<UserSociety> documents = (ArrayList<UserSociety>) bundle.getSerializable("ARRAYLIST");
        // The position arrives as a string extra and is parsed here. A missing or non-numeric
        // value throws NumberFormatException, and a value outside the list throws on get.
        int position = Integer.valueOf(intent.getStringExtra("position"));
        userSociety = documents.get(position);
        bindUserDetails();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home item is handled; returning false leaves every other item to
        // default handling.
        if (item.getItemId() == android.R.id.home) {
            returnToAdmin();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        app.analytics.AnalyticsTracker.trackScreen("Manage User Detail");
    }

    @Override
    public void onResponse(Object object) {
        JSONObject jsonObject = (JSONObject) object;
        // Kept so that the catch block can restore the shown record when the reply cannot be
        // parsed or bound.
        UserSociety previous = userSociety;
        try {
            Gson gson = new Gson();
            // The body is parsed as a whole UserSociety and bound again, so the status and the
            // buttons follow the server's answer. Any exception while parsing or binding is caught
            // here, the previous record is bound again and a toast tells the admin.
            userSociety = gson.fromJson(jsonObject.toString(), UserSociety.class);
            bindUserDetails();
            Log.d("", "" + object);
            Log.d("", "" + jsonObject);
            Log.d("", "" + jsonObject);

        } catch (Exception e) {
            userSociety = previous;
            bindUserDetails();
            Toast.makeText(this, "Could not read the updated status, please check again", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

    }
}
