/*
 * Shows one helpdesk complaint and lets the viewer change its status, priority, assignee and issue
 * type, or add a comment with an optional photo. onCreate reads engineer permissions from the
 * stored roles JSON, wires the views, and queues requests for issue types and society staff. It
 * then renders the complaint, either from a Parcelable in the intent or by fetching it by
 * complaint_id. Replies queued with this activity as listener arrive in w, which picks a branch by
 * the keys of the JSON and fills the matching spinner or refreshes the screen. Spinner choices
 * wait in fields until submitComment builds a complaint_log body for postComplaintLog, whose reply
 * leads to fetchComplaint and a fresh showComplaint. Camera and gallery picks pass through the
 * permission checks and onActivityResult into setAttachedImage, and the nested pager adapter shows
 * the complaint's documents with a dot row repainted by z.
 */
package com.android.lockated.Admin.HelpDesk.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.android.lockated.model.AdminModel.AdminComplaints.ComplaintLog;
import com.android.lockated.model.AdminModel.AdminComplaints.HelpdeskDocument;
import com.android.lockated.model.AdminSocietyStaffAssign.SocietyStaffAssign;
import com.android.lockated.model.AdminStatuses.HelpDeskAll;
import com.android.lockated.model.usermodel.HelpDesk.ComplaintComment;
import com.lockated.android.R;
import com.lockated.filepickerlibrary.AttachmentView.activity.ImagePickActivity;

import d.b.k.j_2;

import app.filepicker.entity.PickedImage;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.FileUtils;
import app.ui.misc.ImageUtils;

import e.a.c.q;
import e.n.a.u;
import e.n.a.y;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the listener for many things at once: request replies arrive in w and
 * failures in l, whose bodies are below; clicks go to onClick; spinner selections go to
 * onItemSelected; and n, f and z are the pager callbacks, of which only z does work.
 */
public class PendingComplaintsDetailViewActivity extends j_2 implements q.a_2, q.b_2, View.OnClickListener, AdapterView.OnItemSelectedListener, AdapterView.OnItemClickListener, ViewPager.i_2{

    /**
     * Supplies the roles JSON read in onCreate, the society id for the staff request, and the
     * token appended to every request URL built here.
     */
    public AppPreferences session;
    public Spinner assignToSpinner, prioritySpinner,statusSpinner,issueTypeSpinnerView;
    /**
     * The permission strings are set only in onCreate and stay null when the roles JSON has no
     * matching engineer entry. A showPermission of exactly "true" hides the assignee picker. from
     * is re-read from the intent on each showComplaint and decides where onBackPressed goes.
     */
    public String createPermission, indexPermission, showPermission, from =  null;


    public RequestManager requestQueue;
    /**
     * These tags are handed to RequestManager with each request. w compares jsonRequest.s against
     * issueTypeTag to decide whether a reply only needs the issue type text shown.
     */
    public String commentTag = "COMMENT_TAG", postChangesTag = "POST_CHANGES_TAG", issueTypeTag = "PUT_ISSUE_TYPE", getRequestTag = "GET_REQUEST";
    public ProgressDialog progressDialog;
    public JSONArray issueTypesArray;
    /**
     * Holds the pager's dot images, built by addImageDots. Its length equals dotCount, and z
     * indexes into it by page position.
     */
    public ImageView[] issueTypeSpinner;

    public TextView attachmentText,assignedToView, spinnerAssignText, errorLabel,issueTypeView ,priorityLabel;
    public TextView flatNumberView, descriptionView, postedByView, categoryView, headingView,complaintTypeView, postedOnView, updatedOnView, updatedByView,commentTextView,commentByView, commentDateView;
    /**
     * complaintId comes from the intent extra or from the rendered complaint and is placed in
     * every complaint URL. Both values go into each complaint_log body, as complaint_id and
     * changed_by.
     */
    public int complaintId, userId;
    public TextView ticketNumberView,commentButton,submitButton;

    /**
     * Each parsed staff reply is appended here, but only the first entry feeds the assignee
     * spinner.
     */
    public ArrayList<SocietyStaffAssign> staffList;
    public ArrayAdapter<String> staffAdapter;
    /**
     * The id lists run parallel to their spinner adapters, with a 0 placeholder at index 0, so a
     * spinner position indexes straight into them. For example, position 2 in the assignee spinner
     * reads staffIds.get(2), which is the id of the second staff member listed.
     */
    public ArrayList<Integer> staffIds;
    public ArrayAdapter<String> statusAdapter;
    public ArrayList<Integer> statusIds;
    /**
     * Filled in step with statusIds, starting with the "blank" placeholder, from each color code
     * in the statuses reply.
     */
    public ArrayList<String> statusColors;
    public ArrayList<Integer> issueTypeIds;
    public ArrayList<ComplaintComment> comments;
    public ArrayList<HelpDeskAll> helpDeskList;
    /**
     * Receives the encoded photo under the key encodedImage. The comment body itself reads the
     * encodedImage field, not this object.
     */
    public JSONObject imageJson;
    /**
     * Holds only the logs whose comment text is non-empty, in the order received. Comment rows are
     * built by index into this list.
     */
    public ArrayList<ComplaintLog> complaintLogs;
    public ImageView tempImageView;
    public LinearLayout priorityLayout, assignLayout, rowLayout,relatedLayout,urgentLayout;
    public RelativeLayout commentImageLayout;
    /**
     * These row views are reassigned for every row inflated in addCommentRow, so after rendering
     * they point at the last row added.
     */
    public ViewGroup containerView, commentContainer;
    public TextView urgentLabel, statusLabel;
    public EditText commentEdit;
    public ImageView complainImageView, attachmentImage,commentImageView, addImageButton;
    public ArrayAdapter<String> issueTypeAdapter;
    public RelativeLayout attachmentLayout;

    /**
     * Number of indicator dots. It is zero until a complaint with documents is shown, and z skips
     * all work while it is zero.
     */
    public int dotCount =0;
    public LinearLayout dotsLayout;
    public ViewPager imagePager;
    public ScrollView scrollView;

