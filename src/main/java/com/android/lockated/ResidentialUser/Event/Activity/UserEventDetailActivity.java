/*
 * Loads one event by the id passed in the intent extras, fills the detail screen from the returned
 * JSON, and sends RSVP and like requests whose replies update the same views. Each request goes
 * through the shared RequestManager with this activity as both success and error listener.
 * onResponse picks a branch by keys: id, user_society_id, event_name and event_type mark the full
 * detail, thing plus is_liked a like result, and rsvp plus event_id an RSVP result, which also
 * starts a fresh detail load. The fields eventId, isLiked, rsvpStatus and documents carry state
 * between these callbacks and the click handlers, so eventId must be set in onCreate before any
 * tap sends a request. Sharing reads the text already on screen and, when the first attachment is
 * an image, downloads it with Picasso before opening a chooser; feedback comes back through onPair
 * from a FeedbackDialog.
 */
package com.android.lockated.ResidentialUser.Event.Activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.EventDocument;
import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.attachment.preview.DocumentViewerFragment;
import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.listener.item.OnItemClickListener;
import app.listener.item.OnPairListener;
import app.ui.misc.PermissionHelper;
import app.event.list.AttachmentAdapter;
import app.event.dialog.FeedbackDialog;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one event: shows its details and lets the user RSVP, like, share and leave feedback.
 * This activity is the listener for every request it queues, so onResponse must tell the responses apart
 * by the keys each one carries.
 */
public class UserEventDetailActivity extends AppCompatActivity implements OnItemClickListener, Response.ErrorListener, Response.Listener, View.OnClickListener, OnRefreshListener, OnPairListener {

