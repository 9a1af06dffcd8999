/*
 * Loads one helpdesk complaint by the id in the launching intent and fills an admin detail screen
 * from the JSON reply: header fields, a status badge tinted with the server's colour, comment
 * rows, the first feedback rating and a horizontal list of attachments. On creation it also
 * requests the helpdesk categories and the society's staff, and collects each reply in a list that
 * the status dialog receives when the status icon is tapped. A comment typed in AddCommentDialog
 * comes back through onInfoChanged, is posted as a complaint log, and the whole complaint is then
 * fetched again and every view rebuilt. Opening the screen from a notification also deletes the
 * matching row from the local notification table. The back button and toolbar arrow choose where
 * to go from the intent extras and a static flag.
 */
package com.android.lockated.Admin.HelpDesk.NewHelpDesk.HelpDesk.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import com.android.lockated.Admin.AdminActivity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.android.lockated.model.AdminModel.AdminComplaints.ComplaintLog;
import com.android.lockated.model.AdminModel.AdminComplaints.HelpDeskDocument;
import com.android.lockated.model.AdminSocietyStaffAssign.SocietyStaffAssign;
import com.android.lockated.model.AdminStatuses.HelpDeskAll;
import com.android.lockated.model.usermodel.HelpDesk.ComplaintComment;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.helpdesk.pending.HelpdeskPriorityDialog;
import app.helpdesk.documents.DocumentClickListener;
import app.attachment.preview.DocumentViewerFragment;
import app.listener.OnInfoChangedListener;
import app.listener.item.OnItemClickListener;
import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.client.main.common.utils.AddCommentDialog;
import app.ui.misc.AppUtils;
import app.staff.db.NotificationEntity;
import app.staff.db.NotificationDao;
import app.client.main.feature.helpdesk.resident.detail.adapter.DocumentsAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows one helpdesk complaint to an admin, with its comments, feedback and attachments. It also
 * loads the category and staff lists that the status dialog needs. This activity is the shared
 * Volley listener for those list requests, and it receives callbacks from the comment and status
 * dialogs through OnInfoChangedListener and OnRefreshListener.
 */
public class PendingComplaintsDetailViewActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener, OnInfoChangedListener, OnRefreshListener, OnItemClickListener {

    /**
     * Labels for the complaint header; each is bound once in onCreate and rewritten on every
     * getComplaintDetails reply.
     */
    public TextView priorityLable, updatedBy, currentFlatNumber, errorMsg, addCommentTxt, issueType,
            displayUpdatedOn, tousisAsignedToLable, complaintIdName, currentPostedOn, txtRatingText, getRatings,
            complaintStatus, textCategory, isComplaintType, textRelatedTo, txtFeedPostedByText,
            issueCategory, issueDescription, mTextAttachment, currentPostedBy;
    /**
     * Filled by onResponse whenever a reply carries "society_staffs"; the whole reply becomes one
     * SocietyStaffAssign, so each reply adds exactly one element. It is handed to
     * HelpdeskPriorityDialog as it stands, even if still empty.
     */
    public ArrayList<SocietyStaffAssign> societyStaffList;
    /**
     * Static, so its value belongs to the class rather than to one screen and lasts beyond this
     * activity; onBackPressed reads it only when neither the notification nor the "user" case
     * applies, and resets it to false once it has used it.
     */
    public static boolean openAdminOnBack;
    /**
     * One HelpDeskAll per reply that carries "statuses"; passed to the status dialog alongside the
     * staff list.
     */
    public ArrayList<HelpDeskAll> helpDeskAllList;
    /**
     * Created in onCreate before any request starts, so each callback and onPause or onStop can
     * dismiss it without a null check.
     */
    public Dialog progressDialog;
    public int userId;
    public NestedScrollView pendingComplaintContainer;
    /**
     * Taken from the "complaint_id" extra; it forms the detail URL, is the key for the local
     * notification lookup and is sent with both new comments and status updates.
     */
    public String complaintId;
    public AppPreferences session;
    public LinearLayout commentLinearLayout, prorityLayout, ratingImage, ratingTXT, relatedLayout, FeedbackLayout;
    /**
     * Reassigned to each newly inflated comment row in turn, so after the loop it and the row
     * widgets below refer to the last row only.
     */
    public ViewGroup complaintCommentContainer;
    public ArrayList<ComplaintComment> complaintCommentList;
    public TextView complaintCommentField, complainQueryGeneratedBy, complainQueryGeneratedOn;
    public ViewGroup complaintCommentAttachment;
    public RequestManager requestController;
    public ImageView imgRatingImage;
    public RecyclerView mAttachmentRecyclerView;
    /**
     * Holds only the logs that qualify as plain comments; cleared at the start of each non-empty
     * reply so a reload never duplicates rows.
     */
    public ArrayList<ComplaintLog> complaintLogList;
    /**
     * The "from" extra; the value "user", compared ignoring case, sends back navigation to
     * MySocietyActivity.
     */
    public String complaintFrom = null;
    /**
     * Read from the "flag" extra, defaulting to 0; a value of 1 together with a notification
     * launch makes back navigation open CRMActivity.
     */
    public int toUpdate = 0;
    public LinearLayout detailViewPagerLayout, assignLayout;
    /**
     * Replaced by the complaint's own document list on each reply that has attachments, and passed
     * whole to the preview dialog in onItemClick.
     */
    public ArrayList<HelpDeskDocument> documentList;
    public ImageView updateHepdeskStatus, complaintImageView, temp;
    public RelativeLayout mCommentImageLayout;
    public StaffDataBase staffDataBase;
    /**
     * The "notification" extra; only the exact string "true" counts as a launch from a
     * notification, both for deleting the stored notification and for back navigation.
     */
    public String from_admin;