    /**
     * Hold the last non-placeholder choice in the status and issue type spinners. A later
     * placeholder selection leaves them unchanged.
     */
    public int statusId,issueTypeId;
    /**
     * priorityValue stays null until a priority other than position 0 is picked. encodedImage is
     * the output of AppUtils.encodeBitmap for the attached photo and is set to "" after a send or
     * a remove.
     */
    public String priorityValue = null,encodedImage,issueTypeName,putDataTag = "PUT_DATA",requestTag = "REQUEST_TAG",imagePath;
    public int assignedStaffIdValue = 0;
    /**
     * True while a photo is attached to the pending comment. It decides whether a tap on the add
     * button opens the picker, and whether a tap on the preview opens the view/change/remove menu.
     */
    public boolean hasImage = false;

    /**
     * Request codes that tie camera results and permission replies back to their handlers. The
     * gallery picker uses the literal 256 instead.
     */
    private static final int CAMERA_PIC_REQUEST = 100;
    private static final int PERMISSION_REQUEST_CAMERA = 102;
    private static final int PERMISSION_REQUEST_GALLERY = 103;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pending_help_desk_detail_view);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        U(toolbar);
        R().n(true);
        R().o(true);
        R().q(R.drawable.ic_back_icon);
        R().u(R.string.helpdesk_detail);
        // The session must exist before the roles JSON is parsed just below and before any URL is
        // built.
        session = new AppPreferences(this);
        getResources().getString(R.string.blank_value);
        // The roles JSON is parsed only when present and not the literal "blank". A JSONException
        // ends the scan and is printed, so any permission not yet read stays null.
        if (session.getRolesJson() != null && !session.getRolesJson().equals("blank")) {
            try {
                JSONObject userTypeArray = new JSONObject(session.getRolesJson());
                // Walks the permissions array, whose key comes from a string resource. Permissions
                // are taken only from the entry whose section is spree_helpdesk_engineer and whose
                // permission object has the key named by R.string.index_value. If several entries
                // match, the later one wins.
                for (int d = 0; d < userTypeArray.getJSONArray(getResources().getString(R.string.permissions_value)).length(); d++) {
                    JSONObject userTypeObject = userTypeArray.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(d);
                    if (userTypeObject.has(getResources().getString(R.string.section_value))) {
                        if (userTypeObject.getString(getResources().getString(R.string.section_value)).equals("spree_helpdesk_engineer")) {
                            if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has(getResources().getString(R.string.index_value))) {
                                if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has("create")) {
                                    createPermission = userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("create");
                                    Log.e("CREATE_ENGINEER", "" + createPermission);
                                }

                                if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has("index")) {
                                    indexPermission = userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("index");
                                    Log.e("INDEX_ENGINEER", "" + indexPermission);
                                }

                                if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has("update")) {
                                    String update = userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("update");
                                    Log.e("", "");
                                }

                                if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has("edit")) {
                                    String edit = userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("edit");
                                    Log.e("", "");
                                }

                                if (userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).has("show")) {
                                    showPermission = userTypeObject.getJSONObject(getResources().getString(R.string.permission_value)).getString("show");
                                    Log.e("SHOW_ENGINEER", "" + showPermission);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ArrayList<String> image = new ArrayList<>();
        ArrayList<String> fileName = new ArrayList<>();
        JSONArray attachmentJsonArray = new JSONArray();
        imagePager = (ViewPager)findViewById(R.id.mImageViewCategoryItem);
        dotsLayout = (LinearLayout)findViewById(R.id.viewPagerCountDots);
        LinearLayout pagerIndicatorLayout = (LinearLayout)findViewById(R.id.pagerIndicatoRelative);
        imagePager.b(this);
        // All lists are created before any request is queued, because the reply handlers write
        // into them.
        staffList = new ArrayList<>();
        staffIds = new ArrayList<>();
        statusIds = new ArrayList<>();
        statusColors = new ArrayList<>();
        issueTypeIds = new ArrayList<>();
        comments = new ArrayList<>();
        helpDeskList = new ArrayList<>();
        imageJson = new JSONObject();
        issueTypeIds = new ArrayList<>();
        complaintLogs = new ArrayList<>();
        assignToSpinner = (Spinner) findViewById(R.id.mSpinnerAssignTo);
        prioritySpinner = (Spinner) findViewById(R.id.mSpinnerPriority);
        statusSpinner = (Spinner) findViewById(R.id.mSpinnerStatus);
        complaintTypeView = (TextView) findViewById(R.id.isComplaintType);
        issueTypeSpinnerView = (Spinner) findViewById(R.id.mSpinnerIssueType);
        commentContainer = (ViewGroup) findViewById(R.id.mCommentContainer);
        flatNumberView = (TextView) findViewById(R.id.mFlatNumber);
        commentButton = (TextView) findViewById(R.id.commentButtonAdd);
        postedByView = (TextView) findViewById(R.id.mPostedBy);
        categoryView = (TextView) findViewById(R.id.mTextCategory);
        headingView = (TextView) findViewById(R.id.mIssueCategory);
        postedOnView = (TextView) findViewById(R.id.mPostedOn);
        updatedOnView = (TextView) findViewById(R.id.mUpdatedOn);
        issueTypeView = (TextView) findViewById(R.id.mIssueType);
        descriptionView = (TextView) findViewById(R.id.mIssueDescription);
        attachmentText = (TextView) findViewById(R.id.mTextAttachment);
        errorLabel = (TextView) findViewById(R.id.errorMsg);
        updatedByView = (TextView) findViewById(R.id.mUpdatedBy);
        urgentLabel = (TextView) findViewById(R.id.isUrgentTextLable);
        statusLabel = (TextView) findViewById(R.id.mStatusMainLable);
        TextView commentDateAndTime = (TextView) findViewById(R.id.mTextCommentDateAndTime);
        commentEdit = (EditText) findViewById(R.id.mEditCommentTitle);
        complainImageView = (ImageView) findViewById(R.id.mComplainCommentImage);
        attachmentImage = (ImageView) findViewById(R.id.mImageAttachment);
        addImageButton = (ImageView) findViewById(R.id.tempAddCommentImage);
        ticketNumberView = (TextView) findViewById(R.id.mComplaintId);
        submitButton = (TextView) findViewById(R.id.submitButton);
        priorityLabel = (TextView) findViewById(R.id.isPriorityTextLable);
        assignedToView = (TextView) findViewById(R.id.mAssignedTo);
        spinnerAssignText = (TextView) findViewById(R.id.mSpinnerAssignToText);

        attachmentLayout = (RelativeLayout) findViewById(R.id.mImageRelativeAttachment);
        assignLayout = (LinearLayout) findViewById(R.id.assignLayout);
        priorityLayout = (LinearLayout) findViewById(R.id.prorityLayout);
        relatedLayout = (LinearLayout) findViewById(R.id.relatedLayout);
        urgentLayout = (LinearLayout) findViewById(R.id.urgentLayout);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        // The priority spinner gets fixed entries from R.array.priority. Position 0 counts as no
        // choice, both in onItemSelected and in submitComment.
        ArrayAdapter<String> priorityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));

        prioritySpinner.setAdapter(priorityAdapter);
        // The three spinners share one listener, and onItemSelected tells them apart by view id.
        assignToSpinner.setOnItemSelectedListener(this);
        prioritySpinner.setOnItemSelectedListener(this);
        statusSpinner.setOnItemSelectedListener(this);
        // Only a showPermission of exactly "true" hides the assignee label and spinner. A null
        // value or any other string shows them.
        if (showPermission != null && showPermission.equals("true")) {
            spinnerAssignText.setVisibility(View.GONE);
            assignToSpinner.setVisibility(View.GONE);
        } else {
            spinnerAssignText.setVisibility(View.VISIBLE);
            assignToSpinner.setVisibility(View.VISIBLE);
        }

        complainImageView.setOnClickListener(this);
        addImageButton.setOnClickListener(this);
        attachmentImage.setOnClickListener(this);
        commentButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        // The issue type request is queued first. Its reply carries issue_types and fills
        // issueTypeSpinnerView in w.
        fetchIssueTypes();

        // Asks for all staff of the session's society. The reply has society_staffs and builds the
        // assignee spinner in w; when offline only a toast is shown and the spinner stays empty.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.helpdesk.example/all_staff.json?society_id=");
            urlBuilder.append(session.getSocietyId()).append("&token=");
            String complaintUrl = urlBuilder.append(session.getToken()).toString();

            Log.e("getSocietyStaffAssign url", "" + maskToken(complaintUrl));
            requestQueue = RequestManager.getInstance(this);
            requestQueue.addToRequestQueue(getRequestTag, 0, complaintUrl, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

        // A complaint_id extra is parsed with Integer.parseInt and the complaint is fetched from
        // the server. Otherwise the Complaint parcelable under data is rendered at once. With no
        // extras at all, nothing is rendered.
        if(getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("complaint_id")) {
                complaintId = Integer.parseInt(getIntent().getExtras().getString("complaint_id"));
                fetchComplaint();
            }else{
                Complaint data = getIntent().getExtras().getParcelable("data");
                showComplaint(data);
            }
        }
    }

    // keeps the access token out of the log
    private static String maskToken(String url) {
        // Keeps everything up to and including the first "token=" and replaces the rest. For
        // example, ".../complaints/7.json?token=abc" is logged as
        // ".../complaints/7.json?token=***", and a URL without "token=" is returned unchanged.
        int tokenIndex = url.indexOf("token=");
        return tokenIndex < 0 ? url : url.substring(0, tokenIndex + "token=".length()) + "***";
    }

    /**
     * A static forwarder that fetchComplaint's reply listener uses to render the parsed complaint
     * on this activity.
     */
    public static void bindComplaint(PendingComplaintsDetailViewActivity activity,
                                      Complaint data) {
        activity.showComplaint(data);
    }

    /**
     * A static forwarder to showAttachmentDialog for a given activity.
     */
    public static void openAttachmentDialogFor(PendingComplaintsDetailViewActivity activity) {
        activity.showAttachmentDialog();
    }

    /**
     * Renders a Complaint into the views. It runs for a parceled complaint and again after every
     * fetch, so each section both sets and hides its views from the data. The whole body sits in
     * one try, so an exception (for example when the intent has no extras) stops the remaining
     * sections and is only printed.
     */
    public final void showComplaint(Complaint data) {
        try {
            Bundle args = getIntent().getExtras();
            from = args.getString("from");
            complaintId = data.getId();
            userId = data.getIdUser();
            Log.e("dataId", "" +complaintId);
            Log.e("userId", "" +userId);
            Log.e("from", "" +from);

            descriptionView.setText(data.getText());
            flatNumberView.setText(data.getFlatNumber());
            postedByView.setText(data.getPostedBy());

            // The updater line reads "By-" followed by the name, and is hidden when the name is
            // null or empty.
            if (data.getUpdatedBy() != null && !data.getUpdatedBy().equals("")) {
                updatedByView.setText("By-"+ data.getUpdatedBy());
            } else {
                updatedByView.setVisibility(View.GONE);
            }

            if (data.getComplaintType() != null) {
                complaintTypeView.setText(data.getComplaintType());
                complaintTypeView.setVisibility(View.VISIBLE);
            }else{
                complaintTypeView.setVisibility(View.GONE);
            }

            // When there is no priority, both the label and its layout are hidden. When there is
            // one, only the layout is made visible again.
            if (data.getPriority() != null) {
                priorityLabel.setText(data.getPriority());
                priorityLayout.setVisibility(View.VISIBLE);
            }else{
                priorityLabel.setVisibility(View.GONE);
                priorityLayout.setVisibility(View.GONE);
            }

            if (data.getAssignedTo() != null) {
                assignedToView.setText(data.getAssignedTo());
            }else{
                assignLayout.setVisibility(View.GONE);
            }

            // Without a ticket number a "-" is shown, so the field never keeps text from an
            // earlier render.
            if (data.getTicket_number() != null) {
                ticketNumberView.setText(""+ data.getTicket_number());
            } else {
                ticketNumberView.setText("-");
            }

            // Both timestamps go through AppUtils.formatDashDateWithTime and get a "Date-" prefix.
            updatedOnView.setText("Date-"+ AppUtils.formatDashDateWithTime(data.getUpdatedAt()));
            postedOnView.setText("Date-"+AppUtils.formatDashDateWithTime(data.getCreatedAt()));

            headingView.setText(data.getHeading());
            categoryView.setText(data.getCategoryType());

            // A known issue type is shown as plain text with its related layout. With none, the
            // issue types are fetched again and the spinner is shown instead, and a choice there
            // is sent at once from onItemSelected.
            if(data.getIssueType() != null){
                issueTypeSpinnerView.setVisibility(View.GONE);
                issueTypeView.setVisibility(View.VISIBLE);
                issueTypeView.setText(data.getIssueType());
                relatedLayout.setVisibility(View.VISIBLE);
            }else{
                fetchIssueTypes();
                issueTypeView.setVisibility(View.GONE);
                issueTypeSpinnerView.setVisibility(View.VISIBLE);
                relatedLayout.setVisibility(View.GONE);
            }

            // is_urgent decides visibility first, and the urgency value below can override it.
            if(data.getIs_urgent()) {
                urgentLabel.setVisibility(View.VISIBLE);
                urgentLayout.setVisibility(View.VISIBLE);
            }else{
                urgentLabel.setVisibility(View.GONE);
                urgentLayout.setVisibility(View.GONE);
            }

            // A non-null urgency of 1, 2 or 3 sets the label to High, Medium or Low and shows it
            // even when is_urgent is false. Any other value keeps what the is_urgent step set.
            if(data.getUrgency() != null){
                if((double) data.getUrgency() == 1){
                    urgentLabel.setText("High");
                    urgentLabel.setVisibility(View.VISIBLE);
                    urgentLayout.setVisibility(View.VISIBLE);
                }else if((double) data.getUrgency() == 2){
                    urgentLabel.setText("Medium");
                    urgentLabel.setVisibility(View.VISIBLE);
                    urgentLayout.setVisibility(View.VISIBLE);
                }else if((double) data.getUrgency() == 3){
                    urgentLabel.setText("Low");
                    urgentLabel.setVisibility(View.VISIBLE);
                    urgentLayout.setVisibility(View.VISIBLE);
                }
            }

            // A new adapter is built on each render. The dot row is cleared before rebuilding so
            // that repeated renders do not stack dots. The first document's address is stored as
            // the tag that the mImageAttachment click opens in ShowImage.
            if(data.getDocuments() != null && data.getDocuments().size() > 0){
                DocumentPagerAdapter imagePagerAdapter = new DocumentPagerAdapter(PendingComplaintsDetailViewActivity.this,data.getDocuments());
                imagePager.setAdapter(imagePagerAdapter);
                imagePagerAdapter.h();
                dotsLayout.removeAllViews();
                addImageDots(data.getDocuments().size());
                attachmentImage.setTag(data.getDocuments().get(0).getDocument());
            }else{
                // With no documents the attachment area is hidden and the attachment text is shown
                // instead.
                attachmentText.setVisibility(View.VISIBLE);
                attachmentLayout.setVisibility(View.GONE);
            }

            if (data.getIssueStatus() != null) {
                statusLabel.setText(data.getIssueStatus());
                statusLabel.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the label's space in the layout.
                statusLabel.setVisibility(View.INVISIBLE);
            }

            // Logs with a null or empty comment are dropped. For example, logs with the comments
            // "", "Fixed" and null give a single row, "Fixed". The container is cleared first so
            // that a re-render replaces the rows rather than adding to them.
            if (data.getComplaintLogs().size() > 0) {
                complaintLogs.clear();

                for(int i =0; i < data.getComplaintLogs().size();i++){
                    if(data.getComplaintLogs().get(i).getLogComment() != null
                            && !data.getComplaintLogs().get(i).getLogComment().equals("")){
                        complaintLogs.add(data.getComplaintLogs().get(i));
                    }
                }

                commentContainer.removeAllViews();
                for (int i = 0; i < complaintLogs.size(); i++) {
                    addCommentRow(i);
                }
                Log.e("complaintLogs.size", "" + complaintLogs.size());
            } else {
                Log.e("complaintLogs.size", "" + complaintLogs.size());
                // When there are no logs at all, the error label is shown, and complaintLogs keeps
                // whatever it held before.
                errorLabel.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one comment row for complaintLogs[position]. The row is inflated with attachToRoot
     * set to false and then inserted at that index, so the rows follow the list order.
     */
    public final void addCommentRow(int position) {
        LayoutInflater inflater = LayoutInflater.from(this);
        containerView = (ViewGroup) inflater.inflate(R.layout.fragment_complaint_comment_row, commentContainer, false);
        rowLayout = (LinearLayout) containerView.findViewById(R.id.llComplaintLayout);
        commentImageLayout = containerView.findViewById(R.id.mCommentImageLayout);
        commentTextView = (TextView) containerView.findViewById(R.id.mComplaintQuery);
        commentByView = (TextView) containerView.findViewById(R.id.mComplainQueryGeneratedBy);
        commentDateView = (TextView) containerView.findViewById(R.id.mComplainQueryGeneratedOn);
        commentImageView = (ImageView) containerView.findViewById(R.id.mQueryImageView);
        tempImageView = (ImageView) containerView.findViewById(R.id.tempImageAddImage);
        // The position is stored as a tag because the click handler reads it back from the clicked
        // view rather than from the enclosing method.
        rowLayout.setTag(position);
        commentImageView.setTag(position);
        commentTextView.setText(complaintLogs.get(position).getLogComment());
        commentByView.setText("" + complaintLogs.get(position).getLogBy());
        commentDateView.setText(""+AppUtils.formatDashDateWithTime(complaintLogs.get(position).getCreatedAt()));

        // When the log has documents, the first document's address is passed through u.d().f(...)
        // with the loading drawable, into the row's image view. Without documents the whole image
        // layout is hidden. The temp image is hidden either way.
        if (complaintLogs.get(position).getDocuments().size() != 0) {
            tempImageView.setVisibility(View.GONE);
            y imageRequest = u.d().f(complaintLogs.get(position).getDocuments().get(0).getDocument());
            imageRequest.c = true;
            imageRequest.g(R.drawable.loading);
            imageRequest.e(commentImageView, null);
        } else {
            tempImageView.setVisibility(View.GONE);
            commentImageLayout.setVisibility(View.GONE);
        }
        commentImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();

                // A tap opens ShowImage with the first document's address only when the log has a
                // document.
                if (complaintLogs.get(position).getDocuments().size() != 0) {
                    Intent i = new Intent(getApplicationContext(), ShowImage.class);
                    i.putExtra("imageUrlString", complaintLogs.get(position).getDocuments().get(0).getDocument());
                    startActivity(i);
                }
            }
        });
        // addView with an index requires the index to be no greater than the current child count,
        // so rows must be added in ascending order starting at 0, as showComplaint does.
        commentContainer.addView(containerView, position);
    }

    /**
     * From Android M on, the camera opens only when the CAMERA check returns PERMISSION_GRANTED.
     * Otherwise CAMERA and READ_EXTERNAL_STORAGE are requested with PERMISSION_REQUEST_CAMERA, and
     * a grant brings the flow back to this method. Below M the camera opens directly.
     */
    public final void checkCameraPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (d.j.f.a_2.a(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CAMERA);
            } else {
                // CAMERA_PIC_REQUEST routes the captured photo back to onActivityResult, which
                // reads its path from ImageUtils.
                ImageUtils.openCamera(this, "Pic Image From Camera", CAMERA_PIC_REQUEST, false, false);
            }
        } else {
            ImageUtils.openCamera(this, "Pic Image From Camera", CAMERA_PIC_REQUEST, false, false);
        }
    }

    /**
     * Static forwarders used by the Camera and Gallery choices of the attachment dialog.
     */
    public static void launchCameraFor(PendingComplaintsDetailViewActivity activity) {
        activity.checkCameraPermission();
    }

    public static void requestGalleryFor(PendingComplaintsDetailViewActivity activity) {
        activity.checkGalleryPermission();
    }

    /**
     * Same pattern as the camera check, but it needs only WRITE_EXTERNAL_STORAGE and uses
     * PERMISSION_REQUEST_GALLERY.
     */
    private void checkGalleryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (d.j.f.a_2.a(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_GALLERY);
            } else {
                openGalleryPicker();
            }
        } else {
            openGalleryPicker();
        }
    }

    /**
     * Opens the picker without its own camera, limited to one image and with a folder list.
     * Request code 256 is what onActivityResult matches for the picked files.
     */
    public final void openGalleryPicker() {

        Intent intent = new Intent(this, ImagePickActivity.class);
        intent.putExtra("IsNeedCamera", false);
        intent.putExtra("MaxNumber", 1);
        intent.putExtra("isNeedFolderList", true);
        startActivityForResult(intent, 256);
    }

    /**
     * The reply carries complaint_comments and is appended to the comments list in w. It is queued
     * after a reply with an id, once the comment form has been reset.
     */
    public final void fetchComments() {
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.helpdesk.example/complaint_comments.json?complaint_id=");
            urlBuilder.append(complaintId).append("&token=");
            String commentUrl = urlBuilder.append(session.getToken()).toString();
            Log.e("getComments url", "" + maskToken(commentUrl));
            requestQueue = RequestManager.getInstance(getApplicationContext());
            requestQueue.addToRequestQueue(commentTag, 0, commentUrl, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Dismissing any open progress dialog first is what closes the dialog opened by
     * postComplaintLog after a successful post. This request registers its own listener, so its
     * reply is converted into a Complaint by parser.b and rendered here rather than going through
     * w.
     */
    public final void fetchComplaint() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.helpdesk.example/complaints/");
            urlBuilder.append(complaintId).append(".json?token=");
            String complaintUrl = urlBuilder.append(session.getToken()).toString();
            Log.e("url", "" + maskToken(complaintUrl));
            requestQueue = RequestManager.getInstance(this);
            requestQueue.addToRequestQueue(requestTag, 0, complaintUrl, null, new q.b_2() {

                @Override
                public void w(Object response) {
                    final JSONObject json = (JSONObject)response;
                    e.g.d.j_2 parser = new e.g.d.j_2();
                    Complaint complaint = parser.b(json.toString(), Complaint.class);
                    bindComplaint(PendingComplaintsDetailViewActivity.this, complaint);
                }
            }, this);

        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Queued under commentTag. Its reply holds issue_types and rebuilds the issue type spinner in
     * w. It runs from onCreate and again whenever a rendered complaint has no issue type.
     */
    public final void fetchIssueTypes(){
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.helpdesk.example/crm/admin/helpdesk_categories.json?token=");
            String issueTypeUrl = urlBuilder.append(session.getToken()).toString();

            Log.e("getIssueType url", "" + maskToken(issueTypeUrl));
            requestQueue = RequestManager.getInstance(getApplicationContext());
            requestQueue.addToRequestQueue(commentTag, 0, issueTypeUrl, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Offers Camera and Gallery. The listener maps the chosen index back to its label, so a choice
     * is recognised by its text rather than by its position in the array.
     */
    public final void showAttachmentDialog() {

        final CharSequence[] options = {"Camera", "Gallery"};
        d.b.k.i_2.a_2 builder = new d.b.k.i_2.a_2(this);
        builder.a.f = "Add Attachment!";
        AlertController.b_2 params = builder.a;
        params.q = options;
        params.s = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Camera")) {

                    launchCameraFor(PendingComplaintsDetailViewActivity.this);
                } else if (options[item].equals("Gallery")) {
                    requestGalleryFor(PendingComplaintsDetailViewActivity.this);
                }
            }
        };
        builder.h();
    }

    /**
     * A null bitmap, for example after the loader threw an IOException, is ignored, and the
     * previous attachment state is kept. Otherwise the photo is encoded for the next comment, the
     * add button is swapped for the preview, and hasImage is set.
     */
    public final void setAttachedImage(Bitmap mCurrentPhotoPath) {
        if (mCurrentPhotoPath != null) {
            encodedImage = AppUtils.encodeBitmap(mCurrentPhotoPath);
            try {
                imageJson.put("encodedImage", encodedImage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            addImageButton.setVisibility(View.GONE);
            complainImageView.setImageBitmap(mCurrentPhotoPath);
            hasImage = true;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored. The camera branch also needs RESULT_OK, while the gallery
        // branch runs for request code 256 with any result other than a cancel.
        if (resultCode != RESULT_CANCELED) {
            Bitmap mCurrentPhotoPath = null;
            if (requestCode == CAMERA_PIC_REQUEST && resultCode == RESULT_OK) {
                imagePath = ImageUtils.getCapturedPhotoPath(requestCode);
                try {
                    mCurrentPhotoPath = ImageUtils.getBitmap(this, FileUtils.getUri(new File(imagePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                setAttachedImage(mCurrentPhotoPath);
                Log.e("Current Photo Path", imagePath);
                setAttachedImage(mCurrentPhotoPath);
            } else if (requestCode == 256) {
                // Each picked file is loaded and attached in turn, so with several files the last
                // one ends up in encodedImage. The picker is opened with MaxNumber 1.
                ArrayList<PickedImage> files = data.getParcelableArrayListExtra("ResultPickImage");
                StringBuilder builder = new StringBuilder();
                for (PickedImage file : files) {
                    builder.append(file.path).append("\n");
                    String mCurrentPhotoPathLocal = file.path;
                    // The document type is only logged and has no effect on how the file is
                    // handled.
                    String docType = FileUtils.getDocType(new File(mCurrentPhotoPathLocal));
                    try {
                        mCurrentPhotoPath = ImageUtils.getBitmap(this, FileUtils.getUri(new File(mCurrentPhotoPathLocal)));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.e("DocType", docType);
                    setAttachedImage(mCurrentPhotoPath);

                }
            }
        }
    }

    @Override
    public void l(e.a.c.u error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(getApplication(), error);
    }

    @Override
    public void onBackPressed() {
        if(from == null){
            Intent adminIntent = new Intent(getApplicationContext(), AdminActivity.class);
            adminIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            adminIntent.putExtra("AdminActivityPosition",4);
            startActivity(adminIntent);
            finish();
        }else{
            if(from.equals("user")){
                Intent intent = new Intent(getApplicationContext(), MySocietyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("moduleName", "Helpdesk");
                startActivity(intent);
                finish();
            }else if(from.equals("admin")){
                Intent adminIntent = new Intent(getApplicationContext(), AdminActivity.class);
                adminIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                adminIntent.putExtra("AdminActivityPosition",4);
                startActivity(adminIntent);
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The add button opens the picker only while no photo is attached. Once one is
            // attached, taps on the preview handle it instead.
            case R.id.tempAddCommentImage:
                if (!hasImage) {
                    showAttachmentDialog();
                }
                break;

            // The submit button sends the spinner changes (mode 0). The comment button sends the
            // comment (mode 1), and only when the text is non-empty.
            case R.id.submitButton:
                submitComment(0);
                break;

            case R.id.commentButtonAdd:
                if (commentEdit.getText().toString().length() != 0) {
                    submitComment(1);
                } else {
                    AppUtils.showToast(this, "Please give appropriate comment");
                }
                break;

            // The tag was set in showComplaint from the first document, so this opens that
            // document's address in ShowImage.
            case R.id.mImageAttachment:
                Intent i = new Intent(getApplicationContext(), ShowImage.class);
                i.putExtra("imageUrlString", (String) attachmentImage.getTag());
                startActivity(i);
                break;

            // The menu appears only while a photo is attached. View Image passes the encoded
            // string as imageUrlString. Remove Image restores the add button and clears both
            // encodedImage and the preview.
            case R.id.mComplainCommentImage:
                if (hasImage) {

                    final CharSequence[] Options = {"View Image", "Change Image", "Remove Image"};
                    d.b.k.i_2.a_2 builderSure = new d.b.k.i_2.a_2(this);
                    AlertController.b_2 params = builderSure.a;
                    params.q = Options;
                    params.s = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int item) {
                            if (Options[item].equals("View Image")) {
                                Intent i = new Intent(getApplicationContext(), ShowImage.class);
                                i.putExtra("imageUrlString", encodedImage);
                                startActivity(i);
                            } else if (Options[item].equals("Remove Image")) {
                                addImageButton.setVisibility(View.VISIBLE);
                                encodedImage = "";
                                complainImageView.setImageBitmap(null);
                                hasImage = false;

                            }
                        }
                    };
                    builderSure.h();
                }
                break;
        }
    }

    /**
     * Mode 0 collects the spinner changes and mode 1 collects the comment. For example, with only
     * the status at position 2 the body is
     * {"complaint_log":{"complaint_id":…,"changed_by":…,"complaint_status_id":statusIds[2]}}.
     */
    public final void submitComment(int position) {
        boolean doPostValues = false;
        try {
            JSONObject complaintJsonObject = new JSONObject();
            JSONObject jsonObjectMain = new JSONObject();
            complaintJsonObject.put("complaint_id", complaintId);
            complaintJsonObject.put("changed_by", userId);

            switch (position) {
                case 0:
                    // Each field is added only when its spinner is past the placeholder. Any one
                    // of them is enough to allow the post.
                    if (statusSpinner.getSelectedItemPosition() > 0) {
                        doPostValues = true;
                        complaintJsonObject.put("complaint_status_id", statusId);
                    }
                    if (prioritySpinner.getSelectedItemPosition() != 0) {
                        doPostValues = true;
                        complaintJsonObject.put("priority", priorityValue);
                    }
                    if (assignToSpinner.getSelectedItemPosition() > 0) {
                        complaintJsonObject.put("assigned_to", assignedStaffIdValue);
                        doPostValues = true;
                    }
                    break;
                // The comment text goes into complaint_log. encodedImage is wrapped as a
                // one-element docs array under complaint_comment, holding whatever the field
                // contains at that moment.
                case 1:
                    if (commentEdit.getText().toString().length() != 0) {
                        doPostValues = true;
                        complaintJsonObject.put("comment", commentEdit.getText().toString());
                        JSONObject jsonObject = new JSONObject();
                        ArrayList<String> encodeList = new ArrayList<>();
                        encodeList.add(encodedImage);
                        JSONArray jsonArray1 = new JSONArray(encodeList);
                        jsonObject.put("docs", jsonArray1);
                        jsonObjectMain.put("complaint_comment", jsonObject);
                    }
                    break;
            }
            // complaint_log is always attached to the body. Whether anything is sent depends only
            // on doPostValues.
            jsonObjectMain.put("complaint_log", complaintJsonObject);

            Log.e("jsonObjectMain","" + jsonObjectMain);
            // When nothing changed, a toast is shown and no request or progress dialog is started.
            if (doPostValues) {
                postComplaintLog(jsonObjectMain);
            } else {
                AppUtils.showToast(this, "Nothing To Update");
            }
        } catch (JSONException e) {
            Log.e("JSONException", "" + e.getMessage());
        }
    }

    /**
     * The progress dialog is shown before the network check. It is closed on the offline path
     * here, by l on failure, or by fetchComplaint after a success.
     */
    public final void postComplaintLog(final JSONObject jsonObject) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.helpdesk.example/complaint_logs.json?token=");
            String complaintUrl = urlBuilder.append(session.getToken()).toString();
            Log.e("url", "" + maskToken(complaintUrl));
            requestQueue = RequestManager.getInstance(this);
            // After a success the screen scrolls to the top and the comment form and photo are
            // reset. fetchComplaint then re-renders the complaint with the new log.
            requestQueue.addToRequestQueue(postChangesTag, 1, complaintUrl, jsonObject, new q.b_2() {
                @Override
                public void w(Object response) {
                    Log.e("Response", "" + (JSONObject) response);
                    AppUtils.showToast(PendingComplaintsDetailViewActivity.this, "Updated successfully");
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    commentContainer.removeAllViews();
                    commentEdit.setText("");
                    encodedImage = "";
                    complainImageView.setImageBitmap(null);
                    addImageButton.setVisibility(View.VISIBLE);
                    fetchComplaint();
                    hasImage = false;
                }
            }, this);
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        // Position 0 is each spinner's placeholder and is ignored, so picking it after a real
        // choice keeps the earlier value.
        if (adapterView.getId() == R.id.mSpinnerAssignTo) {
            if (position != 0) {
                Log.e("mSpinnerAssignTo", "" + adapterView.getSelectedItem());
                // For example, position 3 stores staffIds.get(3), the id of the third staff member
                // added to the adapter.
                assignedStaffIdValue = staffIds.get(position);
            }
        } else if (adapterView.getId() == R.id.mSpinnerPriority) {
            if (position != 0) {
                Log.e("mSpinnerPriority", "" + adapterView.getSelectedItem());

                priorityValue = adapterView.getSelectedItem().toString();
            }
        } else if (adapterView.getId() == R.id.mSpinnerStatus) {
            if (position != 0) {
                Log.e("mSpinnerPriority", "" + adapterView.getSelectedItem());

                statusId = statusIds.get(position);
            }
        } else {
            if (position != 0) {
                // Any spinner other than the three above lands here. A non-placeholder choice is
                // sent at once as {"complaint": {"issue_type_id": id}}, not on submit.
                // issueTypeName is kept so the reply to this request can show it as
                // plain text.
                issueTypeId = issueTypeIds.get(position);
                issueTypeName = adapterView.getSelectedItem().toString();

                int typeId = issueTypeId;
                if (AppUtils.isNetworkAvailable(this)) {

                    JSONObject jsonObject = new JSONObject();
                    JSONObject jsonObjectMain = new JSONObject();
                    try {
                        jsonObject.put("issue_type_id", typeId);
                        jsonObjectMain.put("complaint", jsonObject);

                        String typeUrl = "https://www.helpdesk.example/complaints/" + complaintId + ".json?token=" + session.getToken();

                        Log.e("Typeurl", "" + maskToken(typeUrl));
                        Log.e("jsonObjectMain","" + jsonObjectMain);

                        requestQueue = RequestManager.getInstance(this);
                        // Request type 2 goes to the same complaints URL that fetchComplaint
                        // reads. The reply listener shows the chosen name as text and then hands
                        // the reply to this activity's w for its key-based handling.
                        requestQueue.addToRequestQueue(putDataTag, 2, typeUrl, jsonObjectMain, new q.b_2() {
                            @Override
                            public void w(Object response) {
                                issueTypeView.setVisibility(View.VISIBLE);
                                issueTypeSpinnerView.setVisibility(View.GONE);
                                issueTypeView.setText(issueTypeName);
                                PendingComplaintsDetailViewActivity.this.w(response);
                            }
                        }, this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSION_REQUEST_CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    checkCameraPermission();
                }
                break;
            case PERMISSION_REQUEST_GALLERY:
                if (grantResults.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGalleryPicker();
                }
                break;
        }
    }

    @Override
    public void w(Object response) {
        final JSONObject json = (JSONObject) response;
        try {
            Log.e("response" ,"" + json);
            e.g.d.j_2 parser = new e.g.d.j_2();
            // When jsonRequest.s equals issueTypeTag, only the chosen issue type name is shown,
            // whatever the reply holds.
            if(requestQueue.jsonRequest.s.equals(issueTypeTag)){
                issueTypeView.setVisibility(View.VISIBLE);
                issueTypeSpinnerView.setVisibility(View.GONE);
                issueTypeView.setText(issueTypeName);
            }else {
                if (json.has("society_staffs")) {

                    // Names are joined as first name, a space and last name. Each reply inserts
                    // another placeholder id at index 0, and the inner catch still lets the
                    // adapter be set even if building the list fails partway.
                    SocietyStaffAssign staffs = parser.b(json.toString(), SocietyStaffAssign.class);
                    staffList.add(staffs);
                    try {
                        staffAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item);
                        staffAdapter.add("Select Assignee");
                        staffIds.add(0, 0);
                        for (int i = 0; i < staffList.get(0).getSocietyStaffs().size(); i++) {
                            staffAdapter.add(staffList.get(0).getSocietyStaffs().get(i).getFirstName() + " " + staffList.get(0).getSocietyStaffs().get(i).getLastName());
                            staffIds.add(staffList.get(0).getSocietyStaffs().get(i).getId());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    assignToSpinner.setAdapter(staffAdapter);
                } else if (json.has("statuses")) {
                    try {
                        // The status spinner gets a "Select Status Type" placeholder with id 0 and
                        // color "blank", followed by each status's name, id and color taken from
                        // the first parsed reply.
                        HelpDeskAll helpDesk = parser.b(json.toString(), HelpDeskAll.class);
                        helpDeskList.add(helpDesk);

                        try {
                            JSONArray statusArrayJson = json.getJSONArray("statuses");
                            statusAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item);
                            statusAdapter.add("Select Status Type");
                            statusIds.add(0, 0);
                            statusColors.add(0,"blank");
                            for (int i = 0; i < helpDeskList.get(0).getStatuses().size(); i++) {
                                statusAdapter.add(helpDeskList.get(0).getStatuses().get(i).getName());
                                statusIds.add(helpDeskList.get(0).getStatuses().get(i).getId());
                                statusColors.add(helpDeskList.get(0).getStatuses().get(i).getColorCode());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        statusSpinner.setAdapter(statusAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                } else if (json.has("id")) {
                    // A reply with an id is treated as a finished change. It resets the comment
                    // form and photo and clears comments before fetchComments refills them, then
                    // fetchComplaint re-renders the screen.
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    commentContainer.removeAllViews();
                    commentEdit.setText("");
                    encodedImage = "";
                    addImageButton.setVisibility(View.VISIBLE);
                    complainImageView.setImageBitmap(null);
                    comments.clear();
                    hasImage = false;
                    fetchComments();
                    fetchComplaint();
                }  else if (json.has("complaint_comments")) {
                    // Each comment object is parsed and appended to comments. An empty array shows
                    // the error label instead.
                    if (json.getJSONArray("complaint_comments").length() > 0) {
                        for (int i = 0; i < json.getJSONArray("complaint_comments").length(); i++) {
                            ComplaintComment comment = parser.b(json.getJSONArray("complaint_comments").getJSONObject(i).toString(), ComplaintComment.class);
                            comments.add(comment);
                        }
                        for (int i = 0; i < comments.size(); i++) {
                        }

                    } else {
                        errorLabel.setVisibility(View.VISIBLE);
                    }
                } else if(json.has("issue_types")){
                    try {
                        // The ids are cleared before refilling so that a repeated fetch keeps ids
                        // aligned with adapter positions. For example, [{"id":4,"name":"Leak"}]
                        // gives the adapter ["Select Issue Type","Leak"] and the ids [0,4].
                        issueTypesArray = json.getJSONArray("issue_types");
                        issueTypeAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item);
                        issueTypeAdapter.add("Select Issue Type");
                        issueTypeIds.clear();
                        issueTypeIds.add(0, 0);
                        for (int i = 0; i < issueTypesArray.length(); i++) {
                            issueTypeAdapter.add(issueTypesArray.getJSONObject(i).getString("name"));
                            issueTypeIds.add(issueTypesArray.getJSONObject(i).getInt("id"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    issueTypeSpinnerView.setAdapter(issueTypeAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
    }

    /**
     * Creates one 15-pixel-wide dot per document with 1-pixel side margins, then marks the first
     * dot with the bullet drawable. imageNumber must be at least 1 because index 0 is set;
     * showComplaint calls this only when there are documents.
     */
    public final void addImageDots(int imageNumber) {
        dotCount =imageNumber;
        issueTypeSpinner = new ImageView[dotCount];
        for (int i = 0; i < dotCount; i++) {
            issueTypeSpinner[i] = new ImageView(this);
            @SuppressWarnings("deprecation")
            Drawable dot = getResources().getDrawable(R.drawable.circle_128);
            issueTypeSpinner[i].setImageDrawable(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    15, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(1, 0, 1, 0);
            dotsLayout.addView(issueTypeSpinner[i], params);
        }
        @SuppressWarnings("deprecation")
        Drawable dot = getResources().getDrawable(R.drawable.bullet);

        issueTypeSpinner[0].setImageDrawable(dot);
    }

    @Override
    public void n(int state) {
    }

    @Override
    public void f(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void z(int position) {

        if(dotCount != 0) {
            for (int i = 0; i < dotCount; i++) {
                @SuppressWarnings("deprecation")
                Drawable normalDrawable = getResources().getDrawable(R.drawable.circle_128);
                issueTypeSpinner[i].setImageDrawable(normalDrawable);
            }
            @SuppressWarnings("deprecation")
            Drawable mainDrawable = getResources().getDrawable(R.drawable.bullet);
            issueTypeSpinner[position].setImageDrawable(mainDrawable);
        }
    }

    /**
     * Turns each HelpdeskDocument into a pager page, keeping the list it was given. c returns the
     * document count, so there is one page per document.
     */
    public class DocumentPagerAdapter extends d.f0.a.a_2 {

        public final ArrayList<HelpdeskDocument> documents;
        public final Context context;
        public final LayoutInflater inflater;

        public DocumentPagerAdapter(Context context,  ArrayList<HelpdeskDocument> data) {
            this.documents = data;
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int c() {
            return documents.size();
        }

        @Override
        public Object f(ViewGroup container, int position) {
            View view = inflater.inflate(R.layout.multiple_image, container, false);
            ImageView imgCategory = (ImageView) view.findViewById(R.id.mImageEdit);
            String imageUrl = documents.get(position).getDocument();
            y imageRequest = u.d().f(imageUrl);
            imageRequest.c = true;
            imageRequest.g(R.drawable.loading);
            imageRequest.b.e = 90.0F;
            imageRequest.e(imgCategory, null);
            container.addView(view);

            // The tag carries the page index to the click handler, which opens the action dialog
            // for that document.
            imgCategory.setTag(position);
            imgCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    openAttachmentUtility(position);
                }
            });
            return view;
        }

        /**
         * Offers a single Zoom Image action. It opens a full-screen Dialog with the view_image
         * layout, loads the same document into imageView1, and closes the dialog from
         * back_navigation.
         */
        private void openAttachmentUtility(final int position) {

                final CharSequence[] options = { "Zoom Image"};
                d.b.k.i_2.a_2 builder = new d.b.k.i_2.a_2(context);
                builder.a.f = "select Action!";
                AlertController.b_2 params = builder.a;
                params.q = options;
                params.s = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        if (options[item].equals("Zoom Image")) {

                            final Dialog dialogZoomImage = new Dialog(context,
                                    android.R.style.Theme_Light_NoTitleBar_Fullscreen);

                            dialogZoomImage.setContentView(
                                    R.layout.view_image);

                            ImageView photoView = dialogZoomImage.findViewById(R.id.imageView1);

                            ImageView dialogButton = dialogZoomImage.findViewById(R.id.back_navigation);
                            dialogButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    dialogZoomImage.dismiss();
                                }
                            });

                            // Uses default_img as the placeholder, where the pager pages use the
                            // loading drawable.
                            y imageRequest = u.d().f(documents.get(position).getDocument());
                            imageRequest.c = true;
                            imageRequest.g(R.drawable.default_img);
                            imageRequest.e(photoView, null);

                            dialogZoomImage.show();
                        }
                    }
                };
                builder.h();

        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            container.removeView((LinearLayout) object);
        }

        @Override
        public boolean g(View view, Object object) {
            return view == object;
        }
    }
}
