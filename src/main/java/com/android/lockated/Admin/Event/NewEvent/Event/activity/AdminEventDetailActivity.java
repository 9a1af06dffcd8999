/*
 * Shows the full detail of one society event to an admin and lets the admin share it or reject it.
 * onCreate binds the views and reads the event id and a notification flag from the intent extras,
 * then getEventData issues a GET request. onResponse parses the returned JSON into the text views,
 * attachment strip, feedback list, going avatars and the going, not-going, maybe and liked lists.
 * Those lists are later handed to dialogs from onClick, and to a document viewer from onItemClick.
 * The reject request in rejectEvent uses this same activity as listener, so its reply also lands
 * in onResponse and onErrorResponse, and both requests share progressDialog.
 */
package com.android.lockated.Admin.Event.NewEvent.Event.activity;

import com.android.lockated.Admin.AdminActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.model.EventModel.EventDocument;
import com.android.lockated.model.EventModel.Feedback;
import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.LikedUser;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import app.analytics.AnalyticsTracker;


import app.staff.db.NotificationEntity;
import app.attachment.preview.DocumentViewerFragment;
import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.DividerDecoration;
import app.ui.misc.PermissionHelper;
import app.event.list.AttachmentAdapter;
import app.event.users.FeedbackAdapter;
import app.admin.event.image.EventImageTarget;
import event.dialogs.EventFeedbackListDialog;
import event.dialogs.EventRsvpDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Because the activity is the Volley listener and error listener for every request it sends,
 * onResponse and onErrorResponse must cope with both the event-data reply and the reject reply. It
 * is also the click listener for its own views and for the attachment adapter's items.
 */
public class AdminEventDetailActivity extends AppCompatActivity implements Response.Listener, OnItemClickListener, Response.ErrorListener, View.OnClickListener,OnRefreshListener {
    public Toolbar toolbar;
    public RequestManager networkManager;
    public TextView descriptionText, dateText, timeText, locationText, statusText, descriptionInsideCard, goingCount, maybeCount, notGoingCount, totalLikes,
            goingHeading, feedbackHeading, moreFeedbacksView, rejectView, noAttachmentText;
    public RelativeLayout likeView;
    public ImageView likeImageView, goingImageOne, goingImageTwo, goingImageThree, goingImageFour, goingImageFive, goingImageSix;
    public PermissionHelper permissionHelper;
    public DividerDecoration itemDecoration;
    public RecyclerView recyclerView;
    public Bitmap bitmap;
    /**
     * Read from the "event_id" extra in onCreate and placed in both the event-data URL and the
     * reject URL.
     */
    public String eventId;
    public FeedbackAdapter feedbackAdapter;
    public AttachmentAdapter attachmentAdapter;
    public LinearLayoutManager layoutManager,feedbackLayoutManager;
    /**
     * These lists are filled only by onResponse. Each is passed whole to a dialog or the document
     * viewer through putParcelableArrayList, so their element types must be Parcelable.
     */
    public ArrayList<EventDocument> documentList;
    public ArrayList<Feedback> feedbackList;
    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> maybeList;
    public ArrayList<LikedUser> likedUserList;
    public ArrayList<LikedUser> rsvpList;
    public LinearLayout shareLayout, goingLayout;
    /**
     * Shown before each network request and dismissed on response, on error, and in onPause and
     * onStop. It is created in onCreate before anything can show it.
     */
    public Dialog progressDialog;
    public AppPreferences sessionManager;
    public RecyclerView feedbackRecyclerView;
    /**
     * Set only when the first attachment is a JPEG or PNG image, and otherwise keep their earlier
     * value, which is null on a fresh activity.
     */
    public String documentUrl, documentName;
    /**
     * Attached as EXTRA_STREAM when the share action finds at least one attachment.
     */
    public Uri shareUri;
    public ScrollView scrollView;
    public StaffDataBase staffDataBase;
    public TextView noOfGoingCount;