    public Toolbar toolbar;
    /**
     * All bound in onCreate; onResponse fills them from the detail JSON, and addFeedbackText is
     * hidden once a feedback exists.
     */
    public TextView eventDescriptionText, eventDateText, eventTimeText, eventLocationText, statusText, descriptionInsideCardText, maybeCountText, goingCountText, notGoingCountText, rsvpHeadingText, totalLikesText, noAttachmentText, addFeedbackText;
    public RequestManager requestManager;
    public TextView yesGoingButton, noGoingButton, maybeGoingButton;
    /**
     * The counts come from the going, not_going and maybe fields of the detail response.
     * rsvpStatus holds an RSVP code (1 going, 2 not going, 3 maybe) and starts at 0, a value
     * updateRsvpButtons ignores.
     */
    public int maybeCount, notGoingCount, goingCount, rsvpStatus;
    public ImageView likeImageView, feedbackUserImage;
    public AppPreferences userPrefs;
    /**
     * Read from the "event_id" extra; it is put into every request body or URL and parsed as an
     * int for the feedback dialog.
     */
    public String eventId;
    public RecyclerView attachmentRecyclerView;
    public AttachmentAdapter attachmentAdapter;
    /**
     * Mirrors the like state from the last detail or like response, and decides whether the next
     * tap sends is_liked 1 or 0.
     */
    public boolean isLiked;
    public LinearLayoutManager layoutManager;
    /**
     * Refilled from the "documents" array of each detail response; the attachment adapter, the
     * document viewer and the share action all read this same list.
     */
    public ArrayList<EventDocument> documents;
    public ScrollView scrollView;
    public LinearLayout shareLayout;
    public PermissionHelper permissionHelper;
    /**
     * Both are set in the image-share branch of onClick just before the Picasso load, and read
     * inside shareTarget's onBitmapLoaded.
     */
    public String documentUrl;
    public String documentFileName;
    public ProgressBar progressBar;
    /**
     * Holds the "notification" extra; when it is non-null, back navigation opens MySocietyActivity
     * instead of only finishing.
     */
    public String notification;
    public TextView feedbackText, feedbackTimeText;
    public LinearLayout feedbackLayout;
    public RatingBar ratingBar;
    /**
     * Kept in a field because Picasso holds a Target only by a weak reference, so a local one
     * could be collected before onBitmapLoaded runs.
     */
    private Target shareTarget;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_event_detail);
        toolbar = findViewById(R.id.toolbar);
        // The toolbar has to be installed as the action bar first; getSupportActionBar on the next
        // lines relies on it.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.event_detail));
        // The preferences supply the token and society id used in every URL, and the user society
        // id used in the RSVP body and to find the user's own RSVP entry.
        userPrefs = new AppPreferences(this);
        requestManager = RequestManager.getInstance(this);
        documents = new ArrayList<>();
        permissionHelper = new PermissionHelper(this);

        eventDescriptionText = findViewById(R.id.mEventDescription);
        eventDateText = findViewById(R.id.mEventdateFromTo);
        eventTimeText = findViewById(R.id.mEventTimeFromTo);
        eventLocationText = findViewById(R.id.mEventLocation);
        statusText = findViewById(R.id.mEventStatus);
        shareLayout = findViewById(R.id.mEventShareView);
        descriptionInsideCardText = findViewById(R.id.mEventDescriptionInsideCard);
        maybeCountText = findViewById(R.id.mEventMayBeCount);
        goingCountText = findViewById(R.id.mEventGoingCount);
        notGoingCountText = findViewById(R.id.mEventNotGoingCount);
        yesGoingButton = findViewById(R.id.mEventYesGoing);
        noGoingButton = findViewById(R.id.mEventNoGoing);
        maybeGoingButton = findViewById(R.id.mEventMaybeGoing);
        rsvpHeadingText = findViewById(R.id.mEventRSVPHeading);
        addFeedbackText = findViewById(R.id.mEventAddFeedback);
        RelativeLayout likeLayout = findViewById(R.id.mEventLikeView);
        totalLikesText = findViewById(R.id.mEventTotallikes);
        likeImageView = findViewById(R.id.mEventLikeImageView);
        attachmentRecyclerView = findViewById(R.id.mRecyclerView);
        noAttachmentText = findViewById(R.id.mEventNoAttcahment);
        scrollView = findViewById(R.id.scrollIndicatorDown);
        progressBar = findViewById(R.id.progressbar);
        feedbackUserImage = findViewById(R.id.mEventFeedbackuser);
        feedbackText = findViewById(R.id.mEventFeedback);
        feedbackTimeText = findViewById(R.id.mEventFeedbackTime);
        ratingBar = findViewById(R.id.mEventRatingBar);
        feedbackLayout = findViewById(R.id.mEventFeedBackLayout);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        // The manager is built vertical and then switched, so the attachment list ends up
        // scrolling horizontally.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecyclerView.setLayoutManager(layoutManager);

        // All six views route to onClick, which tells them apart by view id.
        likeImageView.setOnClickListener(this);
        addFeedbackText.setOnClickListener(this);
        yesGoingButton.setOnClickListener(this);
        noGoingButton.setOnClickListener(this);
        maybeGoingButton.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        // A default VM policy lets file:// URIs be handed to other apps when sharing
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();

        // With no extras, nothing is loaded and the scroll view is never hidden. With extras, the
        // view stays hidden until a response arrives in onResponse.
        if (getIntent().getExtras() != null) {
            // The id is kept as a String; sendRsvp and the like request put it into JSON as is,
            // while the feedback button parses it.
            eventId = getIntent().getExtras().getString("event_id");
            scrollView.setVisibility(View.GONE);
            notification = getIntent().getExtras().getString("notification");
            Log.e("Event_Id", String.valueOf(eventId));
            if (notification != null) {
                Log.e("EventScreen", notification);
            }
            loadEventDetails(eventId);
        }
    }

    /**
     * Sends an RSVP code: 1 going, 2 not going, 3 maybe, the same codes used in onClick and
     * updateRsvpButtons. It is a POST, as the like request is; the detail fetch is a GET. When offline it shows a toast and sends nothing.
     */
    public final void sendRsvp(int message) {
        // The body carries event_id, the rsvp code and user_society_id, and the request is tagged
        // "RSVP". Its reply, carrying rsvp and event_id, lands in the last branch of onResponse.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder rsvpUrlBuilder = AppUtils.newBuilder("https://www.eventhub.example/event_rsvps.json?token=");
            String rsvpFinalUrl = AppUtils.appendTokenAndBuild(userPrefs, rsvpUrlBuilder);
            JSONObject eventRsvpObject = new JSONObject();
            try {
                eventRsvpObject.put("event_id", eventId);
                eventRsvpObject.put("rsvp", message);
                eventRsvpObject.put("user_society_id", userPrefs.getUserSocietyId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            requestManager.addToRequestQueue("RSVP", Request.Method.POST, rsvpFinalUrl, eventRsvpObject, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Highlights one button with a green border and white text and resets the other two to the
     * plain border and footer colour. Any code other than 1, 2 or 3, such as the initial 0, leaves
     * all three as they were.
     */
    public final void updateRsvpButtons(int rsvp) {
        if (rsvp == 1) {
            yesGoingButton.setTextColor(getResources().getColor(R.color.white));
            yesGoingButton.setBackground(getResources().getDrawable(R.drawable.border_green));
            noGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            noGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
            maybeGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            maybeGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
        } else if (rsvp == 2) {
            yesGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            yesGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
            noGoingButton.setTextColor(getResources().getColor(R.color.white));
            noGoingButton.setBackground(getResources().getDrawable(R.drawable.border_green));
            maybeGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            maybeGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
        } else if (rsvp == 3) {
            yesGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            yesGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
            noGoingButton.setTextColor(getResources().getColor(R.color.footercolor));
            noGoingButton.setBackground(getResources().getDrawable(R.drawable.border_add_remove));
            maybeGoingButton.setTextColor(getResources().getColor(R.color.white));
            maybeGoingButton.setBackground(getResources().getDrawable(R.drawable.border_green));
        }
    }

    /**
     * The progress bar is shown only if it is currently GONE; both onResponse and onErrorResponse hide it again. When
     * offline only a toast is shown and the progress bar stays as it is.
     */
    public final void loadEventDetails(String eventId) {
        if (AppUtils.isNetworkAvailable(this)) {
            if (progressBar != null && progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            // The path holds the event id followed by .json, then the token and society id are
            // added by AppUtils helpers; for eventId "42" the path ends in 42.json.
            StringBuilder builder = new StringBuilder();
            builder.append("https://www.eventhub.example/new_event/").append("").append(eventId).append(".json?&token=");
            AppUtils.appendToken(userPrefs, builder, "&society_id=");
            String eventFinalUrl = AppUtils.appendSocietyIdAndBuild(userPrefs, builder);
            AppUtils.log("", eventFinalUrl, "Url");
            // A GET with no body, tagged "EVENT_DATA"; its reply goes to the detail branch of
            // onResponse.
            requestManager.addToRequestQueue("EVENT_DATA", Request.Method.GET, eventFinalUrl, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow (android.R.id.home) is handled exactly like the back key.
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        // Runs the default back-press dispatch before deciding where to go
        super.onBackPressed();
        // Opened from a notification, the screen returns to MySocietyActivity with moduleName
        // "Events"; FLAG_ACTIVITY_CLEAR_TOP removes activities stacked above an existing instance
        // of it.
        if (notification != null) {
            Intent intent = new Intent(this, MySocietyActivity.class);
            intent.putExtra("moduleName", "Events");
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject eventResponse = (JSONObject) response;
        Log.e("Response", AppUtils.newBuilder("").append(eventResponse.toString()).toString());
        // Hidden for every reply, including like replies, which never showed it; an RSVP reply
        // shows it again through the reload below.
        progressBar.setVisibility(View.GONE);
        try {
            // Revealed before the keys are checked, so the first reply of any kind makes the
            // screen visible.
            scrollView.setVisibility(View.VISIBLE);
            // These four keys identify the full detail reply; the like and RSVP replies are told
            // apart further down.
            if (eventResponse.has("id") && eventResponse.has("user_society_id") && eventResponse.has("event_name") && eventResponse.has("event_type")) {
                Gson eventParser = new Gson();
                eventDescriptionText.setText(eventResponse.getString("event_name"));
                // Each of from_time and to_time is used twice: once for the date part and once for
                // the time part, and each pair is joined with " To ", so start D1 and end D2
                // become "D1 To D2".
                String fromDate = AppUtils.normalizeDate(eventResponse.getString("from_time"));
                String toDate = AppUtils.normalizeDate(eventResponse.getString("to_time"));
                String DATE_RANGE = fromDate + " To " + toDate;
                String fromTime = AppUtils.formatTimeOrDefault(eventResponse.getString("from_time"));
                String toTime = AppUtils.formatTimeOrDefault(eventResponse.getString("to_time"));
                String TIME_RANGE = fromTime + " To " + toTime;
                eventDateText.setText(DATE_RANGE);
                eventTimeText.setText(TIME_RANGE);
                eventLocationText.setText(eventResponse.getString("event_at"));
                // getInt throws if a key is missing; the outer catch then stops filling the rest
                // of the screen, leaving the later views unchanged.
                goingCount = eventResponse.getInt("going");
                notGoingCount = eventResponse.getInt("not_going");
                maybeCount = eventResponse.getInt("maybe");
                goingCountText.setText(String.valueOf(goingCount));
                notGoingCountText.setText(String.valueOf(notGoingCount));
                maybeCountText.setText(String.valueOf(maybeCount));
                // The detail reply carries is_liked as a boolean, while the like reply handled
                // further down carries it as 1 or 0.
                if (eventResponse.getBoolean("is_liked")) {
                    isLiked = true;
                    likeImageView.setImageResource(R.drawable.like_active);
                    totalLikesText.setText(eventResponse.getString("total_likes"));
                } else {
                    isLiked = false;
                    likeImageView.setImageResource(R.drawable.like_inactive);
                    totalLikesText.setText(eventResponse.getString("total_likes"));
                }

                String currentDateTimeString = DateFormat.getDateTimeInstance().format(new Date());
                if (eventResponse.getString("rsvp_action") == null) {
                    yesGoingButton.setVisibility(View.GONE);
                    noGoingButton.setVisibility(View.GONE);
                    maybeGoingButton.setVisibility(View.GONE);
                    rsvpHeadingText.setVisibility(View.GONE);
                } else if (DATE_RANGE == currentDateTimeString) {
                    yesGoingButton.setVisibility(View.GONE);
                    noGoingButton.setVisibility(View.GONE);
                    maybeGoingButton.setVisibility(View.GONE);
                    rsvpHeadingText.setVisibility(View.GONE);
                }

                Log.e("from_time", "" + eventResponse.getString("from_time"));
                Log.e("currentDateTimeString", "" + DateFormat.getDateTimeInstance().format(new Date()));

                // This block always sets the visibility of the RSVP buttons and heading, so it
                // decides the final state over the checks above. The buttons are shown only while
                // the event's start time is still in the future and the event takes RSVPs.
                boolean status = AppUtils.isFutureDateTime(eventResponse.getString("from_time")) && eventResponse.optInt("rsvp_action") != 0;
                Log.e("status", "" + status);

                // optInt gives 0 when rsvp_action is absent or not numeric, so such events keep
                // the buttons hidden whatever their date.
                if (status) {
                    yesGoingButton.setVisibility(View.VISIBLE);
                    noGoingButton.setVisibility(View.VISIBLE);
                    maybeGoingButton.setVisibility(View.VISIBLE);
                    rsvpHeadingText.setVisibility(View.VISIBLE);
                } else {
                    yesGoingButton.setVisibility(View.GONE);
                    noGoingButton.setVisibility(View.GONE);
                    maybeGoingButton.setVisibility(View.GONE);
                    rsvpHeadingText.setVisibility(View.GONE);
                }

                // A shared value other than 1 or 0 leaves the status text as it was.
                if (eventResponse.getInt("shared") == 1) {
                    statusText.setText("SHARED");
                } else if (eventResponse.getInt("shared") == 0) {
                    statusText.setText("GENERAL");
                }
                // A Rejected status overrides the text set above and is the only case that changes
                // the background drawable.
                if (eventResponse.getString("status") != null && eventResponse.getString("status").equals("Rejected")) {
                    statusText.setBackground(getResources().getDrawable(R.drawable.event_rejected_red));
                    statusText.setText("REJECTED");
                }
                descriptionInsideCardText.setText(eventResponse.getString("description"));

                // The list is cleared before refilling, so a reload after an RSVP does not
                // duplicate entries; a new adapter is set each time.
                if (eventResponse.has("documents") && eventResponse.getJSONArray("documents").length() > 0) {
                    documents.clear();
                    JSONArray documentArray = eventResponse.getJSONArray("documents");
                    for (int i = 0; i < documentArray.length(); i++) {
                        // Each array element is serialised back to a string and mapped by Gson
                        // onto EventDocument.
                        EventDocument eventDocument = eventParser.fromJson(documentArray.getJSONObject(i).toString(), EventDocument.class);
                        documents.add(eventDocument);
                    }
                    attachmentAdapter = new AttachmentAdapter(this, documents, this);
                    attachmentRecyclerView.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();

                } else {
                    attachmentRecyclerView.setVisibility(View.GONE);
                    noAttachmentText.setVisibility(View.VISIBLE);
                }

                // Only the first feedback entry is displayed; a rating of 0 leaves the rating
                // bar's visibility unchanged.
                if (eventResponse.has("feedbacks") && eventResponse.getJSONArray("feedbacks").length() > 0) {
                    addFeedbackText.setVisibility(View.GONE);
                    feedbackLayout.setVisibility(View.VISIBLE);

                    JSONArray feedBackArray = eventResponse.getJSONArray("feedbacks");
                    // Glide loads the reviewer image from the r_image URL asynchronously into the
                    // view.
                    Glide.with(this).load(feedBackArray.getJSONObject(0).getString("r_image")).into(feedbackUserImage);

                    feedbackText.setText(feedBackArray.getJSONObject(0).getString("comment"));
                    feedbackTimeText.setText(AppUtils.formatDashDateWithTime(feedBackArray.getJSONObject(0).getString("created_at")));
                    if (feedBackArray.getJSONObject(0).getInt("rating") != 0) {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setRating(feedBackArray.getJSONObject(0).getInt("rating"));
                    }

                }

                // Each loop keeps the rsvp value of the user's own entry, found by the user's
                // society id, so the button of the user's own answer is highlighted.
                if (eventResponse.has("going_list") && eventResponse.getJSONArray("going_list").length() > 0) {
                    JSONArray goingListArray = eventResponse.getJSONArray("going_list");
                    Log.e("Object", "" + goingListArray.length() + "");

                    for (int i = 0; i < goingListArray.length(); i++) {
                        if (goingListArray.getJSONObject(i).optInt("user_society_id") == userPrefs.getUserSocietyId()) rsvpStatus = goingListArray.getJSONObject(i).getInt("rsvp");
                    }
                    // With no matching entry, rsvpStatus keeps its earlier value (0 on first load,
                    // or a code from a previous reply). The three lists are scanned going, not
                    // going, maybe, so a match in a later list overrides an earlier one; a user
                    // found in going_list with rsvp 1 gets the yes button highlighted.
                    updateRsvpButtons(rsvpStatus);
                }
                if (eventResponse.has("not_going_list") && eventResponse.getJSONArray("not_going_list").length() > 0) {
                    JSONArray notGoingListArray = eventResponse.getJSONArray("not_going_list");
                    Log.e("Object", "" + notGoingListArray.length() + "");
                    for (int i = 0; i < notGoingListArray.length(); i++) {
                        if (notGoingListArray.getJSONObject(i).optInt("user_society_id") == userPrefs.getUserSocietyId()) rsvpStatus = notGoingListArray.getJSONObject(i).getInt("rsvp");
                        Log.e("Rsvp_event", String.valueOf(rsvpStatus));
                    }
                    updateRsvpButtons(rsvpStatus);
                }
                if (eventResponse.has("maybe_list") && eventResponse.getJSONArray("maybe_list").length() > 0) {
                    JSONArray maybeListArray = eventResponse.getJSONArray("maybe_list");
                    Log.e("Object", "" + maybeListArray.length() + "");
                    for (int i = 0; i < maybeListArray.length(); i++) {
                        if (maybeListArray.getJSONObject(i).optInt("user_society_id") == userPrefs.getUserSocietyId()) rsvpStatus = maybeListArray.getJSONObject(i).getInt("rsvp");
                    }
                    updateRsvpButtons(rsvpStatus);
                }
            } else if (eventResponse.has("thing") && eventResponse.has("is_liked")) {
                if (eventResponse.getInt("is_liked") == 1) {
                    isLiked = true;
                    likeImageView.setImageResource(R.drawable.like_active);
                    totalLikesText.setText(eventResponse.getString("total_likes"));
                } else {
                    isLiked = false;
                    likeImageView.setImageResource(R.drawable.like_inactive);
                    totalLikesText.setText(eventResponse.getString("total_likes"));
                }
            } else if (eventResponse.has("rsvp") && eventResponse.has("event_id")) {
                rsvpStatus = eventResponse.getInt("rsvp");
                updateRsvpButtons(rsvpStatus);
                loadEventDetails(eventId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Runs for any failed request. If the first detail load fails, the scroll view hidden in
        // onCreate stays hidden, since only onResponse reveals it.
        progressBar.setVisibility(View.GONE);
        AppUtils.showRequestError(this, error);
    }

    @Override
    public void onItemClick(View view, int position) {
        // The whole documents list goes to the viewer under the key EVENT_DOCUMENT; clicks on
        // other views inside an item do nothing.
        if (view.getId() == R.id.attachmentImages) {
            DocumentViewerFragment documentViewerFragment = new DocumentViewerFragment();
            Bundle viewData = new Bundle();
            viewData.putParcelableArrayList("EVENT_DOCUMENT", documents);
            documentViewerFragment.setArguments(viewData);
            documentViewerFragment.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

    @Override
    public void onClick(View view) {
        // RSVP taps send codes 1, 2 and 3, the same codes onResponse passes to updateRsvpButtons.
        switch (view.getId()) {
            case R.id.mEventYesGoing:
                sendRsvp(1);
                break;

            case R.id.mEventNoGoing:
                sendRsvp(2);
                break;

            case R.id.mEventMaybeGoing:
                sendRsvp(3);
                break;

            // The request asks for the opposite of the current isLiked value: 1 to like, 0 to
            // unlike. The icon and count change only when the like result reaches onResponse, not on the
            // tap.
            case R.id.mEventLikeImageView:
                if (!isLiked) {
                    if (AppUtils.isNetworkAvailable(UserEventDetailActivity.this)) {
                        // The body nests thing_id, thing "Event" and is_liked under like_thing and
                        // is tagged "Like_Event"; onResponse updates the icon from a reply
                        // carrying thing and is_liked.
                        StringBuilder likeThingUrlBuilder = AppUtils.newBuilder("https://www.eventhub.example/like_things.json?token=");
                        String likeThingFinalUrl = AppUtils.appendTokenBuildAndLog(userPrefs, likeThingUrlBuilder, "like Url");
                        JSONObject likeThingObject = new JSONObject();
                        JSONObject likeThing = new JSONObject();
                        try {
                            likeThing.put("thing_id", eventId);
                            likeThing.put("thing", "Event");
                            likeThing.put("is_liked", 1);
                            likeThingObject.put("like_thing", likeThing);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager.addToRequestQueue("Like_Event", Request.Method.POST, likeThingFinalUrl, likeThingObject, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                } else {
                    // The unlike path builds the same request with is_liked set to 0.
                    if (AppUtils.isNetworkAvailable(UserEventDetailActivity.this)) {
                        StringBuilder likeThingUrlBuilder = AppUtils.newBuilder("https://www.eventhub.example/like_things.json?token=");
                        String likeThingFinalUrl = AppUtils.appendTokenBuildAndLog(userPrefs, likeThingUrlBuilder, "like Url");
                        JSONObject likeThingObject = new JSONObject();
                        JSONObject likeThing = new JSONObject();
                        try {
                            likeThing.put("thing_id", eventId);
                            likeThing.put("thing", "Event");
                            likeThing.put("is_liked", 0);
                            likeThingObject.put("like_thing", likeThing);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager.addToRequestQueue("Like_Event", Request.Method.POST, likeThingFinalUrl, likeThingObject, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;

            case R.id.mEventShareView:
                // Without the permission, only the request for it is made and no share starts.
                if (permissionHelper.hasPermission()) {
                    if (documents.size() > 0 && (documents.get(0).getDoctype().equals("image/jpeg") || documents.get(0).getDoctype().equals("image/jpg") || documents.get(0).getDoctype().equals("image/png"))) {
                        // documentUrl and documentFileName are set from the first document, which
                        // is a jpeg, jpg or png here.
                        if ((documents.size() > 0 && (documents.get(0).getDoctype().equals("image/jpeg") || documents.get(0).getDoctype().equals("image/jpg") || documents.get(0).getDoctype().equals("image/png")))) {
                            // The file name is the last segment of the document URL's path, so a
                            // path ending in photo.jpg gives "photo.jpg".
                            Uri uri = Uri.parse(documents.get(0).getDocument());
                            documentUrl = documents.get(0).getDocument();
                            String path = uri.getPath();
                            File file = new File(path);
                            documentFileName = file.getName();
                        }

                        // The text joins the event name, location, date and time with the label
                        // strings passed to appendText, and ends with the time text and a period.
                        final StringBuilder builder = new StringBuilder();
                        AppUtils.appendText(eventDescriptionText, builder, ".\nEvent Location:");
                        AppUtils.appendText(eventLocationText, builder, ".\n\nEvent Date:");
                        AppUtils.appendText(eventDateText, builder, ".\n\nEvent Time:");
                        String shareText = builder.append(eventTimeText.getText().toString()).append(".").toString();

                        // Load the first image, save it to Downloads and share it along with the event text
                        shareTarget = new Target() {
                            @Override
                            public void onBitmapLoaded(Bitmap bm, Picasso.LoadedFrom loadedFrom) {
                                Log.e("ImageFile Name", documentFileName);
                                Intent i = new Intent(android.content.Intent.ACTION_SEND);
                                i.setType("image/*");
                                i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                                String fileName = documentFileName;
                                Uri uri = null;
                                try {
                                    File file = new File(Environment.getExternalStoragePublicDirectory(
                                            Environment.DIRECTORY_DOWNLOADS), fileName + System.currentTimeMillis() + ".png");
                                    FileOutputStream out = new FileOutputStream(file);
                                    bm.compress(Bitmap.CompressFormat.PNG, 90, out);
                                    out.close();
                                    uri = Uri.fromFile(file);

                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                i.putExtra(android.content.Intent.EXTRA_STREAM, uri);
                                i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                startActivity(Intent.createChooser(i, "Share Image"));
                            }

                            @Override
                            public void onPrepareLoad(Drawable placeHolderDrawable) {

                            }

                            @Override
                            public void onBitmapFailed(java.lang.Exception exception, Drawable errorDrawable) {

                            }
                        };
                        // The load is asynchronous; the chooser opens only from onBitmapLoaded.
                        Picasso.get().load(documentUrl).into(shareTarget);
                    } else {
                        // When there are no documents, or the first one is not an image, only the
                        // event text is shared as plain text.
                        final StringBuilder builder = new StringBuilder();
                        AppUtils.appendText(eventDescriptionText, builder, ".\nEvent Location:");
                        AppUtils.appendText(eventLocationText, builder, ".\n\nEvent Date:");
                        AppUtils.appendText(eventDateText, builder, ".\n\nEvent Time:");
                        String shareText = builder.append(eventTimeText.getText().toString()).append(".").toString();

                        // A plain-text share, with no attachment stream.
                        Intent i = new Intent(android.content.Intent.ACTION_SEND);
                        i.setType("text/plain");
                        i.putExtra(android.content.Intent.EXTRA_TEXT, shareText);
                        startActivity(Intent.createChooser(i, "Share Image"));

                    }
                } else {
                    permissionHelper.requestPermission();
                }
                break;

            case R.id.mEventAddFeedback:
                Bundle position = new Bundle();
                // Integer.parseInt throws NumberFormatException if eventId is null or not numeric.
                position.putInt("id", Integer.parseInt(eventId));
                FeedbackDialog feedbackDialog = new FeedbackDialog();
                feedbackDialog.setArguments(position);
                // The activity is given to the dialog so the dialog can reach it; the activity
                // implements OnPairListener, whose onPair below shows a new feedback.
                feedbackDialog.localStorage = UserEventDetailActivity.this;
                feedbackDialog.show(UserEventDetailActivity.this.getSupportFragmentManager(), "Show");
                break;
        }
    }

    @Override
    public void onPair(String comment, String rating) {
        // The comment argument is a JSON string of one feedback with the same keys as a
        // "feedbacks" entry; a null comment, a string without a comment key or invalid JSON
        // changes nothing.
        if (comment != null) {
            try {
                JSONObject eventObject = new JSONObject(comment);
                if (eventObject.has("comment")) {
                    addFeedbackText.setVisibility(View.GONE);
                    feedbackLayout.setVisibility(View.VISIBLE);
                    // Replaces the add-feedback link with the feedback card, as onResponse does
                    // when the event already has feedback.
                    Glide.with(this).load(eventObject.getString("r_image")).into(feedbackUserImage);
                    feedbackText.setText(eventObject.getString("comment"));
                    feedbackTimeText.setText(AppUtils.formatDashDateWithTime(eventObject.getString("created_at")));
                    if (eventObject.getInt("rating") != 0) {
                        ratingBar.setVisibility(View.VISIBLE);
                        ratingBar.setRating(eventObject.getInt("rating"));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRefresh() {

    }
}
