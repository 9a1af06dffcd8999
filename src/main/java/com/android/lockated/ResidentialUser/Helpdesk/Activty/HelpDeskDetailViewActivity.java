/*
 * Shows one helpdesk complaint and lets the user comment on it, attach one image, close or reopen
 * it, and leave feedback. onCreate finds the views and reads show flags from the stored
 * permissions JSON. It then either loads the complaint through fetchComplaint using the
 * complaint_id extra, or binds a parcelable passed under data. bindComplaint fills the header,
 * feedback block, document pager with its dot row, and comment rows, and sets canClose and
 * canReopen. Close and comment clicks build a complaint_log body for submitComplaintLog, whose
 * success handler clears the form and calls fetchComplaint so the screen is redrawn from the
 * server copy.
 */
package com.android.lockated.ResidentialUser.Helpdesk.Activty;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.MySocietyActivity;
import app.listener.OnRefreshListener;
import com.android.lockated.common.misc.AppUtils;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;
import app.ui.misc.PermissionHelper;
import app.network.RequestManager;
import app.session2.AppPreferences;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.android.lockated.model.AdminModel.AdminComplaints.ComplaintLog;
import com.android.lockated.model.AdminModel.AdminComplaints.HelpdeskDocument;
import app.helpdesk.dialogs.DismissDialogClickListener;
import app.helpdesk.dialogs.ImageOptionsClickListener;
import app.helpdesk.dialogs.ReopenComplaintClickListener;
import app.helpdesk.dialogs.ZoomImageClickListener;
import app.osr.booking.ServiceFeedbackDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.ui.misc.AppUtils;

/**
 * Acts as the click listener for every view wired in onCreate and as the page listener for the
 * attachment pager. It is also handed to the feedback dialog as an OnRefreshListener, so a refresh
 * from there reruns fetchComplaint.
 */
public class HelpDeskDetailViewActivity extends AppCompatActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, OnRefreshListener {
    /**
     * Last complaint bound, either from the intent parcelable or from each fetch response; the
     * close and feedback actions read it.
     */
    public Complaint complaint;
    public TextView reopenText, closeText;
    /**
     * Raw string values copied from the permissions JSON, compared later against the text true;
     * each stays null when its section or key is absent.
     */
    public String complaintsShowPermission, operatorShowPermission, operatorCreatePermission, operatorIndexPermission, engineerShowPermission;
    public RelativeLayout attachmentLayout;
    /**
     * complaintId comes from the intent or from the bound complaint and is spliced into the fetch
     * URL and the comment body. encodedImage is the Base64 form of the last attached bitmap and is
     * reset to an empty string after a successful post.
     */
    public String complaintId, encodedImage, imagePath;
    public TextView statusLabel, addFeedbackText, errorText, categoryText, issueCategoryText, postedOnText, updatedByText, updatedOnText, commentButton, attachmentText, complaintTypeText, relatedToText, complaintIdText, assignedToText;
    public LinearLayout closeReopenLayout, relatedLayout, dotsLayout, commentRowLayout, assignLayout, ratingTextLayout, ratingImageLayout, feedbackLayout;
    public EditText commentEditText;
    public ScrollView scrollView;
    public ViewGroup commentRowView;
    public ImageView ratingImage, addImageView;
    public TextView ratingText, commentQueryText, ratingLabel, feedbackPostedByText, commentByText, commentOnText;
    public RelativeLayout commentImageLayout;
    public ImageView commentImageView;
    public ViewGroup commentContainer;
    /**
     * Becomes true once attachImage accepts a bitmap and false after a successful post. While
     * true, the add-image chooser is blocked and tapping the preview offers view, change and
     * remove.
     */
    public boolean hasImage = false;
    public ImageView commentImage;
    public ImageView addCommentImageButton;
    /**
     * Only the bound complaint's logs that have a non-empty comment; rows and their image click
     * handlers look entries up here by index.
     */
    public ArrayList<ComplaintLog> complaintLogs;
    /**
     * Copied from the complaint's user id in bindComplaint and sent as changed_by; it stays 0
     * until a complaint has been bound.
     */
    public int userId;
    public RequestManager requestQueue;
    public String requestTag = "Post";
    public AppPreferences sessionManager;
    public PermissionHelper permissionHelper;
    public JSONObject requestJson;
    public ProgressDialog progressDialog;
    /**
     * Recomputed on every bind from the server flags; when both are false the whole close/reopen
     * strip is hidden.
     */
    public boolean canReopen = false, canClose = false;
    public ViewPager imageViewPager;
    /**
     * One dot per document, built by createDots; onPageSelected assumes documentCount equals this
     * array's length.
     */
    public ImageView[] dotsCount;
    public int documentCount;

