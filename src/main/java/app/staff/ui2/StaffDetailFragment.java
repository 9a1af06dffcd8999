/*
 * Shows one staff member's profile for the signed-in flat and lets the user associate, deassociate
 * or blacklist that staff. onCreateView binds views, reads the id and optional SearchOn arguments
 * and calls loadStaffDetails, whose GET reply fills the profile, schedule, validity dates and
 * associated-flat list in onResponse. The fragment is success and error listener for every request
 * it queues, and onResponse tells replies apart by the tag of network.jsonRequest. Associating
 * posts a staff_working record for the session's flat and reloads. The deassociate dialog hands
 * the fragment to DeassociateConfirmListener, and the blacklist dialog reaches blockStaff through
 * BlacklistConfirmListener.
 */
package app.staff.ui2;

import com.android.lockated.Home.activity.CRMActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.staff.adapter.FlatListAdapter;
import app.ui.misc.AppUtils;
import com.android.lockated.model.Staff.Flat;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StaffDetailFragment extends Fragment implements OnItemClickListener, Response.ErrorListener, Response.Listener, View.OnClickListener {

    /**
     * Set in onAttach; view lookups, preferences, the request manager and toasts all go through
     * it, so the fragment must be attached before onCreateView runs.
     */
    public Activity activity;
    public ProgressBar progressBar;

    /**
     * staffId comes from the "id" argument. searchOn holds the SearchOn argument and is compared
     * case-insensitively with "true". staffWorkingId becomes the id of the staff_workings entry
     * for the session's flat. isBlocked becomes "true" once a reply marks the staff blocked.
     */
    public String staffId, searchOn = "", staffWorkingId = "", isBlocked = "";
    public RequestManager network;
    public AppPreferences session;

    public LinearLayout associateLayout, timeLayout, searchLayout, daysLayout,
            deassociateLayout, validityLayout, createdOnLayout;
    public TextView deassociateText, blacklistText, associateWithText, createdOnText,
            startTimeText, endTimeText, blacklistStatusText;

    public CheckBox saturdayCheck, fridayCheck, thursdayCheck, wednesdayCheck;
    public CheckBox tuesdayCheck, mondayCheck, sundayCheck;
    public TextView validFromText, validTillText, staffTypeText, workTypeText;
    public TextView staffIdText, mobileText, staffNameText, activeStatusText;

    /**
     * Shared with FlatListAdapter. onResponse appends a Flat for each staff_workings entry that
     * has a society_flat, and the list is emptied before the reload that follows an association.
     */
    public ArrayList<Flat> associatedFlats;
    public FlatListAdapter adapter;
    public RecyclerView flatsList;
    public LinearLayoutManager layoutManager;
    public ImageView staffImage, searchIcon;
    public EditText searchEdit;
    public NestedScrollView scrollView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other Context throws
        // ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_staff_details, container, false);

        // Search Header
        searchIcon = activity.findViewById(R.id.serchIcon);
        // The search header lives in the host activity's layout, not in this fragment's, so it is
        // looked up through activity.
        searchEdit = activity.findViewById(R.id.mSerchStaff);
        searchLayout = activity.findViewById(R.id.serchLayout);

        session = new AppPreferences(activity);
        network = RequestManager.getInstance(activity);
        associatedFlats = new ArrayList<>();

        // Staff profile
        staffImage = rootView.findViewById(R.id.mStaffImageView);
        activeStatusText = rootView.findViewById(R.id.mTextStaffActive);
        blacklistStatusText = rootView.findViewById(R.id.mTextStaffBlacklist);
        staffNameText = rootView.findViewById(R.id.mTextStaffName);
        mobileText = rootView.findViewById(R.id.mTextMobileNumber);


        // Deassociate Button
        deassociateText = rootView.findViewById(R.id.deassociateWithTXT);
        blacklistText = rootView.findViewById(R.id.blacklistTXT);
        deassociateLayout = rootView.findViewById(R.id.deassLL);

        // Associate Button
        associateWithText = rootView.findViewById(R.id.associateWithTXT);
        // All three action texts send clicks to this fragment's onClick, which branches on the
        // view id.
        associateWithText.setOnClickListener(this);
        blacklistText.setOnClickListener(this);
        deassociateText.setOnClickListener(this);

        // Week Days
        mondayCheck = rootView.findViewById(R.id.monCHK);
        tuesdayCheck = rootView.findViewById(R.id.tuesCHK);
        wednesdayCheck = rootView.findViewById(R.id.wedCHK);
        thursdayCheck = rootView.findViewById(R.id.thusCHK);
        fridayCheck = rootView.findViewById(R.id.friCHK);
        saturdayCheck = rootView.findViewById(R.id.satCHK);
        sundayCheck = rootView.findViewById(R.id.sunCHK);

        createdOnLayout = rootView.findViewById(R.id.createdONLL);
        validityLayout = rootView.findViewById(R.id.datValFrmTillLL);

        // Visibility
        daysLayout = rootView.findViewById(R.id.daysLL);
        timeLayout = rootView.findViewById(R.id.timeLLMAIN);

        // Time
        startTimeText = rootView.findViewById(R.id.mTextStartTime);
        endTimeText = rootView.findViewById(R.id.mTextEndTime);


        staffIdText = rootView.findViewById(R.id.mTextStaffId);
        workTypeText = rootView.findViewById(R.id.mTextWorkType);
        staffTypeText = rootView.findViewById(R.id.mTextStaffType);
        associateLayout = rootView.findViewById(R.id.mAssociateLayout);
        validTillText = rootView.findViewById(R.id.mTextValidTill);
        validFromText = rootView.findViewById(R.id.mTextValidFrom);
        TextView staffValidityText = rootView.findViewById(R.id.mTextStaffValidity);
        createdOnText = rootView.findViewById(R.id.mTextCreatedOn);
        flatsList = rootView.findViewById(R.id.mAssociateFlatsList);


        // PROGRESSBAR SERCH HEADER

        FrameLayout serchContainer = activity.findViewById(R.id.serchContainer);

        progressBar = rootView.findViewById(R.id.mProgressBarView);
        scrollView = rootView.findViewById(R.id.mStaffDetailsScroll);


        flatsList = rootView.findViewById(R.id.mAssociateFlatsList);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        flatsList.setLayoutManager(layoutManager);
        flatsList.addItemDecoration(new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL));
        // Nested scrolling is turned off so the flat list moves with the surrounding
        // NestedScrollView instead of scrolling on its own.
        flatsList.setNestedScrollingEnabled(false);
        // The adapter holds the same associatedFlats list, so rows change only after
        // notifyDataSetChanged is called on it.
        adapter = new FlatListAdapter(activity, this, associatedFlats, getFragmentManager());
        flatsList.setAdapter(adapter);


        if (getArguments() != null) {

            // Both branches read staffId from "id". Only the presence of SearchOn shows the search
            // header and sets searchOn, which later hides the association details of a staff who
            // already has flats.
            if (getArguments().containsKey("SearchOn")) {
                searchLayout.setVisibility(View.VISIBLE);
                staffId = getArguments().getString("id");
                searchOn = getArguments().getString("SearchOn");
            } else {
                staffId = getArguments().getString("id");
            }
            Log.e("StaffId", String.valueOf(staffId));
        }

        // While the search header is visible, its query is cleared and its icon is reset to the
        // search drawable.
        if (searchLayout.getVisibility() == View.VISIBLE) {
            searchEdit.getText().clear();
            searchIcon.setImageResource(R.drawable.ic_search_staff);
        }

        loadStaffDetails();
        return rootView;
    }

    /**
     * Shows the progress bar and hides the content, then queues a GET tagged "StaffDetails"; the
     * matching branch of onResponse shows the content again. When AppUtils.isNetworkAvailable is false, only an error
     * toast appears and the visibility is left unchanged.
     */
    public final void loadStaffDetails() {
        if (AppUtils.isNetworkAvailable(activity)) {
            progressBar.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            // The URL stops at "token=" and AppUtils.appendTokenAndBuild completes it from the
            // session. For example, staffId 42 gives society_staffs/42.json?token= followed by the
            // session token.
            StringBuilder urlBuilder = new StringBuilder("https://www.society-portal.example/society_staffs/")
                    .append(staffId).append(".json?token=");
            String url = AppUtils.appendTokenAndBuild(session, urlBuilder);
            AppUtils.log("", url, "StaffDetails");
            // The tag "StaffDetails" is what onResponse matches to pick the parsing branch.
            network.addToRequestQueue("StaffDetails", Request.Method.GET, url, null, this, this);
        } else
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
    }

    /**
     * Required by OnItemClickListener. Row clicks reported to this fragment do nothing.
     */
    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Shared by every request. It hides the spinner but leaves the scroll view alone, so after
        // a failed details load the content stays hidden.
        Toast.makeText(activity, "Error", Toast.LENGTH_SHORT).show();
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {

        if (view.getId() == R.id.associateWithTXT) {
            // searchOn is reset so that the reload after this POST shows the deassociate controls
            // instead of the search-mode layout.
            searchOn = "";
            try {
                if (AppUtils.isNetworkAvailable(activity)) {
                    JSONObject body = new JSONObject();
                    JSONObject staffObj = new JSONObject();

                    // The staff id comes from the text field that a details reply filled with the
                    // "id" value, not from staffId.
                    String staffID = staffIdText.getText().toString();

                    // The body is {"staff_working": {"flat_id", "active": "true", "staff_id"}},
                    // with flat_id taken from the session's associate flat.
                    staffObj.put("flat_id", session.getAssociateFlatId());
                    staffObj.put("active", "true");
                    staffObj.put("staff_id", staffID);

                    body.put("staff_working", staffObj);

                    progressBar.setVisibility(View.VISIBLE);

                    String url = "https://www.society-portal.example/staff_workings.json?token=" + session.getToken();
                    // Only the part of the URL before "token=" is written to the log.
                    Log.e("postStaffAssociated",
                            "" + url.substring(0, url.indexOf("token=")));
                    // The reply comes back tagged "POSTStaffDetails", which clears the flat list
                    // and reloads the details.
                    network.addToRequestQueue("POSTStaffDetails", Request.Method.POST, url, body, this, this);

                } else {
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }
            } catch (JSONException e) {
            }
        }
        else if (view.getId() == R.id.deassociateWithTXT) {
            final String staffName = staffNameText.getText().toString();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            final View dialogView = getLayoutInflater().inflate(R.layout.deassociate_popup, null);
            alertDialogBuilder.setView(dialogView);
            final AlertDialog deassociateAlert = alertDialogBuilder.create();
            // Touching outside does not close the dialog, so it closes only through the cancel or
            // confirm listeners.
            deassociateAlert.setCanceledOnTouchOutside(false);
            deassociateAlert.show();

            TextView cancelAction = dialogView.findViewById(R.id.cancelTXT);
            TextView deassociateAction = dialogView.findViewById(R.id.blockTXT);
            TextView dialogTitle = dialogView.findViewById(R.id.titleTXTPOP);
            dialogTitle.setText("Are you sure you want to deassociate\n" + staffName + "?");

            cancelAction.setOnClickListener(new DeassociateCancelListener(this, deassociateAlert));
            // Both listeners get the dialog so they can dismiss it. The confirm listener also gets
            // the fragment, whose staffWorkingId names the record to remove.
            deassociateAction.setOnClickListener(new DeassociateConfirmListener(this, deassociateAlert));

        } else if (view.getId() == R.id.blacklistTXT) {
            final String staffName = staffNameText.getText().toString();
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity());
            final View dialogView = getLayoutInflater().inflate(R.layout.staff_popup_dialog, null);
            alertDialogBuilder.setView(dialogView);
            final AlertDialog blockAlert = alertDialogBuilder.create();
            // As with the deassociate dialog, an outside touch does not dismiss it.
            blockAlert.setCanceledOnTouchOutside(false);
            blockAlert.show();

            final EditText reasonText = (EditText) dialogView.findViewById(R.id.reasonEDT);
            TextView cancelAction = dialogView.findViewById(R.id.cancelTXT);
            TextView blockAction = dialogView.findViewById(R.id.blockTXT);
            TextView dialogTitle = dialogView.findViewById(R.id.titleTXTPOP);
            dialogTitle.setText("Are you sure you want to blacklist\n" + staffName + "?");

            cancelAction.setOnClickListener(new BlacklistCancelListener(this, blockAlert));
            // The reason field is passed as the view itself, so BlacklistConfirmListener reads
            // whatever is typed at the moment confirm is pressed.
            blockAction.setOnClickListener(new BlacklistConfirmListener(this, reasonText, blockAlert));

        }
    }

    /**
     * Replies are routed by network.jsonRequest.getTag(), which here is one of "StaffDetails",
     * "POSTStaffDetails", "DEASSOCIATED" or "BLOCK"; any other tag is ignored.
     */
    @Override
    public void onResponse(Object response) {
        // The cast expects every reply handled here to arrive as a JSONObject.
        JSONObject jsRes = (JSONObject) response;
        if (network.jsonRequest.getTag().equals("StaffDetails")) {
            // An empty object leaves the spinner showing and the content hidden.
            if (jsRes.length() > 0) {
                progressBar.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
                try {
                    Gson gson = new Gson();
                    // Both keys must be present for any field to be filled. Otherwise the content
                    // is made visible with the values it already had.
                    if (jsRes.has("staff_workings") && jsRes.has("society_id")) {

                        // Staff id
                        staffIdText.setText("" + jsRes.getInt("id"));

                        // Staff working id for the current flat
                        try {
                            // Picks the staff_workings entry whose flat_id equals the session's
                            // associate flat id; if several match, the last one wins. Any failure,
                            // such as a non-numeric flat id, is swallowed and leaves
                            // staffWorkingId unchanged.
                            int flatId = Integer.parseInt(session.getAssociateFlatId());
                            JSONArray staffIdArray = jsRes.getJSONArray("staff_workings");
                            for (int k = 0; k < staffIdArray.length(); k++) {
                                JSONObject staffObj = staffIdArray.getJSONObject(k);
                                if (flatId == staffObj.getInt("flat_id")) {
                                    staffWorkingId = staffObj.getString("id");
                                }
                            }
                        } catch (Exception exception) {

                        }

                        // Staff Name
                        if (jsRes.getString("first_name") != null || jsRes.getString("last_name") != null) {
                            staffNameText.setText(jsRes.getString("first_name") + " " + jsRes.getString("last_name"));
                        }

                        // Staff Image
                        if (jsRes.getString("document") != null && !jsRes.getString("document").equals("")) {
                            // A non-empty document value is loaded into the image by Glide;
                            // otherwise the default staff icon is shown.
                            Glide.with(this)
                                    .load(jsRes.getString("document"))
                                    .into(staffImage);
                        } else {
                            staffImage.setImageResource(R.drawable.staff_icon);
                        }

                        // Active Status
                        String activeStatus = jsRes.getString("active");
                        // active is read as a string. "1" shows Approved in green and "0" shows
                        // Rejected. Any other value, including a JSON null read as the text
                        // "null", shows Pending in orange.
                        if (activeStatus != null && !activeStatus.equals("null")) {
                            if (activeStatus.equals("1")) {
                                activeStatusText.setText("Approved");
                                activeStatusText.setBackground(getResources().getDrawable(R.drawable.full_rounded_green));
                            } else if (activeStatus.equals("0")) {
                                activeStatusText.setText("Rejected");
                                activeStatusText.setBackground(getResources().getDrawable(R.drawable.rounded_button_background));
                            } else {
                                activeStatusText.setText("Pending");
                                activeStatusText.setBackground(getResources().getDrawable(R.drawable.full_rounded_orange));
                            }
                        } else {
                            activeStatusText.setText("Pending");
                            activeStatusText.setBackground(getResources().getDrawable(R.drawable.full_rounded_orange));
                        }

                        // Blacklist status
                        if (jsRes.getString("is_blocked") != null
                                && jsRes.getString("is_blocked").equals("true")) {
                            // isBlocked is set just above, so the check below hides the blacklist
                            // button for a blocked staff. An is_blocked value other than "true"
                            // leaves both the label and the button as the layout defines them.
                            isBlocked = "true";
                            blacklistStatusText.setVisibility(View.VISIBLE);
                            blacklistStatusText.setText("Blacklisted");
                            if ("1".equals(activeStatus)) {
                                activeStatusText.setBackground(getResources().getDrawable(R.drawable.full_rounded_green));
                            }

                            if (isBlocked.equals("true")){
                                blacklistText.setVisibility(View.GONE);
                            } else {
                                blacklistText.setVisibility(View.VISIBLE);
                            }

                        }

                        // Mobile
                        if (!jsRes.isNull("mobile")) {
                            // isNull is true for a missing key as well as for a JSON null, so
                            // either case shows "Not Available". The same holds for work_type,
                            // staff_type, expiry and valid_from below.
                            mobileText.setText(jsRes.getString("mobile"));
                        } else {
                            mobileText.setText("Not Available");
                        }

                        // Work Type
                        if (!jsRes.isNull("work_type")) {
                            workTypeText.setText(jsRes.getString("work_type"));
                        } else {
                            workTypeText.setText("Not Available");
                        }

                        // staff Type
                        if (!jsRes.isNull("staff_type")) {
                            staffTypeText.setText(jsRes.getString("staff_type"));
                        } else {
                            staffTypeText.setText("Not Available");
                        }

                        // Week days
                        if (jsRes.getJSONArray("helpdesk_operations") != null) {
                            // Each helpdesk_operations entry ticks the checkbox of its weekday,
                            // matched case-insensitively; unknown names tick nothing. The time
                            // texts are rewritten for every entry, so the last entry's hours are
                            // the ones shown.
                            JSONArray weekDaysArray = jsRes.getJSONArray("helpdesk_operations");
                            for (int i = 0; i < weekDaysArray.length(); i++) {
                                JSONObject object = weekDaysArray.getJSONObject(i);
                                String days = object.getString("dayofweek");
                                if (days.equalsIgnoreCase("Monday")) {
                                    mondayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Tuesday")) {
                                    tuesdayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Wednesday")) {
                                    wednesdayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Thursday")) {
                                    thursdayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Friday")) {
                                    fridayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Saturday")) {
                                    saturdayCheck.setChecked(true);
                                } else if (days.equalsIgnoreCase("Sunday")) {
                                    sundayCheck.setChecked(true);
                                }

                                String startTimeHours = object.getString("start_hour");
                                String startTimeMinutes = object.getString("start_min");
                                String endTimeHours = object.getString("end_hour");
                                String EndTimeMinutes = object.getString("end_min");

                                // Single-character parts get a leading zero. For example,
                                // start_hour "9" and start_min "5" give 09:05, while longer values
                                // are left as they are.
                                if (startTimeHours.length() == 1) startTimeHours = "0" + startTimeHours;
                                if (startTimeMinutes.length() == 1) startTimeMinutes = "0" + startTimeMinutes;
                                if (endTimeHours.length() == 1) endTimeHours = "0" + endTimeHours;
                                if (EndTimeMinutes.length() == 1) EndTimeMinutes = "0" + EndTimeMinutes;

                                startTimeText.setText(startTimeHours + ":" + startTimeMinutes);
                                endTimeText.setText(endTimeHours + ":" + EndTimeMinutes);
                            }
                        }

                        // Valid Till
                        if (!jsRes.isNull("expiry")) {
                            String expiryOld = jsRes.getString("expiry");
                            String explo = expiryOld.split("T")[0];
                            // The full ISO expiry string is what gets formatted, the same way as
                            // valid_from and created_at below.
                            validTillText.setText(AppUtils.formatSlashDateIso(jsRes.getString("expiry")));
                        } else {
                            validTillText.setText("Not Available");
                        }

                        // Valid From
                        if (!jsRes.isNull("valid_from")) {
                            validFromText.setText(AppUtils.formatSlashDateIso(jsRes.getString("valid_from")));
                        } else {
                            validFromText.setText("Not Available");
                        }

                        // Created on
                        if (!jsRes.isNull("created_at")) {
                            // With a missing or null created_at the text keeps whatever the layout
                            // or an earlier reply put there.
                            createdOnText.setText(AppUtils.formatSlashDateIso(jsRes.getString("created_at")));
                        }

                        // Associate Flats
                        if (jsRes.has("staff_workings")) {
                            JSONArray staffWorkingArray = jsRes.getJSONArray("staff_workings");
                            for (int i = 0; i < staffWorkingArray.length(); i++) {
                                JSONObject staffWorkingObj = staffWorkingArray.getJSONObject(i);
                                if (!staffWorkingObj.isNull("society_flat")) {
                                    associateLayout.setVisibility(View.VISIBLE);
                                    // Only entries with a non-null society_flat are converted to
                                    // Flat by Gson and appended, and the associate layout is shown
                                    // as soon as one exists.
                                    Flat flat = gson.fromJson(staffWorkingArray.getJSONObject(i)
                                            .getString("society_flat"), Flat.class);
                                    associatedFlats.add(flat);
                                }
                            }

                            // With no flats, Associate is offered. With flats and searchOn "true",
                            // Associate is still offered and the created-on, validity, days and
                            // time sections are hidden. With flats and any other searchOn, the
                            // deassociate controls replace Associate.
                            if (associatedFlats.size() == 0) {
                                associateWithText.setVisibility(View.VISIBLE);
                                deassociateLayout.setVisibility(View.GONE);
                            } else {
                                if (searchOn.equalsIgnoreCase("true")) {
                                    associateWithText.setVisibility(View.VISIBLE);
                                    deassociateLayout.setVisibility(View.GONE);
                                    createdOnLayout.setVisibility(View.GONE);
                                    validityLayout.setVisibility(View.GONE);
                                    daysLayout.setVisibility(View.GONE);
                                    timeLayout.setVisibility(View.GONE);
                                } else {
                                    associateWithText.setVisibility(View.GONE);
                                    deassociateLayout.setVisibility(View.VISIBLE);
                                }
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error stops the remaining fields from being filled, but the content
                    // is already visible because visibility was switched before parsing.
                    e.printStackTrace();
                }
            }
        } else if (network.jsonRequest.getTag().equals("POSTStaffDetails")) {
            // Any reply body is treated as success. The list is emptied before the reload because
            // the details branch appends flats rather than replacing them.
            progressBar.setVisibility(View.GONE);
            associateWithText.setVisibility(View.GONE);
            deassociateLayout.setVisibility(View.VISIBLE);
            associatedFlats.clear();
            adapter.notifyDataSetChanged();
            loadStaffDetails();
        } else if (network.jsonRequest.getTag().equals("DEASSOCIATED")) {
            // A non-null reply opens CRMActivity with the string extras itemPosition "1" and
            // child_itemPosition "2", then finishes the host activity.
            progressBar.setVisibility(View.GONE);
            Log.e("JSON Response ", "" + jsRes);
            if (jsRes != null) {
                Intent i = new Intent(getActivity(), CRMActivity.class);
                i.putExtra("itemPosition", "1");
                i.putExtra("child_itemPosition", "2");
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                getActivity().finish();
            } else {
                AppUtils.showToast(getActivity(), "Something Went Wrong");
            }
        }else if (network.jsonRequest.getTag().equals("BLOCK")) {
            // Only the spinner is hidden; the screen is not reloaded, so the Blacklisted label
            // appears only after a later details load.
            progressBar.setVisibility(View.GONE);
            Log.e("JSON Response ", "" + jsRes);
            if (jsRes == null) {
                AppUtils.showToast(getActivity(), "Something Went Wrong");
            }
        }
    }

    /**
     * Queues a GET tagged "DEASSOCIATED" whose query carries staffWorkingId and the session token.
     * staffWorkingId has to come from an earlier details reply for the id to name a record.
     * Without network only a toast appears, and any exception is swallowed.
     */
    public static void deassociateStaff(StaffDetailFragment fragment) {
        try {
            if (AppUtils.isNetworkAvailable(fragment.activity)) {
                fragment.progressBar.setVisibility(View.VISIBLE);
                String url = "https://www.society-portal.example/staff_workings_destroy.json?id=" + fragment.staffWorkingId + "&token=" + fragment.session.getToken();
                // As with the other requests, the token part of the URL is left out of the log.
                Log.e("postStaffDeAssociated", "" + url.substring(0, url.indexOf("token=")));
                fragment.network.addToRequestQueue("DEASSOCIATED", Request.Method.GET, url, null, fragment, fragment);
            } else {
                AppUtils.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.internet_connection_error));
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts {"block_reason", "id"} for fragment.staffId to the blockstaff endpoint under the tag
     * "BLOCK". Without network only a toast appears and nothing is queued; a JSONException while
     * building the body is swallowed.
     */
    public static void blockStaff(StaffDetailFragment fragment, String reasonText) {
        try {
            if (AppUtils.isNetworkAvailable(fragment.activity)) {

                JSONObject requestBody = new JSONObject();
                requestBody.put("block_reason", reasonText);
                requestBody.put("id", fragment.staffId);

                fragment.progressBar.setVisibility(View.VISIBLE);
                String blockStaffURL = "https://www.society-portal.example/blockstaff/";
                String url = blockStaffURL + fragment.staffId + ".json?token=" + fragment.session.getToken();
                Log.e("postStaffBlock", "" + url.substring(0, url.indexOf("token=")));
                fragment.network.addToRequestQueue("BLOCK", Request.Method.POST, url, requestBody, fragment, fragment);
            } else {
                AppUtils.showToast(fragment.activity, fragment.activity.getResources().getString(R.string.internet_connection_error));
            }
        } catch (JSONException e) {
        }
    }
}