    @Override
    public void onCreate(Bundle p1) {
        super.onCreate(p1);
        this.setContentView(R.layout.activity_pending_help_desk_detail_view_new);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        // The action bar title is cleared and shown instead in the toolbar's own title view.
        getSupportActionBar().setTitle((CharSequence) null);
        TextView tvTitle = findViewById(R.id.toolbarTitleTXT);
        tvTitle.setText(R.string.helpdesk_detail);

        this.session = new AppPreferences(this);
        this.staffDataBase = StaffDataBase.getInstance(this);
        this.documentList = new ArrayList<>();
        this.detailViewPagerLayout = (LinearLayout) this.findViewById(R.id.pagerIndicatoRelative);
        this.textRelatedTo = this.findViewById(R.id.mTextRelatedTo);
        this.societyStaffList = new ArrayList<>();
        ArrayList<SocietyStaffAssign> userDetailStaffArrayList = new ArrayList<>();
        pendingComplaintContainer = this.findViewById(R.id.mHelpdeskAdminDetailView);
        this.updateHepdeskStatus = this.findViewById(R.id.updateHepdeskStatus);
        this.complaintCommentList = new ArrayList<>();
        this.helpDeskAllList = new ArrayList<>();
        final JSONObject jsonObject = new JSONObject();
        this.complaintLogList = new ArrayList<>();
        // Built before any request is queued, so it is already there when getComplaintDetails or
        // postComment shows it.
        this.progressDialog = AppUtils.createCustomDialog(this);
        this.addCommentTxt = this.findViewById(R.id.addCommentTXT);
        this.isComplaintType = this.findViewById(R.id.isComplaintType);
        this.complaintCommentAttachment = this.findViewById(R.id.mCommentContainer);
        this.currentFlatNumber = this.findViewById(R.id.mFlatNumber);
        TextView addComment = this.findViewById(R.id.commentButtonAdd);
        currentPostedBy = this.findViewById(R.id.mPostedBy);
        textCategory = this.findViewById(R.id.mTextCategory);
        issueCategory = this.findViewById(R.id.mIssueCategory);
        currentPostedOn = this.findViewById(R.id.mPostedOn);
        displayUpdatedOn = this.findViewById(R.id.mUpdatedOn);
        issueType = this.findViewById(R.id.mIssueType);
        issueDescription = this.findViewById(R.id.mIssueDescription);
        mTextAttachment = this.findViewById(R.id.mTextAttachment);
        errorMsg = this.findViewById(R.id.errorMsg);
        updatedBy = this.findViewById(R.id.mUpdatedBy);
        TextView isUrgent = this.findViewById(R.id.isUrgentTextLable);
        this.complaintStatus = this.findViewById(R.id.mStatusMainLable);
        this.complaintIdName = this.findViewById(R.id.mComplaintId);
        this.priorityLable = this.findViewById(R.id.isPriorityTextLable);
        this.tousisAsignedToLable = this.findViewById(R.id.mAssignedTo);
        this.assignLayout = this.findViewById(R.id.assignLayout);
        this.prorityLayout = this.findViewById(R.id.prorityLayout);
        this.relatedLayout = this.findViewById(R.id.relatedLayout);
        this.FeedbackLayout = this.findViewById(R.id.layoutFeedback);
        this.ratingImage = this.findViewById(R.id.layoutRatingImage);
        this.ratingTXT = this.findViewById(R.id.layoutRatingText);
        this.imgRatingImage = this.findViewById(R.id.imgRatingImage);
        this.getRatings = this.findViewById(R.id.getRatings);
        this.txtRatingText = this.findViewById(R.id.txtRatingText);
        this.txtFeedPostedByText = this.findViewById(R.id.txtFeedPostedByText);
        // The manager is constructed vertical and then switched to horizontal, so attachment
        // thumbnails scroll sideways inside the scroll view.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        this.mAttachmentRecyclerView = this.findViewById(R.id.mRecyclerView);
        this.mAttachmentRecyclerView.setLayoutManager(mLayoutManager);
        // Turning off nested scrolling lets the outer NestedScrollView own vertical scrolling
        // while the list only scrolls sideways.
        this.mAttachmentRecyclerView.setNestedScrollingEnabled(false);
        ImageView mImageDownload = this.findViewById(R.id.mImageDownload);
        mImageDownload.setOnClickListener(this);
        this.updateHepdeskStatus.setOnClickListener(this);
        this.addCommentTxt.setOnClickListener(this);
        // The category request. Its reply, like the staff reply below, comes to this activity's
        // onResponse(Object), which decides what it is from its JSON keys rather than from the
        // "COMMENT_TAG" tag.
        if (AppUtils.isNetworkAvailable(PendingComplaintsDetailViewActivity.this)) {
            String URL = null;

            // A display view of 1 selects the crm path for categories; any other value selects the
            // post_sale path. The token is appended last so maskToken hides it in the log.
            if (session.getDisplayView() == 1) {
                URL = "https://www.service-host.example/crm/admin/helpdesk_categories.json?token=";
                URL += session.getToken();
            } else {
                URL = "https://www.service-host.example/post_sale/admin/helpdesk_categories.json?token=";
                URL += session.getToken();
            }
            Log.e("getIssueType url", "" + maskToken(URL));
            requestController = RequestManager.getInstance(getApplicationContext());
            requestController.addToRequestQueue("COMMENT_TAG", Request.Method.GET, URL, null, PendingComplaintsDetailViewActivity.this, PendingComplaintsDetailViewActivity.this);
        } else {
            AppUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
        // Staff list for the current society; the reply is parsed in onResponse under the
        // "society_staffs" key.
        if (AppUtils.isNetworkAvailable(PendingComplaintsDetailViewActivity.this)) {
            String URL = null;
            URL = "https://www.service-host.example/all_staff.json?society_id=";
            URL += session.getSocietyId();
            URL += "&token=";
            URL += session.getToken();
            Log.e("getSocietyStaffAssign url", "" + maskToken(URL));
            requestController = RequestManager.getInstance(PendingComplaintsDetailViewActivity.this);
            requestController.addToRequestQueue("GET_REQUEST", Request.Method.GET, URL, null, PendingComplaintsDetailViewActivity.this, PendingComplaintsDetailViewActivity.this);
        } else {
            AppUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }

        // Without a "complaint_id" extra, only the two list requests above run: no detail request
        // is made and no stored notification is touched.
        if ((getIntent().getExtras() != null) && (getIntent().getExtras().containsKey("complaint_id"))) {
            complaintFrom = getIntent().getExtras().getString("from");
            complaintId = getIntent().getExtras().getString("complaint_id");
            from_admin = getIntent().getExtras().getString("notification");
            // In a newly created activity the field is still 0 here, so the flag extra (0 when
            // absent) is always read.
            if (toUpdate == 0) {
                toUpdate = getIntent().getExtras().getInt("flag", 0);
                Log.e("data0", "Pending-comp_flag-00" + toUpdate);
            }
            // The detail request only starts here and its reply arrives on a later callback, so
            // the lookup and deletion below run before any complaint data is shown.
            getComplaintDetails();
            NotificationDao userModels = staffDataBase.notificationDao();
            // The notification row is looked up by complaint id on every launch, but it is deleted
            // only when the screen was opened from a notification and such a row exists.
            NotificationEntity model = userModels.findByComplaintId(complaintId);
            Log.d("", model + "");
            if (from_admin != null && from_admin.equals("true")) {
                if (model != null) {
                    staffDataBase.notificationDao().deleteById(model.notId);
                }
            }
        }
    }

    // Drops the session token so it never reaches the log
    private static String maskToken(String url) {
        // Example: "…/complaints/7.json?token=abc" finds "token=", keeps everything up to and
        // including it and gives "…/complaints/7.json?token=***". Anything after the token is
        // dropped too, and a URL without "token=" is returned unchanged.
        int index = url.indexOf("token=");
        return index < 0 ? url : url.substring(0, index + "token=".length()) + "***";
    }

    /**
     * Fetches the complaint as JSON and rebuilds the whole screen from it. It is called from
     * onCreate, from onRefresh and after each posted comment, so every view it touches must be
     * reset or overwritten on each call. Failures go to onErrorResponse, which dismisses the
     * progress dialog.
     */
    public final void getComplaintDetails() {
        if (AppUtils.isNetworkAvailable(PendingComplaintsDetailViewActivity.this)) {
            String URL = "https://www.service-host.example/complaints/";
            URL += complaintId + ".json?token=";
            URL += session.getToken();
            Log.e("url", "" + maskToken(URL));
            // The dialog appears only when a request is actually queued; the success handler below
            // and onErrorResponse both dismiss it.
            progressDialog.show();
            requestController = RequestManager.getInstance(this);
            requestController.addToRequestQueue("REQUEST_TAG", Request.Method.GET, URL, null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    Log.e("Response", response.toString());
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // The detail container is made visible only once a reply has arrived, so a
                    // failed first load leaves it as the layout defines it.
                    pendingComplaintContainer.setVisibility(View.VISIBLE);
                    // Gson maps the whole reply onto Complaint; any field missing from the JSON
                    // comes back null, which is what the null checks below test.
                    Complaint complaintModel = new Gson().fromJson(response.toString(), Complaint.class);
                    // userId comes from the complaint itself. It is read later by onInfoChanged
                    // and passed to the status dialog, so both see 0 until this first reply
                    // arrives.
                    userId = complaintModel.getIdUser();
                    issueDescription.setText(complaintModel.getText());
                    currentFlatNumber.setText(complaintModel.getFlatNumber());
                    PendingComplaintsDetailViewActivity.this.currentPostedBy.setText(complaintModel.getPostedBy());
                    // Both null and the empty string are shown as "NA".
                    if (complaintModel.getUpdatedBy() != null && !complaintModel.getUpdatedBy().equals("")) {
                        PendingComplaintsDetailViewActivity.this.updatedBy.setText("" + complaintModel.getUpdatedBy());
                    } else {
                        updatedBy.setText("NA");
                    }
                    if (complaintModel.getComplaintType() != null) {
                        isComplaintType.setText(complaintModel.getComplaintType());
                        isComplaintType.setVisibility(View.VISIBLE);
                    } else {
                        isComplaintType.setVisibility(View.GONE);
                    }
                    // The priority row is shown or hidden as a whole, label and its layout
                    // together.
                    if (complaintModel.getPriority() != null) {
                        priorityLable.setText(complaintModel.getPriority());
                        priorityLable.setVisibility(View.VISIBLE);
                        prorityLayout.setVisibility(View.VISIBLE);
                    } else {
                        priorityLable.setVisibility(View.GONE);
                        prorityLayout.setVisibility(View.GONE);
                    }
                    if (complaintModel.getAssignedTo() != null) {
                        tousisAsignedToLable.setText(complaintModel.getAssignedTo());
                    } else {
                        tousisAsignedToLable.setText("NA");
                    }
                    // Unlike the priority row, an empty issue type also becomes "NA" here; the
                    // separate issueType label below is filled only when the value is non-null.
                    if (complaintModel.getIssueType() != null && !complaintModel.getIssueType().equals("")) {
                        textRelatedTo.setText(complaintModel.getIssueType());
                    } else {
                        textRelatedTo.setText("NA");
                    }
                    // The empty-string prefix turns the ticket number into text whatever its type,
                    // so setText never takes it as a resource id.
                    complaintIdName.setText("" + complaintModel.getTicket_number());
                    displayUpdatedOn.setText(AppUtils.formatSlashDateWithTime(complaintModel.getUpdatedAt()));
                    currentPostedOn.setText(AppUtils.formatSlashDateWithTime(complaintModel.getCreatedAt()));
                    issueCategory.setText(complaintModel.getHeading());
                    textCategory.setText(complaintModel.getCategoryType());

                    // Only this branch changes the related row's visibility; a null issue type
                    // leaves the row as the layout or an earlier reply set it.
                    if (complaintModel.getIssueType() != null) {
                        issueType.setVisibility(View.VISIBLE);
                        issueType.setText(complaintModel.getIssueType());
                        relatedLayout.setVisibility(View.VISIBLE);
                    }

                    // INVISIBLE rather than GONE keeps the badge's space in the layout when there
                    // is no status.
                    if (complaintModel.getIssueStatus() != null) {
                        complaintStatus.setText(complaintModel.getIssueStatus());
                        complaintStatus.setVisibility(View.VISIBLE);
                    } else {
                        complaintStatus.setVisibility(View.INVISIBLE);
                    }

                    // Tints the existing background of the status badge in place. Color.parseColor
                    // accepts forms such as "#RRGGBB", so "#FF0000" gives red and white text. A
                    // value it cannot parse throws IllegalArgumentException, which the catch turns
                    // into orange text on the untinted background.
                    try {
                        if (complaintModel.getStatusColor() != null) {
                            String string = complaintModel.getStatusColor();
                            StringBuilder str = new StringBuilder(string);
                            System.out.println("string = " + str);
                            final String color = str.toString();

                            Drawable unwrappedDrawable = complaintStatus.getBackground();
                            // Only shape, gradient and plain colour drawables are recoloured; any
                            // other background type keeps its colour, but the text is still set to
                            // white.
                            if (unwrappedDrawable instanceof ShapeDrawable) {
                                ((ShapeDrawable) unwrappedDrawable).getPaint().setColor(Color.parseColor("" + color));
                            } else if (unwrappedDrawable instanceof GradientDrawable) {
                                ((GradientDrawable) unwrappedDrawable).setColor(Color.parseColor("" + color));
                            } else if (unwrappedDrawable instanceof ColorDrawable) {
                                ((ColorDrawable) unwrappedDrawable).setColor(Color.parseColor("" + color));
                            }
                            complaintStatus.setBackground(unwrappedDrawable);
                            complaintStatus.setTextColor(getResources().getColor(R.color.white));
                        }
                    } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
                        complaintStatus.setTextColor(getResources().getColor(R.color.orange));
                    }
                    // Comments List Logic
                    if (complaintModel.getComplaintLogs().size() > 0) {
                        complaintLogList.clear();
                        // The error text is hidden as soon as any log exists, even if the filter
                        // above then keeps no comments.
                        errorMsg.setVisibility(View.GONE);
                        for (int i = 0; i < complaintModel.getComplaintLogs().size(); i++) {
                            // A log counts as a comment only when its text is non-empty and it has
                            // neither a priority nor a status. Example: logs ["Fixed tap", status
                            // "Closed", priority "High"] give one row, because the last two record
                            // changes rather than comments.
                            if (complaintModel.getComplaintLogs().get(i).getLogComment() != null && !complaintModel.getComplaintLogs().get(i).getLogComment().equals("") && complaintModel.getComplaintLogs().get(i).getPriority() == null && complaintModel.getComplaintLogs().get(i).getLogStatus() == null) {
                                complaintLogList.add(complaintModel.getComplaintLogs().get(i));
                            }
                        }
                        // Clearing the container first makes each reload replace the rows instead
                        // of appending to them.
                        complaintCommentAttachment.removeAllViews();
                        for (int i = 0; i < complaintLogList.size(); i++) {

                            // complaint comments layout containner
                            complaintCommentContainer = (ViewGroup) LayoutInflater.from(PendingComplaintsDetailViewActivity.this).inflate(R.layout.fragment_complaint_comment_row_new, complaintCommentAttachment, false);

                            // For click on whole comments
                            commentLinearLayout = (LinearLayout) complaintCommentContainer.findViewById(R.id.llComplaintLayout);

                            mCommentImageLayout = (RelativeLayout) complaintCommentContainer.findViewById(R.id.mCommentImageLayout);

                            //complaint comments
                            complaintCommentField = (TextView) complaintCommentContainer.findViewById(R.id.mComplaintQuery);

                            //comments generated by
                            complainQueryGeneratedBy = (TextView) complaintCommentContainer.findViewById(R.id.mComplainQueryGeneratedBy);

                            //comments generated on
                            complainQueryGeneratedOn = (TextView) complaintCommentContainer.findViewById(R.id.mComplainQueryGeneratedOn);

                            //comments image attachment
                            complaintImageView = (ImageView) complaintCommentContainer.findViewById(R.id.mQueryImageView);

                            // temp image gone when image
                            temp = (ImageView) complaintCommentContainer.findViewById(R.id.tempImageAddImage);

                            // Row and image are tagged with the row index within the filtered
                            // complaintLogList, not within the raw log list.
                            commentLinearLayout.setTag(i);

                            complaintImageView.setTag(i);

                            complaintCommentField.setText(complaintLogList.get(i).getLogComment());

                            // The author line is made visible only when the log has an author;
                            // otherwise it keeps the visibility set by the row layout.
                            if (complaintLogList.get(i).getLogBy() != null && !complaintLogList.get(i).getLogBy().equals("")) {
                                complainQueryGeneratedBy.setVisibility(View.VISIBLE);
                                complainQueryGeneratedBy.setText("" + complaintLogList.get(i).getLogBy());
                            }

                            // Date and 12-hour time are formatted separately from the same
                            // createdAt value and joined with a space.
                            complainQueryGeneratedOn.setText("" + AppUtils.formatSlashDateIso(complaintLogList.get(i).getCreatedAt()) + " " + AppUtils.formatTime12(complaintLogList.get(i).getCreatedAt()));
                            // Only the first document of a log is previewed; a log with none has
                            // its whole image area hidden.
                            if (complaintLogList.get(i).getDocuments().size() != 0) {
                                temp.setVisibility(View.GONE);

                                // Picasso loads the image asynchronously, showing the loading
                                // drawable until it arrives, with no fade and no completion
                                // callback.
                                RequestCreator y1 = Picasso.get().load(complaintLogList.get(i).getDocuments().get(0).getDocument());
                                y1.noFade();
                                y1.placeholder(R.drawable.loading);
                                y1.into(complaintImageView, null);
                            } else {
                                temp.setVisibility(View.GONE);
                                mCommentImageLayout.setVisibility(View.GONE);
                            }

                            // Each row's image gets its own listener that works with this activity
                            // as its context.
                            complaintImageView.setOnClickListener(new DocumentClickListener(PendingComplaintsDetailViewActivity.this));
                            // Inserting at index i keeps the rows in the order of the filtered log
                            // list.
                            complaintCommentAttachment.addView(complaintCommentContainer, i);
                        }
                        Log.e("complaintLogs.size", complaintLogList.size() + (""));
                    } else {
                        Log.e("complaintLogs.size", complaintLogList.size() + (""));
                        errorMsg.setVisibility(View.VISIBLE);
                    }

                    // Only the first feedback entry is used; a rating of 0 hides the whole
                    // feedback block.
                    if (complaintModel.getFeedbacks().size() != 0) {
                        if (complaintModel.getFeedbacks().get(0).getRating() != 0) {
                            FeedbackLayout.setVisibility(View.VISIBLE);
                            ratingTXT.setVisibility(View.VISIBLE);
                            ratingImage.setVisibility(View.VISIBLE);
                            String logBy = complaintModel.getFeedbacks().get(0).getLogBy();
                            String createdAt = complaintModel.getFeedbacks().get(0).getCreatedAt();

                            if (complaintModel.getFeedbacks().get(0).getComment() != null && !complaintModel.getFeedbacks().get(0).getComment().equals("")) {
                                txtRatingText.setText(complaintModel.getFeedbacks().get(0).getComment());
                                txtRatingText.setVisibility(View.VISIBLE);
                            } else {
                                txtRatingText.setVisibility(View.GONE);
                            }
                            if (logBy != null && !logBy.equals("")) {
                                // When the feedback author matches the complaint's poster,
                                // ignoring case, only the date is shown; otherwise the author's
                                // name is on the first line and the date on the second.
                                if (logBy.equalsIgnoreCase(complaintModel.getPostedBy())) {
                                    txtFeedPostedByText.setText(AppUtils.formatSlashDateWithTime(createdAt));
                                } else {
                                    txtFeedPostedByText.setText(logBy + "\n" + AppUtils.formatSlashDateWithTime(createdAt));
                                }
                                txtFeedPostedByText.setVisibility(View.VISIBLE);

                            } else {
                                txtFeedPostedByText.setVisibility(View.GONE);
                            }

                            // Ratings 1 to 5 map to an image and a word, for example 4 gives the
                            // good image and "Good". Any other non-zero value shows the feedback
                            // block but leaves the image and label as the layout set them.
                            switch (complaintModel.getFeedbacks().get(0).getRating()) {
                                case 1:
                                    imgRatingImage.setImageResource(R.drawable.terrible);
                                    getRatings.setText("Terrible");
                                    break;

                                case 2:
                                    imgRatingImage.setImageResource(R.drawable.angry);
                                    getRatings.setText("Bad");
                                    break;

                                case 3:
                                    imgRatingImage.setImageResource(R.drawable.okay);
                                    getRatings.setText("Okay");
                                    break;

                                case 4:
                                    imgRatingImage.setImageResource(R.drawable.good);
                                    getRatings.setText("Good");
                                    break;

                                case 5:
                                    imgRatingImage.setImageResource(R.drawable.great);
                                    getRatings.setText("Great");
                                    break;
                                default:
                                    break;
                            }
                        } else {
                            FeedbackLayout.setVisibility(View.GONE);
                        }
                    }

                    // With attachments, the adapter gets this activity as its item click listener,
                    // so a tap reaches onItemClick with the same documentList. Without
                    // attachments, the "no attachment" text is shown and the pager layout is
                    // hidden.
                    if (complaintModel.getDocuments() != null && complaintModel.getDocuments().size() > 0) {
                        documentList = complaintModel.getDocuments();
                        DocumentsAdapter adapter = new DocumentsAdapter(PendingComplaintsDetailViewActivity.this, documentList, PendingComplaintsDetailViewActivity.this);
                        mAttachmentRecyclerView.setAdapter(adapter);
                    } else {
                        mTextAttachment.setVisibility(View.VISIBLE);
                        detailViewPagerLayout.setVisibility(View.GONE);
                    }
                }
            }, this);
        } else {
            AppUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The dialog is dismissed whenever the activity leaves the screen, so it is not left showing;
     * a reply that arrives later does not show it again.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Listener for the category and staff requests queued in onCreate. It tells replies apart
     * first by the tag on requestController.jsonRequest and then by their top-level key, in the
     * order written here: "society_staffs", "statuses", "complaint_comments", "issue_types". A
     * reply matching none of these is ignored.
     */
    @Override
    public void onResponse(Object response) {
        // The cast is outside the try block, so a reply that is not a JSONObject would throw here
        // instead of being logged.
        JSONObject jsonObject = (JSONObject) response;
        try {
            Log.e("response", "" + jsonObject);
            Gson mGsonBuilder = new Gson();
            // The tag checked here belongs to the request currently held by requestController,
            // which is not necessarily the one whose reply is being handled.
            if (requestController.jsonRequest.getTag().equals("PUT_ISSUE_TYPE")) {

                issueType.setVisibility(View.VISIBLE);
                issueType.setText(null);
            } else if (jsonObject.has("society_staffs")) {
                SocietyStaffAssign mDataModel = mGsonBuilder.fromJson(jsonObject.toString(), SocietyStaffAssign.class);
                societyStaffList.add(mDataModel);
            } else if (jsonObject.has("statuses")) {
                try {
                    HelpDeskAll mDataModel = mGsonBuilder.fromJson(jsonObject.toString(), HelpDeskAll.class);
                    helpDeskAllList.add(mDataModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (jsonObject.has("complaint_comments")) {
                // Every comment object in the array is parsed and appended to
                // complaintCommentList; the list is never cleared, so a repeat reply would add
                // duplicates. An empty array shows the error text.
                if (jsonObject.getJSONArray("complaint_comments").length() > 0) {
                    for (int i = 0; i < jsonObject.getJSONArray("complaint_comments").length(); i++) {
                        ComplaintComment mDataModel = mGsonBuilder.fromJson(jsonObject.getJSONArray("complaint_comments").getJSONObject(i).toString(), ComplaintComment.class);
                        complaintCommentList.add(mDataModel);
                    }
                    for (int j = 0; j < complaintCommentList.size(); j++) {
                    }

                } else {
                    errorMsg.setVisibility(View.VISIBLE);
                }
            } else if (jsonObject.has("issue_types")) {
                try {
                    jsonObject.getJSONArray("issue_types");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared error listener for every request in this activity, including the detail load and
     * comment posting; the message is shown with the application context.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(getApplication(), error);
    }

    /**
     * The default back action is never called, so every route is handled here. The checks run in
     * order: a notification launch with flag 1 goes to CRMActivity, any other notification launch
     * goes to the Helpdesk tab of AdminActivity, then a "user" origin goes to MySocietyActivity,
     * then the static flag, and otherwise the screen simply finishes.
     */
    @Override
    public void onBackPressed() {
        if (from_admin != null && from_admin.equals("true") && toUpdate == 1) {
            Log.e("data0", "Pending-comp_flag-0");
            Intent intent = new Intent(getApplicationContext(), CRMActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        } else if (from_admin != null && from_admin.equals("true")) {
            Log.e("data0", "Pending-comp_flag-1");
            Intent intent = new Intent(this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else if (complaintFrom != null && complaintFrom.equalsIgnoreCase("user")) {
            Intent intent = new Intent(getApplicationContext(), MySocietyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
            finish();
        } else if (openAdminOnBack) {
            Log.e("data0", "Pending-comp_flag-2");
            openAdminOnBack = false;
            Intent intent = new Intent(this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("AdminActivityPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The comment dialog is marked as admin and given this activity as its callback; the
            // entered text and image URL come back through onInfoChanged.
            case R.id.addCommentTXT:
                Bundle mbundle = new Bundle();
                mbundle.putBoolean("Admin", true);
                AddCommentDialog comment = new AddCommentDialog();
                comment.setArguments(mbundle);
                comment.activityCallback = this;
                comment.show(getSupportFragmentManager(), "Show");
                break;
            // The status dialog receives the staff and status lists as they stand at tap time, so
            // they are empty if those requests have not yet returned; userId is sent as a string.
            case R.id.updateHepdeskStatus:
                Bundle mBundle = new Bundle();
                mBundle.putParcelableArrayList("Society Staff", societyStaffList);
                mBundle.putParcelableArrayList("HelpdeskAll", helpDeskAllList);
                mBundle.putString("complaint_id", complaintId);
                mBundle.putString("user_id", String.valueOf(userId));
                HelpdeskPriorityDialog mHelpdeskDialog = new HelpdeskPriorityDialog();
                mHelpdeskDialog.setArguments(mBundle);
                mHelpdeskDialog.complaintStore = this;
                mHelpdeskDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.mImageAttachment:
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar up arrow goes through onBackPressed, so it follows the same navigation
            // rules as the back button.
            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Reloading rebuilds every view, because getComplaintDetails clears and refills the comment
     * rows and lists.
     */
    @Override
    public void onRefresh() {
        getComplaintDetails();
    }

    /**
     * Posts the payload built by onInfoChanged as a new complaint log. The progress dialog is
     * shown before the network check, which is why the offline branch has to dismiss it again.
     */
    public final void postComment(JSONObject jsonObject) {
        progressDialog.show();
        if (AppUtils.isNetworkAvailable(PendingComplaintsDetailViewActivity.this)) {
            String URL = "https://www.service-host.example/complaint_logs.json?token=";
            URL += session.getToken();
            Log.e("url", "" + maskToken(URL));
            requestController = RequestManager.getInstance(this);
            requestController.addToRequestQueue("POST_COMMENT_TAG", Request.Method.POST, URL, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    if (progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    Log.e("Response", response + "");
                    // Old comment rows are removed before the reload, so the refreshed complaint,
                    // including the new comment, is drawn from scratch.
                    complaintCommentAttachment.removeAllViews();
                    getComplaintDetails();
                }
            }, this);
        } else {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.showToast(PendingComplaintsDetailViewActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Builds {"complaint_log": {"complaint_id", "changed_by", "comment"}, "complaint_comment":
     * {"docs": [imageUrl]}} and posts it. changed_by is the complaint's own user id, which is 0
     * until the detail reply has arrived.
     */
    @Override
    public void onInfoChanged(String commentText, String imageUrl) {
        try {
            JSONObject jsonObject1 = new JSONObject();
            JSONObject complaintLogObject = new JSONObject();
            jsonObject1.put("complaint_id", complaintId);
            jsonObject1.put("changed_by", userId);
            jsonObject1.put("comment", commentText);
            JSONObject jsonObject2 = new JSONObject();
            ArrayList<String> str_Docs = new ArrayList<>();
            // docs always holds exactly one entry, the image URL as received from the dialog.
            str_Docs.add(imageUrl);
            jsonObject2.put("docs", (new JSONArray(str_Docs)));
            complaintLogObject.put("complaint_comment", jsonObject2);
            complaintLogObject.put("complaint_log", jsonObject1);
            Log.e("jsonObjectMain", complaintLogObject + "");
            complaintLogObject.toString();
            postComment(complaintLogObject);

        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Only taps on the attachment image open the preview; other views reported by the adapter
        // are ignored.
        if (view.getId() == R.id.attachmentImages) {
            DocumentViewerFragment previewDialog = new DocumentViewerFragment();
            Bundle args = new Bundle();

            // The full document list goes to the viewer together with the tapped index, so it can
            // open on that attachment within the complete set.
            args.putParcelableArrayList("HELPDESK_DOCUMENT", documentList);
            args.putInt("item_position", position);

            previewDialog.setArguments(args);
            previewDialog.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

}
