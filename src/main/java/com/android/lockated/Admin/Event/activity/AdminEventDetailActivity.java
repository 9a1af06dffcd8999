/*
 * Shows one event to an admin. onCreate reads the event id from the launching intent, EventDetail
 * requests the event's JSON, and onResponse fills the text views, the like state, the attachment
 * and feedback lists and the first six going avatars from that reply. The same Volley listener
 * pair also receives the replies to like, unlike and reject requests, so onResponse tells replies
 * apart by the keys they carry. The ArrayLists filled from the detail reply are the shared state
 * that onClick later hands to the RSVP, feedback and liked-user dialogs and to the share flow.
 * Sharing saves the first image attachment to the public Downloads folder and sends it with a text
 * summary; otherwise it sends text only.
 */
package com.android.lockated.Admin.Event.activity;

import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.model.EventModel.EventDocument;
import com.android.lockated.model.EventModel.Feedback;
import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.LikedUser;
import com.android.lockated.model.EventModel.MaybeList;
import com.android.lockated.model.EventModel.NotGoingList;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import app.attachment.preview.DocumentViewerFragment;
import app.dashboard.adapter.FeedbackAdapter;
import app.event.AttachmentAdapter;
import app.event.dialog.LikedUsersDialog;
import app.event.dialog.RsvpDialog;
import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DividerDecoration;
import app.ui.misc.PermissionHelper;
import app.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own Volley response and error listener, the click listener for the detail
 * views and the item listener for the attachment adapter, so every callback lands in one of the
 * methods below.
 */