    /**
     * Holds the "notification" extra. When it equals "true", onCreate deletes the stored
     * notification for this event and back navigation reopens AdminActivity rather than just
     * finishing.
     */
    public String notificationFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_event_detail_new);

        // Records a screen view under the name "Event Detail" each time the activity is created.
        AnalyticsTracker.trackScreen("Event Detail");
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView headerTitle = findViewById(R.id.toolbarTitleTXT);
        headerTitle.setText("Event Detail");

        // The local database is needed before the extras are read, because onCreate looks up the
        // notification row for the event there.
        staffDataBase = StaffDataBase.getInstance(this);

        scrollView = findViewById(R.id.scrollIndicatorDown);
        sessionManager = new AppPreferences(this);
        networkManager = RequestManager.getInstance(this);
        permissionHelper = new PermissionHelper(this);
        descriptionText = findViewById(R.id.mEventDescription);
        dateText = findViewById(R.id.mEventdateFromTo);
        timeText = findViewById(R.id.mEventTimeFromTo);
        locationText = findViewById(R.id.mEventLocation);
        statusText = findViewById(R.id.mEventStatus);
        shareLayout = findViewById(R.id.mEventShareView);
        descriptionInsideCard = findViewById(R.id.mEventDescriptionInsideCard);
        maybeCount = findViewById(R.id.mEventMayBeCount);
        goingCount = findViewById(R.id.mEventGoingCount);
        notGoingCount = findViewById(R.id.mEventNotGoingCount);
        likeView = findViewById(R.id.mEventLikeView);
        totalLikes = findViewById(R.id.mEventTotallikes);
        likeImageView = findViewById(R.id.mEventLikeImageView);
        recyclerView = findViewById(R.id.mRecyclerView);
        goingImageOne = findViewById(R.id.mEventGoingOne);
        goingImageTwo = findViewById(R.id.mEventGoingTwo);
        goingImageThree = findViewById(R.id.mEventGoingThree);
        goingImageFour = findViewById(R.id.mEventGoingFour);
        goingImageFive = findViewById(R.id.mEventGoingFive);
        goingImageSix = findViewById(R.id.mEventGoingSix);
        noOfGoingCount = findViewById(R.id.mEventNoOfGoingCount);
        moreFeedbacksView = findViewById(R.id.mEventMoreFeedbacks);
        goingHeading = findViewById(R.id.mEventGoingHeading);
        feedbackHeading = findViewById(R.id.mEventFeedbackHeading);
        goingLayout = findViewById(R.id.mEventGoingLayout);
        feedbackRecyclerView = findViewById(R.id.mRecyclerViewFeedback);
        noAttachmentText = findViewById(R.id.mEventNoAttcahment);

        documentList = new ArrayList<>();
        feedbackList = new ArrayList<>();
        goingList = new ArrayList<>();
        notGoingList = new ArrayList<>();
        maybeList = new ArrayList<>();
        likedUserList = new ArrayList<>();

        rsvpList = new ArrayList<>();

        // Created here, before any request is sent, because onPause and onStop dereference it
        // without a null check.
        progressDialog = AppUtils.createCustomDialog(this);

        layoutManager = new LinearLayoutManager(AdminEventDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        // This replaces the VERTICAL orientation passed to the constructor, so the attachment
        // strip scrolls horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        feedbackLayoutManager = new LinearLayoutManager(AdminEventDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        feedbackLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // The divider takes the feedback manager's orientation, which is vertical, so lines
        // separate the stacked feedback rows.
        itemDecoration = new DividerDecoration(AdminEventDetailActivity.this, feedbackLayoutManager.getOrientation());
        feedbackRecyclerView.setLayoutManager(feedbackLayoutManager);
        feedbackRecyclerView.addItemDecoration(itemDecoration);

        rejectView = findViewById(R.id.rejectView);

        // Each of these clicks is routed by view id through the switch in onClick.
        moreFeedbacksView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        goingLayout.setOnClickListener(this);

        shareLayout.setOnClickListener(this);
        // Check the intent is null or not.
        if (getIntent().getExtras() != null) {
            eventId = getIntent().getExtras().getString("event_id");
            notificationFlag = getIntent().getExtras().getString("notification");
            Log.e("Event_Id", String.valueOf(eventId));


            // The lookup runs whether or not the activity was opened from a notification. It may
            // return null when no row matches the event id.
            NotificationEntity notificationEntity = staffDataBase.getNotificationDao().findByEventId(eventId);
            Log.d("", notificationEntity + "");
            // Only a launch with the extra "notification" set to "true" removes the matching
            // stored notification. The row is deleted by its notId, so it is no longer listed once
            // the user has opened the event.
            if (notificationFlag != null && notificationFlag.equals("true")) {
                if (notificationEntity != null) {
                    staffDataBase.getNotificationDao().deleteById(notificationEntity.notId);
                }
            }

            // Sent last, after eventId and notificationFlag are set, because the response and back
            // navigation both depend on them.
            getEventData(eventId);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This is to dismiss the progressDialog if it is already showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // This is to dismiss the progressDialog if it is already showing.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResponse(Object object) {
        // The cast assumes every request sent with this listener returns a JSON object, which
        // holds for both the event-data and reject requests queued here.
        JSONObject jsonObject = (JSONObject) object;

        // Show the JSONObject data.
        Log.e("Response", "" + jsonObject.toString());
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        try {
            // getEventData hid the scroll view while loading. It is shown again for any response,
            // including a reject reply or one that fails the id check below.
            scrollView.setVisibility(View.VISIBLE);
            // Only a payload carrying both "id" and "user_society_id" is treated as event detail.
            // Any other response, such as the reject reply, only dismisses the dialog and restores
            // the scroll view.
            if (jsonObject.has("id") && jsonObject.has("user_society_id")) {
                Gson gsonParser = new Gson();

                descriptionText.setText(jsonObject.getString("event_name"));
                // Both the start and end times feed the date text and the time text, joined with "
                // To ", so each label shows a range.
                String fromTo = AppUtils.formatSlashDateIso(jsonObject.getString("from_time")) + " To " + AppUtils.formatSlashDateIso(jsonObject.getString("to_time"));
                String fromToTime = AppUtils.formatTimeOrDefault(jsonObject.getString("from_time")) + " To " + AppUtils.formatTimeOrDefault(jsonObject.getString("to_time"));
                dateText.setText(fromTo);
                timeText.setText(fromToTime);
                locationText.setText(jsonObject.getString("event_at"));
                goingCount.setText(jsonObject.getString("going"));
                notGoingCount.setText(jsonObject.getString("not_going"));
                maybeCount.setText(jsonObject.getString("maybe"));

                // Both branches write the same total_likes count; only the heart icon differs by
                // whether the current user has liked the event.
                if (jsonObject.getBoolean("is_liked")) {
                    likeImageView.setImageResource(R.drawable.like_active);
                    totalLikes.setText(String.valueOf(jsonObject.getInt("total_likes")));
                } else {
                    likeImageView.setImageResource(R.drawable.like_inactive);
                    totalLikes.setText(String.valueOf(jsonObject.getInt("total_likes")));
                }

                // The like view opens the liked-users dialog. It is disabled at zero likes so an
                // empty list is never shown.
                if(jsonObject.getInt("total_likes") > 0){
                    likeView.setEnabled(true);
                }else{
                    likeView.setEnabled(false);
                }

                // A value of 1 gives "SHARED" and 0 gives "GENERAL". Any other number leaves the
                // layout's text unchanged.
                if (jsonObject.getInt("shared") == 1) {
                    statusText.setText("SHARED");
                } else if (jsonObject.getInt("shared") == 0) {
                    statusText.setText("GENERAL");
                }

                if (jsonObject.getInt("shared") == 1) {
                    statusText.setText("SHARED");
                } else if (jsonObject.getInt("shared") == 0) {
                    statusText.setText("GENERAL");
                }

                // getString throws when "status" is absent. The exception is caught at the end of
                // the method, so every field after this point would stay unfilled. A rejected
                // event overwrites the shared or general label with "REJECTED" and hides the
                // reject button, so it cannot be rejected twice.
                if (jsonObject.getString("status") != null && jsonObject.getString("status").equals("Rejected")) {
                    statusText.setBackground(getResources().getDrawable(R.drawable.event_rejected_background));
                    statusText.setText("REJECTED");
                    rejectView.setVisibility(View.GONE);
                }
                descriptionInsideCard.setText(jsonObject.getString("description"));

                // A missing or empty "documents" array hides the attachment strip and shows the
                // no-attachment text instead.
                if (jsonObject.has("documents") && jsonObject.getJSONArray("documents").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("documents");
                    // Clearing first keeps a later response from adding to the attachments of an
                    // earlier one.
                    if (documentList.size() > 0) {
                        documentList.clear();
                    }
                    for (int i = 0; i < jsonArray.length(); i++) {

                        Log.e("JsonLength", "" + jsonArray.length());

                        EventDocument eventDocument = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), EventDocument.class);
                        documentList.add(eventDocument);
                    }
                    if (documentList.size() > 0) {
                        // Only the first document is checked, by exact MIME string. For a URL
                        // ending in "/uploads/7/flyer.png", the parsed path is
                        // "/uploads/7/flyer.png" and File.getName yields "flyer.png".
                        if (documentList.get(0).getDoctype().equals("image/jpeg") || documentList.get(0).getDoctype().equals("image/jpg") || documentList.get(0).getDoctype().equals("image/png")) {
                            Uri uri = Uri.parse(documentList.get(0).getDocument());
                            documentUrl = documentList.get(0).getDocument();
                            String filePath = uri.getPath();
                            File file = new File(filePath);
                            documentName = file.getName();
                        }
                    }

                    // Glide decodes documentUrl as a Bitmap and delivers it to an EventImageTarget
                    // built with this activity.
                    RequestBuilder<Bitmap> imageRequestBuilder = Glide.with(this).asBitmap();
                    imageRequestBuilder.load(documentUrl);
                    imageRequestBuilder.into(new EventImageTarget(this));
                    Log.e("EventDocument SIze", "" + documentList.size());
                    // The activity is passed as the item listener, so taps on an attachment reach
                    // onItemClick.
                    attachmentAdapter = new AttachmentAdapter(this, documentList, this);
                    recyclerView.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noAttachmentText.setVisibility(View.VISIBLE);
                }

                // A missing or empty "feedbacks" array hides the heading, the list and the "more"
                // link together.
                if (jsonObject.has("feedbacks") && jsonObject.getJSONArray("feedbacks").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("feedbacks");
                    Log.e("Feedbacklength", "" + jsonArray.length());
                    if (feedbackList.size() > 0) {
                        feedbackList.clear();
                    }

                    for (int i = 0; i < jsonArray.length(); i++) {
                        Feedback feedback = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), Feedback.class);
                        feedbackList.add(feedback);
                    }

                    // With more than two feedbacks the "more" link stays visible and opens the
                    // full list dialog. With one or two it is hidden. The adapter is built the
                    // same way in both branches.
                    if (feedbackList.size() > 2) {
                        feedbackAdapter = new FeedbackAdapter(this, feedbackList, false);
                        feedbackRecyclerView.setAdapter(feedbackAdapter);
                    } else {
                        moreFeedbacksView.setVisibility(View.GONE);
                        feedbackAdapter = new FeedbackAdapter(this, feedbackList, false);
                        feedbackRecyclerView.setAdapter(feedbackAdapter);
                    }
                } else {
                    feedbackHeading.setVisibility(View.GONE);
                    feedbackRecyclerView.setVisibility(View.GONE);
                    moreFeedbacksView.setVisibility(View.GONE);
                }

                // Like documents and feedbacks, the going, not-going, maybe and liked lists are
                // cleared before adding, so a repeated response does not duplicate their entries.
                goingList.clear();
                notGoingList.clear();
                maybeList.clear();
                likedUserList.clear();
                // A missing or empty "going_list" hides both the heading and the avatar row, which
                // also removes the click target for the RSVP dialog.
                if (jsonObject.has("going_list") && jsonObject.getJSONArray("going_list").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("going_list");

                    Log.e("Feedbacklength", "" + jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        GoingList goingEvent = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), GoingList.class);
                        goingList.add(goingEvent);
                    }
                    if (goingList.size() != 0) {
                        // At most six avatars are shown, and any extra count appears as "+N". With
                        // 9 going users the label reads "+3" and all six images load. With 4 it is
                        // hidden and images five and six are hidden.
                        if (goingList.size() > 6) {
                            noOfGoingCount.setText("+" + String.valueOf(goingList.size() - 6));
                        } else {
                            noOfGoingCount.setVisibility(View.GONE);
                        }
                        // Each slot k loads the avatar of entry k−1 when the list has at least k
                        // entries; otherwise that ImageView is set to GONE.
                        if (goingList.size() >= 1) {
                            Picasso.get().load(goingList.get(0).getRImg()).into(goingImageOne);
                        } else {
                            goingImageOne.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 2) {
                            Picasso.get().load(goingList.get(1).getRImg()).into(goingImageTwo);
                        } else {
                            goingImageTwo.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 3) {
                            Picasso.get().load(goingList.get(2).getRImg()).into(goingImageThree);
                        } else {
                            goingImageThree.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 4) {
                            Picasso.get().load(goingList.get(3).getRImg()).into(goingImageFour);
                        } else {
                            goingImageFour.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 5) {
                            Picasso.get().load(goingList.get(4).getRImg()).into(goingImageFive);
                        } else {
                            goingImageFive.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 6) {
                            Picasso.get().load(goingList.get(5).getRImg()).into(goingImageSix);
                        } else {
                            goingImageSix.setVisibility(View.GONE);
                        }
                    }
                } else {
                    goingHeading.setVisibility(View.GONE);
                    goingLayout.setVisibility(View.GONE);
                }
                // The not-going, maybe and liked lists are only stored, not shown here. They are
                // shown later through the RSVP and liked-users dialogs in onClick.
                if (jsonObject.has("not_going_list") && jsonObject.getJSONArray("not_going_list").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("not_going_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        NotGoingList notGoingList1 = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), NotGoingList.class);
                        notGoingList.add(notGoingList1);
                    }
                }
                if (jsonObject.has("maybe_list") && jsonObject.getJSONArray("maybe_list").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("maybe_list");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        MaybeList maybeList1 = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), MaybeList.class);
                        maybeList.add(maybeList1);
                    }
                }
                if (jsonObject.has("liked_users") && jsonObject.getJSONArray("liked_users").length() > 0) {
                    JSONArray jsonArray = jsonObject.getJSONArray("liked_users");
                    Log.e("Feedbacklength", "" + jsonArray.length());

                    for (int i = 0; i < jsonArray.length(); i++) {
                        LikedUser likedUser = gsonParser.fromJson(jsonArray.getJSONObject(i).toString(), LikedUser.class);
                        likedUserList.add(likedUser);
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * On Back press.
     */
    @Override
    public void onBackPressed() {
        // The parent call runs first for both paths. When the activity was opened from a
        // notification, AdminActivity is then started with CLEAR_TOP and the extras position 2 and
        // module "Events".
        super.onBackPressed();
        if (notificationFlag != null && notificationFlag.equals("true")) {
            final Intent intent = new Intent(this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 2);
            intent.putExtra("moduleName", "Events");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    // Implementation to show the fragment to display the dialog.
    @Override
    public void onClick(View v) {
        FragmentManager fm;
        switch (v.getId()) {
            // Opens the shared list dialog in liked-users mode. The "TAG" value tells the dialog
            // which of the two bundle keys to read.
            case R.id.mEventLikeView:
                EventFeedbackListDialog eventFeedbackDialog = new EventFeedbackListDialog();
                Bundle mEventLikebundle = new Bundle();
                mEventLikebundle.putString("TAG", "LikedList");
                mEventLikebundle.putParcelableArrayList("Likedlist", likedUserList);
                eventFeedbackDialog.setArguments(mEventLikebundle);
                eventFeedbackDialog.show(getSupportFragmentManager(), "Show");
                break;
            // The same dialog class is reused, with the "FeedBackList" tag and the full feedback
            // list, not just the rows shown on screen.
            case R.id.mEventMoreFeedbacks:
                eventFeedbackDialog = new EventFeedbackListDialog();
                Bundle feedBackbundle = new Bundle();
                feedBackbundle.putString("TAG", "FeedBackList");
                feedBackbundle.putParcelableArrayList("FeedbackList", feedbackList);
                eventFeedbackDialog.setArguments(feedBackbundle);
                eventFeedbackDialog.show(getSupportFragmentManager(), "Show");
                break;
            // The RSVP dialog gets all three response lists at once, each under its own key.
            case R.id.mEventGoingLayout:
                fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                EventRsvpDialog eventRSVPDialog = new EventRsvpDialog();
                Bundle rsvpBundle = new Bundle();
                rsvpBundle.putParcelableArrayList("GoingList", goingList);
                rsvpBundle.putParcelableArrayList("NotGoingList", notGoingList);
                rsvpBundle.putParcelableArrayList("MayBeList", maybeList);
                eventRSVPDialog.setArguments(rsvpBundle);
                eventRSVPDialog.show(ft, "dialog");
                break;
            case R.id.mEventShareView:
                // Without the helper's permission, the share does not happen. The permission is
                // requested and the user must tap share again.
                if (permissionHelper.hasPermission()) {
                    // The branch depends only on whether any attachment was parsed, not on whether
                    // the first one was an image.
                    if (documentList.size() > 0) {
                        // The body joins the on-screen texts. For example, name "Holi Meet" and
                        // location "Club House" begin "Holi Meet.\nEvent Location:Club
                        // House.\n\nEvent Date:", followed by the date and time lines.
                        final String shareBody = new StringBuilder()
                                .append(descriptionText.getText().toString())
                                .append(".\n")
                                .append("Event Location:")
                                .append(locationText.getText().toString())
                                .append(".")
                                .append("\n\n")
                                .append("Event Date:")
                                .append(dateText.getText().toString())
                                .append(".")
                                .append("\n\n")
                                .append("Event Time:")
                                .append(timeText.getText().toString())
                                .append(".").toString();

                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, shareUri);
                        // NEW_TASK is set, and read and write grants let the app chosen to receive
                        // the share open shareUri.
                        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    } else {
                        final String shareBody = new StringBuilder()
                                .append(descriptionText.getText().toString())
                                .append(".\n")
                                .append("Event Location:")
                                .append(locationText.getText().toString())
                                .append(".")
                                .append("\n\n")
                                .append("Event Date:")
                                .append(dateText.getText().toString())
                                .append(".")
                                .append("\n\n")
                                .append("Event Time:")
                                .append(timeText.getText().toString())
                                .append(".").toString();

                        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");
                        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        // The chooser title reads "Share Image" even in this text-only branch.
                        startActivity(Intent.createChooser(shareIntent, "Share Image"));
                    }
                } else {
                    permissionHelper.requestPermission();
                }
                break;
            case R.id.rejectView:
                // The event id and session token go in the query string. This URL is captured by
                // the confirm button's listener below, so it is built before the dialog is shown.
                String url = new StringBuilder()
                        .append("https://www.portal.example/deny_events.json?token=")
                        .append(sessionManager.getToken())
                        .append("&id=")
                        .append(eventId).toString();


                // The request is only sent after the user confirms with "Yes". "No" cancels the
                // dialog and sends nothing.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("Are you sure you want to disable this event ? ");
                builder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // No JSON body is passed; the request is a GET that carries
                                // everything in the URL.
                                rejectEvent(AdminEventDetailActivity.this, null, url);
                            }
                        });
                builder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.setIcon(android.R.drawable.ic_dialog_alert);
                alert.show();
                break;
        }
    }


    // Get all the details of the event from the API.
    private void getEventData(String eventId) {
        // For eventId "42" the URL becomes
        // ".../new_event/42.json?&token=<token>&society_id=<society>&side=admin", so the server
        // receives the admin view of the event for the current society.
        String url = new StringBuilder()
                .append("https://www.portal.example/new_event/")
                .append("" + eventId)
                .append(".json?&token=")
                .append(sessionManager.getToken())
                .append("&society_id=")
                .append(sessionManager.getSocietyId())
                .append("&side=admin").toString();

        // The request is queued only when AppUtils.isNetworkAvailable returns true. Otherwise a connection toast is shown
        // and the scroll view is left visible.
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            scrollView.setVisibility(View.GONE);
            // The tag "EVENT_DATA" identifies this request in the queue. The activity handles both
            // the success and the error callback.
            networkManager.addToRequestQueue("EVENT_DATA", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public void onItemClick(View view, final int position) {
        switch (view.getId()) {
            // Only taps on attachment images are handled. The viewer gets the whole document list
            // plus the tapped position, so it can open at that item.
            case R.id.attachmentImages:
                DocumentViewerFragment dialogFragment = new DocumentViewerFragment();
                Bundle imageBundle = new Bundle();
                imageBundle.putParcelableArrayList("EVENT_DOCUMENT", documentList);
                imageBundle.putInt("item_position", position);
                dialogFragment.setArguments(imageBundle);
                dialogFragment.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }
    }

    // This method is to select the option item click.
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Dismissed before handing the error to AppUtils.showRequestError, so the dialog never outlives a failed
        // request.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(this,error);
    }

    /**
     * A null context does nothing. When AppUtils.isNetworkAvailable returns false, only a connection toast is shown and
     * no request is queued.
     */
    public void rejectEvent(Context context, JSONObject jsonObject, String url) {
        // The check uses the passed context rather than the activity, but the dialog and listeners
        // used below are always this activity's own.
        if (context != null) {
            if (AppUtils.isNetworkAvailable(context)) {
                progressDialog.show();
                // Queued under the tag "RejectEvent". Its reply goes to onResponse, which
                // dismisses the dialog but fills no fields unless the reply has both "id" and
                // "user_society_id".
                RequestManager.getInstance(context).addToRequestQueue("RejectEvent", Request.Method.GET, url, null, this, this);
            } else {
                AppUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
            }
        }
    }
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Required by OnRefreshListener; refreshing performs no action on this screen.
     */
    @Override
    public void onRefresh() {

    }
}