    // asks for the camera permission on Android M and above before opening the camera
    public static void checkCameraPermission(HelpDeskDetailViewActivity activity) {
        // Before Android M, permissions are granted at install time, so the camera flow starts
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                // Request code 102 is matched in onRequestPermissionsResult, which continues to
                // openCamera only if the single result is granted.
                activity.requestPermissions(new String[]{"android.permission.CAMERA"}, 102);
            } else {
                activity.openCamera();
            }
        } else {
            activity.openCamera();
        }
    }

    // asks for the storage permission on Android M and above before opening the image picker
    public static void checkStoragePermission(HelpDeskDetailViewActivity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                // Request code 103 is matched in onRequestPermissionsResult, which continues to
                // openImagePicker when granted.
                activity.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 103);
            } else {
                activity.openImagePicker();
            }
        } else {
            activity.openImagePicker();
        }
    }

    /**
     * The order of steps matters: every view field must be found before the extras are read at the
     * end, because fetchComplaint's response and bindComplaint write into those fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_detail_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        //noinspection ConstantConditions
        getSupportActionBar().n(true);
        getSupportActionBar().o(true);
        // Taps on this up arrow arrive in onOptionsItemSelected as android.R.id.home and are
        // routed to onBackPressed.
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(R.string.helpdesk_detail);
        new ArrayList<>();
        new ArrayList<>();
        new JSONArray();
        reopenText = (TextView) findViewById(R.id.reopenTXT);
        closeText = (TextView) findViewById(R.id.closeTXT);
        closeReopenLayout = (LinearLayout) findViewById(R.id.llCloseReopenHolder);
        feedbackLayout = (LinearLayout) findViewById(R.id.layoutFeedback);
        ratingImageLayout = (LinearLayout) findViewById(R.id.layoutRatingImage);
        ratingTextLayout = (LinearLayout) findViewById(R.id.layoutRatingText);

        ratingImage = (ImageView) findViewById(R.id.imgRatingImage);
        ratingText = (TextView) findViewById(R.id.txtRatingText);
        feedbackPostedByText = (TextView) findViewById(R.id.txtFeedPostedByText);
        ratingLabel = (TextView) findViewById(R.id.getRatings);
        addFeedbackText = (TextView) findViewById(R.id.txtAddFeedback);


        imageViewPager = (ViewPager) findViewById(R.id.mImageViewCategoryItem);
        dotsLayout = (LinearLayout) findViewById(R.id.viewPagerCountDots);
        LinearLayout pagerIndicatorLayout = (LinearLayout) findViewById(R.id.pagerIndicatoRelative);
        imageViewPager.b(this);

        // Created before any bind so that bindComplaint can clear and refill it on each load.
        complaintLogs = new ArrayList<ComplaintLog>();

        requestJson = new JSONObject();
        sessionManager = new AppPreferences(this);
        permissionHelper = new PermissionHelper(this);

        statusLabel = (TextView) findViewById(R.id.mStatusMainLable);
        errorText = (TextView) findViewById(R.id.errorMsg);
        categoryText = (TextView) findViewById(R.id.mTextCategory);
        issueCategoryText = (TextView) findViewById(R.id.mIssueCategory);
        postedOnText = (TextView) findViewById(R.id.mPostedOn);
        commentContainer = (ViewGroup) findViewById(R.id.mCommentContainer);
        updatedByText = (TextView) findViewById(R.id.mUpdatedBy);
        updatedOnText = (TextView) findViewById(R.id.mUpdatedOn);
        TextView issueTypeText = (TextView) findViewById(R.id.mIssueType);
        TextView isUrgent = (TextView) findViewById(R.id.isUrgentTextLable);
        commentButton = (TextView) findViewById(R.id.commentButtonAdd);
        commentEditText = (EditText) findViewById(R.id.mEditCommentTitle);
        commentImage = (ImageView) findViewById(R.id.mComplainCommentImage);
        addCommentImageButton = (ImageView) findViewById(R.id.tempAddCommentImage);
        attachmentText = (TextView) findViewById(R.id.mTextAttachment);
        complaintTypeText = (TextView) findViewById(R.id.isComplaintType);
        relatedToText = (TextView) findViewById(R.id.mTextRelatedTo);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        attachmentLayout = (RelativeLayout) findViewById(R.id.mComplaintAttachment);
        assignLayout = (LinearLayout) findViewById(R.id.assignLayout);
        relatedLayout = (LinearLayout) findViewById(R.id.relatedLayout);
        LinearLayout commentLayout = (LinearLayout) findViewById(R.id.commentContainer);
        complaintIdText = (TextView) findViewById(R.id.mComplaintId);
        assignedToText = (TextView) findViewById(R.id.mAssignedTo);

        commentEditText.clearFocus();
        // hide keyboard untill user touch on edit text box
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Operator Permission

        String defaultStringOPC = getResources().getString(R.string.blank_value);

        // The stored permissions string is parsed only when it is present and not the literal
        // blank marker. The array, section and permission key names come from string resources;
        // this first pass keeps the entries whose section is spree_helpdesk_operator.
        if (sessionManager.getPermissions() != null && !sessionManager.getPermissions().equals("blank")) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(sessionManager.getPermissions());
                // The array is looked up again on every iteration, and the permission object is
                // looked up again for each key. A missing array or a non-object entry throws
                // JSONException; the catch below ends this scan and leaves any flag not yet read
                // as null.
                for (int i = 0; i < jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionsObject = jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);

                    if (permissionsObject.has(getResources().getString(R.string.section_value))) {
                        String section = permissionsObject.getString(getResources().getString(R.string.section_value));
                        if (section.equals("spree_helpdesk_operator")) {
                            // Keys are read only when the permission object contains the
                            // resource-named index key; an entry without it contributes nothing,
                            // even if it has show.
                            if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {

                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    operatorCreatePermission = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                    Log.e("CREATE_OPERATOR", "" + operatorCreatePermission);
                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    operatorIndexPermission = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");
                                    Log.e("INDEX_OPERATOR", "" + operatorIndexPermission);

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    String updateOperator = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    String editOperator = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    // Kept as the raw string, for example true or false, rather
                                    // than parsed into a boolean.
                                    operatorShowPermission = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");
                                    Log.e("SHOW_OPERATOR", "" + operatorShowPermission);

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

// Complaints Permission


        String defaultString = getResources().getString(R.string.blank_value);

        // Second parse of the same JSON, this time for the spree_complaints section; of its keys,
        // only show is stored in a field.
        if (sessionManager.getPermissions() != null && !sessionManager.getPermissions().equals("blank")) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(sessionManager.getPermissions());
                for (int i = 0; i < jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionsObject = jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);

                    if (permissionsObject.has(getResources().getString(R.string.section_value))) {
                        String section = permissionsObject.getString(getResources().getString(R.string.section_value));
                        if (section.equals("spree_complaints")) {
                            if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {

                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    String createAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    String indexValue = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    String updateAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    String editAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    // A later matching entry overwrites a value read from an
                                    // earlier one, so the last spree_complaints entry with show
                                    // wins.
                                    complaintsShowPermission = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

// engineer permission

        String defaultStringEHD = getResources().getString(R.string.blank_value);

        // Third parse, for the spree_helpdesk_engineer section; again only the show value is kept.
        if (sessionManager.getPermissions() != null && !sessionManager.getPermissions().equals("blank")) {
            try {
                JSONObject jsonObjectResponse = new JSONObject(sessionManager.getPermissions());
                for (int i = 0; i < jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permissionsObject = jsonObjectResponse.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);

                    if (permissionsObject.has(getResources().getString(R.string.section_value))) {
                        String section = permissionsObject.getString(getResources().getString(R.string.section_value));
                        if (section.equals("spree_helpdesk_engineer")) {
                            if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {

                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    String createAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    String indexValue = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    String updateAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    String editAnnouncements = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");

                                }
                                if (permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    engineerShowPermission = permissionsObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");

                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // no action depends on the show permissions yet
        if ((complaintsShowPermission != null && complaintsShowPermission.equals("true")) ||
                (operatorShowPermission != null && operatorShowPermission.equals("true")) ||
                (engineerShowPermission != null && engineerShowPermission.equals("true"))

        ) {
        }

        //add click listener for image attachment and comment
        attachmentLayout.setOnClickListener(this);
        addCommentImageButton.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        // Close and reopen are wired even when they do not apply, because bindComplaint shrinks
        // them to zero size instead of removing them.
        reopenText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        addFeedbackText.setOnClickListener(this);


        // A complaint_id extra takes precedence over a parcelable: the id path fetches from the
        // server, while the data path binds the passed object without a network call. With no
        // extras at all, nothing is bound and the views keep their layout defaults.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("complaint_id")) {
                complaintId = getIntent().getExtras().getString("complaint_id");
                fetchComplaint();
            } else {
                // If there is no data extra, the parcelable is null and the first getter inside
                // bindComplaint throws; its catch-all absorbs the exception and nothing is bound.
                complaint = getIntent().getExtras().getParcelable("data");
                bindComplaint(complaint);
            }
        }




    }

    /**
     * Redraws the screen from one complaint and is called again after every fetch. The whole body
     * sits in one try block, so an exception, for example from a null list, stops binding at that
     * point and leaves the remaining views as they were.
     */
    public final void bindComplaint(Complaint complaint) {
        try {
            String complaintType = complaint.getComplaintType();


            if (complaintType != null) {
                complaintTypeText.setText(complaint.getComplaintType());
                complaintTypeText.setVisibility(View.VISIBLE);
            } else {
                complaintTypeText.setVisibility(View.GONE);
            }


            // The close button is collapsed to zero width and height rather than hidden through
            // visibility; canClose mirrors the server's show-close flag.
            if (complaint.isShow_close_button()) {
                ViewGroup.LayoutParams params = closeText.getLayoutParams();
                params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                closeText.setLayoutParams(params);
                canClose = true;
            } else {
                ViewGroup.LayoutParams params = closeText.getLayoutParams();
                params.height = 0;
                params.width = 0;
                closeText.setLayoutParams(params);
                canClose = false;
            }


            // Reopen is offered only when the issue status or the fixed state is completed,
            // ignoring case, and the server both allows reopening and supplies a reopen status id.
            // For example, status Completed with the reopen flag true but no id still hides the
            // button.
            if ((complaint.getIssueStatus() != null && complaint.getIssueStatus().equalsIgnoreCase("completed")) || (complaint.getCurrentFixedState() != null && complaint.getCurrentFixedState().equalsIgnoreCase("completed"))) {
                if (complaint.isReopen_status() && complaint.getReopen_status_id() != null) {
                    ViewGroup.LayoutParams params = reopenText.getLayoutParams();
                    params.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                    reopenText.setLayoutParams(params);
                    canReopen = true;
                } else {
                    ViewGroup.LayoutParams params = reopenText.getLayoutParams();
                    params.height = 0;
                    params.width = 0;
                    reopenText.setLayoutParams(params);
                    canReopen = false;
                }
            } else {
                ViewGroup.LayoutParams params = reopenText.getLayoutParams();
                params.height = 0;
                params.width = 0;
                reopenText.setLayoutParams(params);
                canReopen = false;
            }


            // The strip holding both buttons is hidden when neither applies, so two zero-size
            // buttons never leave an empty row.
            if (!canClose && !canReopen) {
                closeReopenLayout.setVisibility(View.GONE);
            } else {
                closeReopenLayout.setVisibility(View.VISIBLE);
            }

            // A closed complaint with no feedback shows the add-feedback link and also opens the
            // feedback dialog immediately. Because every bind repeats this check, the dialog can
            // also appear again after the refetch that follows a posted comment.
            if (complaint.getCurrentFixedState() != null && complaint.getCurrentFixedState().equalsIgnoreCase("closed")) {
                if (complaint.getFeedbacks().size() == 0) {
                    addFeedbackText.setVisibility(View.VISIBLE);
                    showFeedbackDialog(complaint);

                } else {
                    addFeedbackText.setVisibility(View.GONE);
                }
            }


            // show the rating and comment of the first feedback
            if (complaint.getFeedbacks().size() > 0) {
                // Only the first feedback is displayed, and a rating of 0 is treated as no rating,
                // which hides the feedback block.
                if (complaint.getFeedbacks().get(0).getRating() != 0) {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    ratingTextLayout.setVisibility(View.VISIBLE);
                    ratingImageLayout.setVisibility(View.VISIBLE);

                    if (complaint.getFeedbacks().get(0).getComment() != null &&
                            !complaint.getFeedbacks().get(0).getComment().equals("")) {
                        ratingText.setText(complaint.getFeedbacks().get(0).getComment());
                        ratingText.setVisibility(View.VISIBLE);
                    } else {
                        ratingText.setVisibility(View.GONE);
                    }

                    String logBy = complaint.getFeedbacks().get(0).getLogBy();
                    String createdAt = complaint.getFeedbacks().get(0).getCreatedAt();

                    if (logBy != null && !logBy.equals("")) {
                        // When the feedback author matches the complaint poster, ignoring case,
                        // only the date is shown; otherwise the name goes on its own line above
                        // the date.
                        if (logBy.equalsIgnoreCase(complaint.getPostedBy())) {

                            feedbackPostedByText.setText(AppUtils.formatDayMonthWithTime(createdAt));
                        } else {
                            feedbackPostedByText.setText(logBy + "\n" + (AppUtils.formatDayMonthWithTime(createdAt)));
                        }
                        feedbackPostedByText.setVisibility(View.VISIBLE);
                    } else {
                        feedbackPostedByText.setVisibility(View.GONE);
                    }

                    // Ratings 1 to 5 map to an icon and a label; for example, 3 gives the okay
                    // drawable and Okay. Any other non-zero value leaves the previous icon and
                    // label in place.
                    switch (complaint.getFeedbacks().get(0).getRating()) {
                        case 1:
                            ratingImage.setImageResource(R.drawable.terrible);
                            ratingLabel.setText("Terrible");
                            break;
                        case 2:
                            ratingImage.setImageResource(R.drawable.angry);
                            ratingLabel.setText("Bad");
                            break;
                        case 3:
                            ratingImage.setImageResource(R.drawable.okay);
                            ratingLabel.setText("Okay");
                            break;
                        case 4:
                            ratingImage.setImageResource(R.drawable.good);
                            ratingLabel.setText("Good");
                            break;
                        case 5:
                            ratingImage.setImageResource(R.drawable.great);
                            ratingLabel.setText("Great");
                            break;
                    }
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            }

            if (complaint.getIssueType() != null) {
                relatedToText.setText(complaint.getIssueType());
                relatedLayout.setVisibility(View.VISIBLE);
            } else {
                relatedLayout.setVisibility(View.GONE);
            }

            // Concatenating with an empty string turns a non-string ticket number into text; a
            // null ticket number shows a dash instead.
            if (complaint.getTicket_number() != null) {
                complaintIdText.setText("" + complaint.getTicket_number());
            } else {
                complaintIdText.setText("-");
            }
            if (complaint.getAssignedTo() != null) {
                assignedToText.setText(complaint.getAssignedTo());
            } else {
                assignLayout.setVisibility(View.GONE);
            }

            updatedOnText.setText("Date-" + AppUtils.formatDashDateWithTime(complaint.getUpdatedAt()));
            // equals is called on the value itself, so a null updater throws here; the outer catch
            // then skips all fields bound after this point.
            if (!complaint.getUpdatedBy().equals("")) {
                updatedByText.setVisibility(View.VISIBLE);
                updatedByText.setText("By-" + complaint.getUpdatedBy());
            }

            postedOnText.setText(AppUtils.formatDashDateWithTime(complaint.getCreatedAt()));


            issueCategoryText.setText(complaint.getHeading());
            categoryText.setText(complaint.getCategoryType());


            // Refreshed from the bound object so that the data-extra path also gets the id and
            // user id that later posts send.
            complaintId = String.valueOf(complaint.getId());
            userId = complaint.getIdUser();


            ArrayList<HelpdeskDocument> mListAdapterArray = complaint.getDocuments();


            // A non-empty document list gets a fresh pager adapter and a rebuilt dot row. The old
            // dots are removed first so a rebind does not append a second set. An empty list hides
            // the attachment block and shows the attachment text instead.
            if (mListAdapterArray.size() != 0) {
                ImagePagerAdapter adapter = new ImagePagerAdapter(this, mListAdapterArray);
                imageViewPager.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                dotsLayout.removeAllViews();
                createDots(mListAdapterArray.size());
            } else {
                attachmentText.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);
            }


            if (complaint.getIssueStatus() != null) {
                statusLabel.setText(complaint.getIssueStatus());
                statusLabel.setVisibility(View.VISIBLE);
            } else {
                statusLabel.setVisibility(View.INVISIBLE);
            }


            // Logs are filtered down to those with a non-empty comment; for example, five logs of
            // which two are text-less status changes give three rows. errorText appears when no
            // log survives the filter or when there are no logs at all.
            if (complaint.getComplaintLogs().size() > 0) {
                complaintLogs.clear();
                for (int i = 0; i < complaint.getComplaintLogs().size(); i++) {
                    if (complaint.getComplaintLogs().get(i).getLogComment() != null &&
                            !complaint.getComplaintLogs().get(i).getLogComment().equals("")) {
                        complaintLogs.add(complaint.getComplaintLogs().get(i));
                    }
                }

                // Emptied before rows are added because addCommentView inserts at child position
                // i, which must line up with index i in complaintLogs.
                commentContainer.removeAllViews();
                if (complaintLogs.size() != 0) {
                    errorText.setVisibility(View.GONE);
                    Log.e("complaintLogs.size", "" + complaintLogs.size());

                    for (int i = 0; i < complaintLogs.size(); i++) {
                        addCommentView(i);
                    }
                } else {
                    Log.e("complaintLogs.size", "" + complaintLogs.size());

                    errorText.setVisibility(View.VISIBLE);
                }
            } else {
                errorText.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Inflates the row for complaintLogs[i] and inserts it at child position i. Callers must add
     * rows in increasing order of i, starting from an empty container, because ViewGroup rejects
     * an index beyond its current child count.
     */
    public final void addCommentView(int i) {
        // The row views are held in activity fields, so after the loop those fields point only at
        // the last row added.
        commentRowView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.fragment_complaint_comment_row, commentContainer, false);
        commentRowLayout = (LinearLayout) commentRowView.findViewById(R.id.llComplaintLayout);
        commentImageLayout = (RelativeLayout) commentRowView.findViewById(R.id.mCommentImageLayout);
        commentQueryText = (TextView) commentRowView.findViewById(R.id.mComplaintQuery);
        commentByText = (TextView) commentRowView.findViewById(R.id.mComplainQueryGeneratedBy);
        commentOnText = (TextView) commentRowView.findViewById(R.id.mComplainQueryGeneratedOn);
        commentImageView = (ImageView) commentRowView.findViewById(R.id.mQueryImageView);
        addImageView = (ImageView) commentRowView.findViewById(R.id.tempImageAddImage);

        // The index is stored as a tag so the shared click handler can find its log from the view
        // alone.
        commentRowLayout.setTag(i);
        commentImageView.setTag(i);

        commentQueryText.setText(complaintLogs.get(i).getLogComment());
        commentByText.setText(new StringBuilder().append(complaintLogs.get(i).getLogBy()).toString());
        commentOnText.setText(new StringBuilder().append(AppUtils.formatDashDateWithTime(complaintLogs.get(i).getCreatedAt())).toString());


        // Only a log's first document is shown; a log without documents hides the image area
        // entirely.
        if (complaintLogs.get(i).getDocuments().size() != 0) {
            addImageView.setVisibility(View.GONE);

            final String imageUrlString = complaintLogs.get(i).getDocuments().get(0).getDocument();
            RequestCreator imageRequest = Picasso.get().load(imageUrlString);
            imageRequest.c = true;
            // Picasso shows the loading drawable until the remote image arrives.
            imageRequest.placeholder(R.drawable.loading);
            imageRequest.into(commentImageView, null);
        } else {
            addImageView.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
        }


        // A tap rereads complaintLogs by the tagged index at tap time and opens ShowImage with the
        // first document's URL.
        commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (Integer) v.getTag();
                if (complaintLogs.get(index).getDocuments().size() != 0) {
                    Intent showPic = new Intent(getApplicationContext(),
                            ShowImage.class);
                    showPic.putExtra("imageUrlString", complaintLogs.get(index).getDocuments().get(0).getDocument());
                    startActivity(showPic);
                }
            }
        });
        commentContainer.addView(commentRowView, i);
    }

    /**
     * Loads the complaint by complaintId with a GET, parses it into a Complaint with Gson, and
     * rebinds the screen. It first dismisses any open progress dialog, which is how the dialog
     * shown by submitComplaintLog closes after a successful post.
     */
    public final void fetchComplaint() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (AppUtils.isNetworkAvailable(this)) {
            // The URL is logged before the token is appended, so the logged text ends at token=.
            StringBuilder urlBuilder = new StringBuilder("https://www.society-portal.example/complaints/").append(complaintId).append(".json?token=");
            Log.e("url", "" + urlBuilder);
            String url = urlBuilder.append(sessionManager.getAuthToken()).toString();

            requestQueue = RequestManager.getInstance(this);
            Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Gson parser = new Gson();

                    // Gson maps JSON fields onto the Complaint class and ignores keys that have no
                    // matching field.
                    Complaint complaint = parser.fromJson(jsonObject.toString(), Complaint.class);
                    // The fresh object replaces the field, so later close and feedback actions use
                    // the server data.
                    HelpDeskDetailViewActivity.this.complaint = complaint;
                    bindComplaint(complaint);
                }
            };
            // Errors are only logged; the screen keeps whatever was bound before.
            Response.ErrorListener jsonObjectErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.e("Error", "" + error);

                }
            };
            // Method 0 is GET in Volley's Request.Method, and no body is sent.
            requestQueue.sendJsonRequest("HelpDeskDetailViewActivity", 0, url, null,
                    jsonObjectListener, jsonObjectErrorListener);
            // This return skips the offline toast below, which is reached only when no network is
            // available.
            return;
        }
        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));

    }

    /**
     * Back and the toolbar up arrow both start the society screen with CLEAR_TOP and the Helpdesk
     * module name instead of calling finish. CLEAR_TOP removes this activity only when that screen
     * already sits below it in the task.
     */
    @Override
    public void onBackPressed() {
        Intent i = new Intent(HelpDeskDetailViewActivity.this, MySocietyActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("moduleName", "Helpdesk");
        startActivity(i);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Dispatches by view id every click registered in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Close posts a log carrying the server-supplied close status id; submitComplaintLog
            // refetches and rebinds on success, which updates the buttons.
            case R.id.closeTXT: {
                Complaint complaint = this.complaint;
                try {

                    final JSONObject jsonObject = new JSONObject();
                    final JSONObject jsonObjectMain = new JSONObject();
                    jsonObject.put("complaint_id", complaint.getId());
                    jsonObject.put("changed_by", userId);
                    jsonObject.put("complaint_status_id", complaint.getClose_status_id());
                    jsonObjectMain.put("complaint_log", jsonObject);
                    Log.e("jsonObjectMain", "" + jsonObjectMain);
                    submitComplaintLog(jsonObjectMain);

                } catch (JSONException e) {
                    Log.e("JSONException", new StringBuilder().append(e.getMessage()).toString());
                }
                break;
            }

            // Reopen opens a dialog that asks for a reason. ReopenComplaintClickListener receives
            // this activity, the reason field and the dialog; the cancel listener receives the
            // dialog.
            case R.id.reopenTXT: {
                LayoutInflater inflater = LayoutInflater.from(this);
                // Inflating with a null parent means the layout params of the popup root are
                // ignored; the dialog supplies its own.
                View reopenPopupWindow = inflater.inflate(R.layout.reopen_popup, null);

                AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.setView(reopenPopupWindow);

                TextView cancelText = (TextView) reopenPopupWindow.findViewById(R.id.cancelTXT);
                TextView reopen = (TextView) reopenPopupWindow.findViewById(R.id.reopenPOPuTXT);
                final EditText reopenReason = (EditText) reopenPopupWindow.findViewById(R.id.reasonEDT);

                reopen.setOnClickListener(new ReopenComplaintClickListener(this, reopenReason, dialog));
                cancelText.setOnClickListener(new DismissDialogClickListener(this, dialog));

                dialog.show();
                break;
            }

            case R.id.commentButtonAdd:

                // Empty text is rejected before any JSON is built; text made only of spaces
                // passes, because only the length is checked.
                if (commentEditText.getText().toString().length() == 0) {
                    AppUtils.showToast(this, "Please give appropriate comment");
                    break;
                } else {
                    try {
                        JSONObject jsonObjectLog = new JSONObject();
                        final JSONObject jsonObjectMain = new JSONObject();

                        jsonObjectLog.put("complaint_id", complaintId);
                        jsonObjectLog.put("changed_by", userId);

                        boolean valid = false;
                        if (commentEditText.getText().toString().length() != 0) {
                            jsonObjectLog.put("comment", commentEditText.getText().toString());
                            valid = true;

                            JSONObject commentJsonObject = new JSONObject();

                            ArrayList<String> arrayListComplaintImage = new ArrayList<>();
                            // The docs array always has one entry taken from encodedImage as it
                            // stands: the Base64 image when one is attached, null before any
                            // attachment, or an empty string after a successful post.
                            arrayListComplaintImage.add(encodedImage);

                            JSONArray complaintImagesArray = new JSONArray(arrayListComplaintImage);

                            commentJsonObject.put("docs", complaintImagesArray);
                            jsonObjectMain.put("complaint_comment", commentJsonObject);
                        }
                        // The final body has the shape complaint_comment with docs holding one
                        // image entry, next to complaint_log with complaint_id, changed_by and
                        // comment.
                        jsonObjectMain.put("complaint_log", jsonObjectLog);
                        Log.e("jsonObjectMain", "" + jsonObjectMain);
                        if (!valid) {
                            AppUtils.showToast(this, "Nothing To Update");
                        } else {
                            submitComplaintLog(jsonObjectMain);
                        }
                    } catch (Exception e) {
                        Log.e("Exception", new StringBuilder().append(e.getMessage()).toString());
                    }

                }


                break;

            // The chooser opens only while no image is attached; attachImage also hides this
            // button once an image is held.
            case R.id.tempAddCommentImage:
                if (!hasImage) {
                    showAttachmentDialog();
                }
                break;
            case R.id.txtAddFeedback:
                showFeedbackDialog(complaint);
                break;

            // With an image attached, the preview offers three choices. ImageOptionsClickListener
            // receives this activity and the same label array so it can match the chosen entry.
            case R.id.mComplainCommentImage:
                if (hasImage) {
                    final CharSequence[] ImageOptions = {
                            "View Image",
                            "Change Image", "Remove Image"};

                    AlertDialog.Builder builder2 = new AlertDialog.Builder(this);

                    builder2.setItems(ImageOptions, new ImageOptionsClickListener(this, ImageOptions));

                    builder2.show();
                }
                break;


            case R.id.mImageAttachment: {
                Intent showPic = new Intent(getApplicationContext(),
                        ShowImage.class);
                showPic.putExtra("imageUrlString", (String) null);
                startActivity(showPic);
                break;
            }


            default:
                break;
        }

    }

    /**
     * Handles both the camera capture, with request code 100, and the picker, which covers every
     * other code; a cancel from either returns early.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        Bitmap bitmap = null;

        // On the camera path, ImageUtils supplies the captured file's path from the request code
        // and the file is decoded into a bitmap. If decoding fails, the bitmap stays null and
        // attachImage does nothing.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            imagePath = ImageUtils.getCapturedImagePath(requestCode);
            try {
                bitmap = ImageUtils.loadBitmap(this, FileUtils.toUri(new File(imagePath)));
            } catch (IOException e) {
                e.printStackTrace();
            }
            attachImage(bitmap);
            Log.e("Current Photo Path", imagePath);
            attachImage(bitmap);

        } else {
            // Any other non-cancelled result is read as the picker's ResultPickImage list, and a
            // null list ends the handling. The picker is opened with MaxNumber 1; if several files
            // did arrive, each is attached in turn and the last one wins, because attachImage
            // overwrites encodedImage.
            StringBuilder stringBuffer = new StringBuilder();
            ArrayList<e.j.b.a.g.c_2> pickedImageFile = data.getParcelableArrayListExtra("ResultPickImage");
            if (pickedImageFile == null) {
                return;
            }
            for (e.j.b.a.g.c_2 file : pickedImageFile) {
                String path = file.g;
                stringBuffer.append(path + "\n");

                // The MIME type is computed only for the log line below.
                String docType = FileUtils.getMimeType(new File(path));
                try {
                    bitmap = ImageUtils.loadBitmap(this, FileUtils.toUri(new File(path)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("DocType", docType);

                attachImage(bitmap);

            }

        }
    }

    /**
     * Encodes the bitmap to Base64 into encodedImage, copies it into requestJson, shows it in the
     * preview and hides the add button. A null bitmap changes nothing, and a second call replaces
     * the first image, since only one is held.
     */
    public final void attachImage(Bitmap bitmap) {
        if (bitmap != null) {
            try {
                addCommentImageButton.setVisibility(View.GONE);
                encodedImage = AppUtils.bitmapToBase64(bitmap);
                try {

                    requestJson.put("encodedImage", encodedImage);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                commentImage.setImageBitmap(bitmap);
                hasImage = true;

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Builds one dot 15 pixels wide per document and highlights the first. categoryCount must be
     * at least 1, which bindComplaint ensures by calling this method only for a non-empty list.
     */
    public final void createDots(int categoryCount) {
        documentCount = categoryCount;
        dotsCount = new ImageView[documentCount];

        for (int i = 0; i < documentCount; i++) {
            dotsCount[i] = new ImageView(this);
            dotsCount[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);

            dotsLayout.addView(dotsCount[i], params
            );
        }


        // A newly set adapter starts on page 0, so its dot starts highlighted.
        dotsCount[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
    }

    /**
     * POSTs the given complaint_log body. On success it resets the comment form and calls
     * fetchComplaint, which dismisses the progress dialog and rebinds. The dialog is shown before
     * the network check, so the offline branch has to dismiss it itself.
     */
    public final void submitComplaintLog(final JSONObject inputParam) {
        progressDialog = ProgressDialog.show(HelpDeskDetailViewActivity.this, "",
                "Please Wait...", false);

        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.society-portal.example/complaint_logs.json?token=");
            Log.e("url", "" + urlBuilder);
            String url = urlBuilder.append(sessionManager.getAuthToken()).toString();

            requestQueue = RequestManager.getInstance(this);
            Response.Listener<JSONObject> jsonObjectListener = new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.e("Response", "" + jsonObject);

                    AppUtils.showToast(HelpDeskDetailViewActivity.this, "Updated successfully");

                    // Scrolls to the top and empties the comment list before the refetch, so stale
                    // rows are not shown while the request runs.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    commentContainer.removeAllViews();
                    commentEditText.setText("");
                    // Reset to an empty string rather than null, so the next comment sends an
                    // empty string in docs.
                    encodedImage = "";
                    commentImage.setImageBitmap(null);
                    addCommentImageButton.setVisibility(View.VISIBLE);
                    hasImage = false;

                    fetchComplaint();
                }
            };
            Response.ErrorListener jsonObjectErrorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // On error the dialog is closed here, because no refetch follows; the form
                    // keeps its text and image so the user can retry.
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("Response", "" + error);
                }
            };
            // requestTag is Post by default and marks this request in RequestManager.
            requestQueue.sendJsonRequest(requestTag, Request.Method.POST, url, inputParam,
                    jsonObjectListener, jsonObjectErrorListener);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Pager adapter over the complaint's documents. Each page inflates multiple_image, loads its
     * document URL through Picasso, and opens a one-choice zoom dialog when tapped.
     */
    public class ImagePagerAdapter extends PagerAdapter {
        public final ArrayList<HelpdeskDocument> documents;
        public final Context context;
        public final LayoutInflater inflater;

        public ImagePagerAdapter(Context context, ArrayList documents) {

            this.documents = documents;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return documents.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its root view, which instantiateItem returns as the page
            // key.
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is cast to LinearLayout, so the multiple_image root must be a LinearLayout
            // or removing a page throws ClassCastException.
            container.removeView((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            final View view = inflater.inflate(R.layout.multiple_image, container, false);

            ImageView imageView = (ImageView) view.findViewById(R.id.mImageEdit);

            final String imageUrlString = documents.get(position).getDocument();
            RequestCreator imageRequest = Picasso.get().load(imageUrlString);
            imageRequest.c = true;
            imageRequest.placeholder(R.drawable.loading);
            imageRequest.into(imageView, null);

            container.addView(view);
            // The position stored as a tag lets the shared listener pass the tapped page index on.
            imageView.setTag(position);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = (Integer) v.getTag();

                    final CharSequence[] ImageOptions = {
                            "Zoom Image"};

                    AlertDialog.Builder builder = new AlertDialog.Builder(context);

                    builder.setTitle("select Action!");
                    // ZoomImageClickListener is given this adapter, the option array and the
                    // tapped page index.
                    builder.setItems(ImageOptions, new ZoomImageClickListener(ImagePagerAdapter.this, ImageOptions, index));

                    builder.show();
                }
            });
            return view;
        }
    }

    /**
     * Resets every dot to the normal drawable and then highlights the selected one; for example,
     * with 3 documents and index 2, the third dot becomes the bullet. documentCount stays 0 until
     * createDots runs, so complaints without documents skip the loop.
     */
    @Override
    public void onPageSelected(int index) {
        if (documentCount != 0) {
            for (int i = 0; i < documentCount; i++) {
                dotsCount[i].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }

            dotsCount[index].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Matches the request codes from the static checks: 102 resumes the camera flow and 103 the
     * picker, each only when exactly one granted result came back. A denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 102) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCamera();
            }
        } else if (requestCode == 103) {
            if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openImagePicker();
            }
        }


    }

    /**
     * Requires both camera and storage permission through PermissionHelper and requests the first
     * one that is missing. Once both are held, it starts the capture with request code 100, which
     * onActivityResult treats as the camera result.
     */
    public final void openCamera() {
        if (!permissionHelper.isCameraPermissionGranted()) {
            permissionHelper.requestCameraPermission();
        } else {
            if (!permissionHelper.isStoragePermissionGranted()) {
                permissionHelper.requestStoragePermission();
            } else {

                ImageUtils.captureImage(this, "Pic Image From Camera", 100, false, false);
            }
        }
    }


    /**
     * Opens the picker without its own camera option, limited to one image and with folder
     * browsing. Request code 256 is not checked by onActivityResult, which treats every
     * non-cancelled result other than 100 as a picker result.
     */
    public final void openImagePicker() {

        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }


    /**
     * Set as the feedback dialog's refreshListener; a refresh reloads the complaint from the
     * server and rebinds, which shows any new rating.
     */
    @Override
    public void onRefresh() {
        fetchComplaint();
    }


    /**
     * Passes the complaint id, a helpdesk origin marker and the ticket number in a bundle, with
     * the key names kept as written. A null ticket number is sent as the text null, because it is
     * joined to an empty string.
     */
    public final void showFeedbackDialog(Complaint complaint) {

        Bundle bundle = new Bundle();
        bundle.putInt("id", complaint.getId());
        bundle.putString("from", "helpdesk");
        bundle.putString("tickit", "" + (complaint.getTicket_number()));

        ServiceFeedbackDialog serviceFeedbackDialog = new ServiceFeedbackDialog();
        serviceFeedbackDialog.G0(bundle);
        serviceFeedbackDialog.refreshListener = this;
        serviceFeedbackDialog.W0(getSupportFragmentManager(), "Show");
    }


    /**
     * Two-item chooser: Camera goes through the camera permission check and Gallery through the
     * storage check, ending in openCamera or openImagePicker once the permission is granted.
     */
    public final void showAttachmentDialog() {
        final CharSequence[] items = {"Camera", "Gallery"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle("Add Attachment!");
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                if (items[position].equals("Camera")) {
                    checkCameraPermission(HelpDeskDetailViewActivity.this);
                } else if (items[position].equals("Gallery")) {
                    checkStoragePermission(HelpDeskDetailViewActivity.this);
                }
            }
        });
        builder.show();
    }

}