public class AdminEventDetailActivity extends AppCompatActivity implements Response.Listener, OnItemClickListener, Response.ErrorListener, View.OnClickListener, OnRefreshListener {
    public TextView description, eventDate, eventTime, eventLocation, eventStatus, descriptionInCard, maybeCount, goingCount, goingCountBadge, notGoingCount, totalLikes, moreFeedbacks, goingHeading, feedbackHeading, noAttachmentView, rejectView;
    public RecyclerView attachmentRecycler, feedbackRecycler;
    public ProgressBar progressBar;
    public ImageView likeImageView, goingImageOne, goingImageTwo, goingImageThree, goingImageFour, goingImageFive, goingImageSix;
    public Toolbar toolbar;
    public AppPreferences session;
    /**
     * eventId comes from the intent extra and is used in the detail, like and reject requests.
     * notification is non-null only when the launching intent carried that extra, and it changes
     * what back does. imageUrl and imageFileName are set only by the share flow, from the first
     * attachment.
     */
    public String eventId, notification, imageUrl, imageFileName;
    /**
     * Mirrors the server's like state for this user. Each detail or like reply sets it, and a tap
     * on the like icon reads it to choose between sending is_liked 1 or 0.
     */
    public boolean liked;
    public RequestManager requestManager;
    public LinearLayout shareView, goingLayout;
    public RelativeLayout likeView;
    /**
     * These lists start empty in onCreate, only a detail reply appends to them, and they are
     * passed whole to the adapters and dialogs.
     */
    public ArrayList<EventDocument> eventDocuments;
    public ArrayList<Feedback> feedbacks;
    public PermissionHelper permissionChecker;
    public ArrayList<GoingList> goingList;
    public ArrayList<NotGoingList> notGoingList;
    public ArrayList<MaybeList> maybeList;
    public ArrayList<LikedUser> likedUsers;
    public AttachmentAdapter attachmentAdapter;
    public LinearLayoutManager attachmentLayoutManager, feedbackLayoutManager;
    public DividerDecoration itemDecoration;
    public FeedbackAdapter feedbackAdapter;
    public ScrollView scrollView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_event_detail);

        // The toolbar must be set as the support action bar before getSupportActionBar is used
        // below, or those calls would get null.
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(getResources().getString(R.string.event_detail));
        session = new AppPreferences(this);
        requestManager = RequestManager.getInstance(this);
        permissionChecker = new PermissionHelper(this);
        eventDocuments = new ArrayList<>();
        feedbacks = new ArrayList<>();
        goingList = new ArrayList<>();
        notGoingList = new ArrayList<>();
        maybeList = new ArrayList<>();
        likedUsers = new ArrayList<>();
        ArrayList<String> documentName = new ArrayList<>();

        description = findViewById(R.id.mEventDescription);
        eventDate = findViewById(R.id.mEventdateFromTo);
        eventTime = findViewById(R.id.mEventTimeFromTo);
        eventLocation = findViewById(R.id.mEventLocation);
        eventStatus = findViewById(R.id.mEventStatus);
        shareView = findViewById(R.id.mEventShareView);
        descriptionInCard = findViewById(R.id.mEventDescriptionInsideCard);
        maybeCount = findViewById(R.id.mEventMayBeCount);
        goingCount = findViewById(R.id.mEventGoingCount);
        notGoingCount = findViewById(R.id.mEventNotGoingCount);
        likeView = findViewById(R.id.mEventLikeView);
        totalLikes = findViewById(R.id.mEventTotallikes);
        likeImageView = findViewById(R.id.mEventLikeImageView);
        attachmentRecycler = findViewById(R.id.mRecyclerView);
        goingImageOne = findViewById(R.id.mEventGoingOne);
        goingImageTwo = findViewById(R.id.mEventGoingTwo);
        goingImageThree = findViewById(R.id.mEventGoingThree);
        goingImageFour = findViewById(R.id.mEventGoingFour);
        goingImageFive = findViewById(R.id.mEventGoingFive);
        rejectView = findViewById(R.id.rejectView);
        goingImageSix = findViewById(R.id.mEventGoingSix);
        goingCountBadge = findViewById(R.id.mEventNoOfGoingCount);
        moreFeedbacks = findViewById(R.id.mEventMoreFeedbacks);
        goingHeading = findViewById(R.id.mEventGoingHeading);
        feedbackHeading = findViewById(R.id.mEventFeedbackHeading);
        goingLayout = findViewById(R.id.mEventGoingLayout);
        feedbackRecycler = findViewById(R.id.mRecyclerViewFeedback);
        noAttachmentView = findViewById(R.id.mEventNoAttcahment);
        scrollView = findViewById(R.id.scrollIndicatorDown);
        progressBar = findViewById(R.id.progressbar);

        // Built vertical, then switched to horizontal, so attachments scroll sideways in a single
        // row.
        attachmentLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        attachmentLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        attachmentRecycler.setLayoutManager(attachmentLayoutManager);

        feedbackLayoutManager = new LinearLayoutManager(this, LinearLayout.VERTICAL, false);
        feedbackLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The divider takes the feedback manager's vertical orientation, so it draws lines between
        // stacked feedback rows.
        itemDecoration = new DividerDecoration(this, feedbackLayoutManager.getOrientation());
        feedbackRecycler.setLayoutManager(feedbackLayoutManager);
        feedbackRecycler.addItemDecoration(itemDecoration);

        // All six listeners route into onClick, which switches on the view id.
        moreFeedbacks.setOnClickListener(this);
        rejectView.setOnClickListener(this);
        likeImageView.setOnClickListener(this);
        likeView.setOnClickListener(this);
        goingLayout.setOnClickListener(this);
        shareView.setOnClickListener(this);

        // Empty VM policy so that file:// URIs can be handed to the share chooser
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        // Without extras no request is sent and the layout keeps its initial state. With extras
        // but no event_id key, eventId is null and is logged as the text null.
        if (getIntent().getExtras() != null) {
            eventId = getIntent().getExtras().getString("event_id");
            notification = getIntent().getExtras().getString("notification");
            Log.e("Event_Id", String.valueOf(eventId));
            if (notification != null) {
                Log.e("EventScreen", notification);
            }
            // The detail request is sent once per creation, and its reply fills the lists that
            // later clicks rely on.
            EventDetail(eventId);
        }
    }

    /**
     * Refresh callbacks are ignored; the detail is fetched only from onCreate.
     */
    @Override
    public void onRefresh() {
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the Up arrow is handled here. It goes through onBackPressed, so the notification
        // routing below also applies to it.
        switch (item.getItemId()) {
            // Respond to a click on the "Up" arrow button in the app bar
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on an attachment image open the previewer. The full document list is passed
        // and position is not used, so the viewer receives every attachment.
        switch (view.getId()) {
            case R.id.attachmentImages:
                final DocumentViewerFragment dialog = new DocumentViewerFragment();
                Bundle documentBundle = new Bundle();
                documentBundle.putParcelableArrayList("EVENT_DOCUMENT", eventDocuments);
                dialog.setArguments(documentBundle);
                dialog.show(getSupportFragmentManager(), "PreviewDialog");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, the admin screen is started at position
        // 2 with CLEAR_TOP, which brings an existing AdminActivity forward and drops the
        // activities above it in the task; otherwise finish closes this screen.
        super.onBackPressed();
        if (notification != null) {
            Intent it = new Intent(this, AdminActivity.class);
            it.putExtra("AdminActivityPosition", 2);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(it);
        } else {
            finish();
        }
    }

    private void EventDetail(String quickId) {
        // Offline, only a toast is shown, and the progress bar and scroll view keep their initial
        // visibility.
        if (NetworkUtils.isConnectedToNetwork(this)) {
            // The content stays hidden behind the progress bar until onResponse shows it again.
            scrollView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // The query carries the session token, the society id and side=admin, and quickId
            // forms the path segment before .json.
            String url = new StringBuilder("https://www.app-server.example/new_event/")
                    .append(quickId)
                    .append(".json?&token=")
                    .append(session.getToken())
                    .append("&society_id=")
                    .append(session.getSocietyId())
                    .append("&side=admin")
                    .toString();
            // Method 0 is Volley's GET. The tag EVENT_DATA names the request in the queue, and
            // both the result and any error come back to this activity.
            requestManager.addToRequestQueue("EVENT_DATA", 0, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // Every request sent from here is read as a JSONObject reply. The reply type is chosen by
        // its keys: id together with user_society_id is a full event detail, and thing together
        // with is_liked is a like or unlike result. Any other reply only hides the progress bar
        // and reveals the content.
        JSONObject obj = (JSONObject) response;
        Log.e("Response", "" + obj.toString());
        progressBar.setVisibility(View.GONE);
        // A missing key or wrong type throws inside this try and is only printed. Views set before
        // the failing key keep their new values, and views after it keep their old ones.
        try {
            scrollView.setVisibility(View.VISIBLE);
            if (obj.has("id") && obj.has("user_society_id")) {
                Gson gsonParser = new Gson();
                description.setText(obj.getString("event_name"));
                // Date and time are both derived from the same from_time and to_time strings, one
                // helper giving the date part and the other the time part. The parts are joined
                // with To, so the date row reads from_date To to_date.
                String from_date = AppUtils.normalizeDate(obj.getString("from_time"));
                String to_date = AppUtils.normalizeDate(obj.getString("to_time"));
                String from_time = AppUtils.formatTimeOrDefault(obj.getString("from_time"));
                String to_time = AppUtils.formatTimeOrDefault(obj.getString("to_time"));
                eventDate.setText((from_date + " To " + to_date));
                eventTime.setText((from_time + " To " + to_time));
                eventLocation.setText(obj.getString("event_at"));
                // The three counts are the server's own values, not the sizes of the lists parsed
                // below.
                goingCount.setText(obj.getString("going"));
                notGoingCount.setText(obj.getString("not_going"));
                maybeCount.setText(obj.getString("maybe"));
                // In the detail reply is_liked is read as a boolean, while the like reply handled
                // further down reads it as an int.
                if (obj.getBoolean("is_liked")) {
                    liked = true;
                    likeImageView.setImageResource(R.drawable.like_active);
                    totalLikes.setText(String.valueOf(obj.getInt("total_likes")));
                } else {
                    liked = false;
                    likeImageView.setImageResource(R.drawable.like_inactive);
                    totalLikes.setText(String.valueOf(obj.getInt("total_likes")));
                }
                // With no likes the like view is disabled, so tapping it cannot open an empty
                // liked-users dialog.
                if (obj.getInt("total_likes") > 0) {
                    likeView.setEnabled(true);
                } else {
                    likeView.setEnabled(false);
                }
                // shared of 1 gives SHARED and 0 gives GENERAL; any other value leaves the label
                // text as it was.
                if (obj.getInt("shared") == 1) {
                    eventStatus.setText("SHARED");
                } else if (obj.getInt("shared") == 0) {
                    eventStatus.setText("GENERAL");
                }
                if (obj.getInt("shared") == 1) {
                    eventStatus.setText("SHARED");
                } else if (obj.getInt("shared") == 0) {
                    eventStatus.setText("GENERAL");
                }
                // A Rejected status overrides the label set above with REJECTED on a red
                // background and hides the reject button, so the reject action is no longer
                // offered.
                if (obj.getString("status") != null && obj.getString("status").equals("Rejected")) {
                    eventStatus.setBackground(getResources().getDrawable(R.drawable.event_rejected_red));
                    eventStatus.setText("REJECTED");
                    rejectView.setVisibility(View.GONE);
                }

                descriptionInCard.setText(obj.getString("description"));
                // Gson maps each document object onto EventDocument. With no documents key or an
                // empty array, the horizontal list is replaced by the no-attachment message.
                if (obj.has("documents") && obj.getJSONArray("documents").length() > 0) {
                    JSONArray docArray = obj.getJSONArray("documents");
                    for (int i = 0; i < docArray.length(); i++) {
                        Log.e("JsonLength", "" + docArray.length());
                        JSONObject documentObject = docArray.getJSONObject(i);
                        EventDocument document = gsonParser.fromJson(documentObject.toString(), EventDocument.class);
                        eventDocuments.add(document);
                    }
                    Log.e("EventDocument SIze", "" + eventDocuments.size());
                    // The adapter gets this activity as its item listener, which is how attachment
                    // taps reach onItemClick.
                    attachmentAdapter = new AttachmentAdapter(this, eventDocuments, this);
                    attachmentRecycler.setAdapter(attachmentAdapter);
                    attachmentAdapter.notifyDataSetChanged();
                } else {
                    attachmentRecycler.setVisibility(View.GONE);
                    noAttachmentView.setVisibility(View.VISIBLE);

                }
                if (obj.has("feedbacks") && obj.getJSONArray("feedbacks").length() > 0) {
                    JSONArray feedbackArray = obj.getJSONArray("feedbacks");
                    Log.e("Feedbacklength", "" + feedbackArray.length());
                    for (int i = 0; i < feedbackArray.length(); i++) {
                        JSONObject feedbackObject = feedbackArray.getJSONObject(i);
                        Feedback feedback = gsonParser.fromJson(feedbackObject.toString(), Feedback.class);
                        feedbacks.add(feedback);
                    }
                    // With two or fewer feedbacks the more link is hidden. With three or more it
                    // stays visible and opens the full list in a dialog. Both branches bind every
                    // feedback to the inline list.
                    if (feedbacks.size() <= 2) {
                        moreFeedbacks.setVisibility(View.GONE);
                        feedbackAdapter = new FeedbackAdapter(this, feedbacks, false);
                        feedbackRecycler.setAdapter(feedbackAdapter);
                    } else {
                        feedbackAdapter = new FeedbackAdapter(this, feedbacks, false);
                        feedbackRecycler.setAdapter(feedbackAdapter);
                    }
                } else {
                    feedbackHeading.setVisibility(View.GONE);
                    feedbackRecycler.setVisibility(View.GONE);
                    moreFeedbacks.setVisibility(View.GONE);
                }

                // The going list drives up to six avatar slots plus a badge for the rest.
                if (obj.has("going_list") && obj.getJSONArray("going_list").length() > 0) {
                    JSONArray goingArray = obj.getJSONArray("going_list");
                    Log.e("Feedbacklength", "" + goingArray.length());
                    for (int i = 0; i < goingArray.length(); i++) {
                        JSONObject goingListObject = goingArray.getJSONObject(i);
                        GoingList rsvp = gsonParser.fromJson(goingListObject.toString(), GoingList.class);
                        goingList.add(rsvp);
                    }
                    if (goingList.size() != 0) {
                        // The badge counts the people beyond the six avatars: 9 going gives +3,
                        // and with 6 or fewer the badge is hidden.
                        if (goingList.size() > 6) {
                            String count = String.valueOf(goingList.size() - 6);
                            goingCountBadge.setText("+" + count);
                        } else {
                            goingCountBadge.setVisibility(View.GONE);
                        }
                        // Slot n is filled from entry n-1 when the list has at least n entries and
                        // is hidden otherwise. With 4 going, slots one to four load images through
                        // Picasso and slots five and six are hidden.
                        if (goingList.size() >= 1) {
                            Picasso.get()
                                    .load(goingList.get(0).getRImg())
                                    .into(goingImageOne);
                        } else {
                            goingImageOne.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 2) {
                            Picasso.get()
                                    .load(goingList.get(1).getRImg())
                                    .into(goingImageTwo);
                        } else {
                            goingImageTwo.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 3) {
                            Picasso.get()
                                    .load(goingList.get(2).getRImg())
                                    .into(goingImageThree);
                        } else {
                            goingImageThree.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 4) {
                            Picasso.get()
                                    .load(goingList.get(3).getRImg())
                                    .into(goingImageFour);
                        } else {
                            goingImageFour.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 5) {
                            Picasso.get()
                                    .load(goingList.get(4).getRImg())
                                    .into(goingImageFive);
                        } else {
                            goingImageFive.setVisibility(View.GONE);
                        }
                        if (goingList.size() >= 6) {
                            Picasso.get()
                                    .load(goingList.get(5).getRImg())
                                    .into(goingImageSix);
                        } else {
                            goingImageSix.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // An absent or empty going list hides the heading and the tappable layout, so
                    // the RSVP dialog cannot be opened.
                    goingHeading.setVisibility(View.GONE);
                    goingLayout.setVisibility(View.GONE);
                }
                // Not-going and maybe entries are not shown on this screen; they are only
                // collected for the RSVP dialog opened from the going layout.
                if (obj.has("not_going_list") && obj.getJSONArray("not_going_list").length() > 0) {
                    JSONArray notGoingArray = obj.getJSONArray("not_going_list");
                    for (int i = 0; i < notGoingArray.length(); i++) {
                        JSONObject notGoingListObject = notGoingArray.getJSONObject(i);
                        NotGoingList notGoingList1 = gsonParser.fromJson(notGoingListObject.toString(), NotGoingList.class);
                        notGoingList.add(notGoingList1);
                    }
                }

                if (obj.has("maybe_list") && obj.getJSONArray("maybe_list").length() > 0) {
                    JSONArray maybeArray = obj.getJSONArray("maybe_list");
                    for (int i = 0; i < maybeArray.length(); i++) {
                        JSONObject maybeListObject = maybeArray.getJSONObject(i);
                        MaybeList maybeList1 = gsonParser.fromJson(maybeListObject.toString(), MaybeList.class);
                        maybeList.add(maybeList1);
                    }
                }
                // Liked users are collected for the dialog behind the like view.
                if (obj.has("liked_users") && obj.getJSONArray("liked_users").length() > 0) {
                    JSONArray likeArray = obj.getJSONArray("liked_users");
                    Log.e("Feedbacklength", "" + likeArray.length());
                    for (int i = 0; i < likeArray.length(); i++) {
                        JSONObject likedListObject = likeArray.getJSONObject(i);
                        LikedUser likedUser = gsonParser.fromJson(likedListObject.toString(), LikedUser.class);
                        likedUsers.add(likedUser);
                    }
                }
            } else if (obj.has("thing") && obj.has("is_liked")) {
                // The like reply gives the new state as an int: 1 makes the icon active, any other
                // value makes it inactive, and total_likes is shown as returned.
                if (obj.getInt("is_liked") == 1) {
                    liked = true;
                    likeImageView.setImageResource(R.drawable.like_active);
                    totalLikes.setText(obj.getString("total_likes"));
                } else {
                    liked = false;
                    likeImageView.setImageResource(R.drawable.like_inactive);
                    totalLikes.setText(obj.getString("total_likes"));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors from any request, including like and reject, only hide the progress bar and pass
        // the error to the shared handler. If the detail request failed, the scroll view stays
        // hidden.
        progressBar.setVisibility(View.GONE);
        NetworkUtils.handleApiError(this, error);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mEventGoingLayout:
                // Any dialog already shown under the dialog tag is removed in the same
                // transaction, and the transaction goes on the back stack, so back dismisses the
                // new dialog and restores the earlier state.
                FragmentManager fm = getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();
                Fragment prev = getSupportFragmentManager().findFragmentByTag("dialog");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);
                // The RSVP dialog receives all three lists filled by the detail reply.
                RsvpDialog dialog = new RsvpDialog();
                Bundle bundle = new Bundle();
                bundle.putParcelableArrayList("GoingList", goingList);
                bundle.putParcelableArrayList("NotGoingList", notGoingList);
                bundle.putParcelableArrayList("MayBeList", maybeList);
                dialog.setArguments(bundle);
                dialog.show(ft, "dialog");
                break;
            case R.id.mEventMoreFeedbacks:
                // LikedUsersDialog is reused for feedback. The TAG value FeedBackList selects that
                // mode, and the list goes under the FeedbackList key.
                LikedUsersDialog feedbackDialog = new LikedUsersDialog();
                Bundle feedbackBundle = new Bundle();
                feedbackBundle.putString("TAG", "FeedBackList");
                feedbackBundle.putParcelableArrayList("FeedbackList", feedbacks);
                feedbackDialog.setArguments(feedbackBundle);
                feedbackDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.mEventLikeImageView:
                // Both branches post to the same endpoint a body such as
                // {"like_thing":{"thing_id":eventId,"thing":"Event","is_liked":1}}, and only
                // is_liked differs: 1 when not yet liked, 0 to undo a like. The reply goes to
                // onResponse, which updates liked and the icon, so the local flag changes only
                // after the server answers.
                if (!liked) {
                    if (NetworkUtils.isConnectedToNetwork(this)) {
                        String likeUrl = "https://www.app-server.example/like_things.json?token=" + session.getToken();
                        JSONObject jsonObject = new JSONObject();
                        JSONObject likeObject = new JSONObject();
                        try {
                            likeObject.put("thing_id", eventId);
                            likeObject.put("thing", "Event");
                            likeObject.put("is_liked", 1);
                            jsonObject.put("like_thing", likeObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager.addToRequestQueue("Like_Event", Request.Method.POST, likeUrl, jsonObject, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                } else {
                    if (NetworkUtils.isConnectedToNetwork(this)) {
                        String DislikeUrl = "https://www.app-server.example/like_things.json?token=" + session.getToken();
                        JSONObject jsonObject = new JSONObject();
                        JSONObject likeObject = new JSONObject();
                        try {
                            likeObject.put("thing_id", eventId);
                            likeObject.put("thing", "Event");
                            likeObject.put("is_liked", 0);
                            jsonObject.put("like_thing", likeObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager.addToRequestQueue("Like_Event", Request.Method.POST, DislikeUrl, jsonObject, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.mEventLikeView:
                // Same dialog class as for feedback, switched to liked-users mode by the TAG value
                // LikedList.
                LikedUsersDialog likedUsersDialog = new LikedUsersDialog();
                Bundle datebundle = new Bundle();
                datebundle.putString("TAG", "LikedList");
                datebundle.putParcelableArrayList("Likedlist", likedUsers);
                likedUsersDialog.setArguments(datebundle);
                likedUsersDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.mEventShareView:
                // Without the permission, the helper asks for it and nothing is shared on this
                // tap; the user must tap share again after granting it.
                if (permissionChecker.hasPermission()) {
                    // The image path is taken only when the first attachment's doctype is
                    // image/jpeg, image/jpg or image/png. For example, a PDF first and an image
                    // second falls through to the text-only share.
                    if (eventDocuments != null && eventDocuments.size() > 0 && (eventDocuments.get(0).getDoctype().equals("image/jpeg") || eventDocuments.get(0).getDoctype().equals("image/jpg") || eventDocuments.get(0).getDoctype().equals("image/png"))) {
                        if (eventDocuments.size() > 0) {
                            // Only the first attachment is considered, and only when its doctype
                            // is jpeg, jpg or png. Other cases take the text-only share below.
                            if (eventDocuments.get(0).getDoctype().equals("image/jpeg") || eventDocuments.get(0).getDoctype().equals("image/jpg") || eventDocuments.get(0).getDoctype().equals("image/png")) {
                                // The file name is the last segment of the document URL's path, so
                                // a path ending in poster.jpg gives poster.jpg.
                                Uri uri = Uri.parse(eventDocuments.get(0).getDocument());
                                imageUrl = eventDocuments.get(0).getDocument();
                                String path = uri.getPath();
                                imageFileName = new File(path).getName();

                            }
                        }
                        // The share text is built from the displayed views. For example, name Meet
                        // and location Hall give Meet.\nEvent Location:Hall. followed by the date
                        // and time rows in the same form.
                        StringBuilder builder = new StringBuilder();
                        builder.append(description.getText().toString()).append(".\nEvent Location:");
                        builder.append(eventLocation.getText().toString()).append(".\n\nEvent Date:");
                        builder.append(eventDate.getText().toString()).append(".\n\nEvent Time:");
                        String d = builder.append(eventTime.getText().toString())
                                .append(".")
                                .toString();
                        // Picasso loads the image asynchronously. The chooser opens only when the
                        // bitmap arrives, and a failed load shows nothing.
                        Picasso.get()
                                .load(imageUrl)
                                .into(new Target() {
                                    @Override
                                    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                                        Log.e("ImageFile Name", imageFileName);
                                        Intent intent = new Intent(Intent.ACTION_SEND);
                                        Uri fileUri = null;
                                        try {
                                            String name = imageFileName;
                                            // The bitmap is saved in the public Downloads folder
                                            // as a PNG named from the original file name plus the
                                            // current milliseconds, so poster.jpg at 1234 ms
                                            // becomes poster.jpg1234.png and repeated shares get
                                            // distinct names. PNG is lossless, so the quality
                                            // value 90 is ignored.
                                            File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name + System.currentTimeMillis() + ".png");
                                            FileOutputStream outputStream = new FileOutputStream(file);
                                            bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream);
                                            outputStream.close();
                                            // If writing fails, fileUri stays null and the chooser
                                            // still opens with the text and a null stream.
                                            fileUri = Uri.fromFile(file);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                        intent.setType("image/*");
                                        intent.putExtra(Intent.EXTRA_TEXT, d);
                                        intent.putExtra(Intent.EXTRA_STREAM, fileUri);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivity(Intent.createChooser(intent, "Share Image"));
                                    }

                                    @Override
                                    public void onBitmapFailed(Exception e, Drawable errorDrawable) {

                                    }

                                    @Override
                                    public void onPrepareLoad(Drawable placeHolderDrawable) {

                                    }

                                });
                    } else {
                        // The text-only share uses the same summary as the image path.
                        StringBuilder builder = new StringBuilder();
                        builder.append(description.getText().toString()).append(".\nEvent Location:");
                        builder.append(eventLocation.getText().toString()).append(".\n\nEvent Date:");
                        builder.append(eventDate.getText().toString()).append(".\n\nEvent Time:");
                        String d = builder.append(eventTime.getText().toString())
                                .append(".")
                                .toString();
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_TEXT, d);
                        startActivity(Intent.createChooser(intent, "Share Image"));
                    }
                } else {
                    permissionChecker.requestPermission();
                }
                break;
            case R.id.rejectView:
                // Reject sends the token and the event id as query parameters.
                String rejectUrl = new StringBuilder("https://www.app-server.example/deny_events.json?token=")
                        .append(session.getToken())
                        .append("&id=")
                        .append(eventId)
                        .toString();
                rejectEvent(this, null, rejectUrl);
                break;
        }
    }

    public final void rejectEvent(Context context, JSONObject event, String url) {
        if (NetworkUtils.isConnectedToNetwork(this)) {
            // Queues a GET tagged RejectEvent when online. The reply reaches onResponse, which
            // only reveals the content unless the reply carries the detail or like keys; the
            // context is used only for the offline toast.
            RequestManager.getInstance(this).addToRequestQueue("RejectEvent", Request.Method.GET, url, null, this, this);
        } else
            AppUtils.showToast(context, context.getResources().getString(R.string.internet_connection_error));
    }

    /**
     * Required override with no behaviour on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
