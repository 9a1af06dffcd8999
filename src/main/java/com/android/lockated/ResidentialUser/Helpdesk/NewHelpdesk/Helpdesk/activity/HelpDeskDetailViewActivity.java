/*
 * Shows one resident helpdesk complaint with its details, status colour, attachments, feedback
 * rating and comment history, and lets the user add comments, give feedback, close it or reopen
 * it. onCreate finds the views and then either fetches the complaint by id or binds a Complaint
 * passed in the intent. Both paths end in bindComplaint, which fills the screen and records
 * complaintId and userId for later requests. A new comment travels onInfoChanged →
 * postComplaintLog → fetchComplaint → bindComplaint, so after a successful post the screen is
 * redrawn from a freshly fetched copy. Both requests report failures to onErrorResponse, and the
 * shared progress dialog is also dismissed on pause and stop.
 */
package com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity;

import android.annotation.SuppressLint;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.CommonFiles.utils.ShowImage;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AdminModel.AdminComplaints.Complaint;
import com.android.lockated.model.AdminModel.AdminComplaints.ComplaintLog;
import com.android.lockated.model.AdminModel.AdminComplaints.HelpDeskDocument;
import com.android.lockated.model.usermodel.NewModule.LockatedDocuments;
import com.lockated.android.R;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import app.listener.OnInfoChangedListener;
import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.network.RequestManager;
import app.attachment.preview.DocumentViewerFragment;
import app.session2.AppPreferences;
import app.client.main.common.utils.AddCommentDialog;
import app.ui.misc.AppUtils;
import app.ui.misc.PermissionHelper;
import app.client.main.feature.helpdesk.resident.detail.adapter.DocumentsAdapter;
import app.helpdesk.newdialogs.CancelDialogClickListener;
import app.helpdesk.newdialogs.CloseComplaintClickListener;
import app.helpdesk.newdialogs.NewDismissDialogClickListener;
import app.helpdesk.newdialogs.NewReopenComplaintClickListener;
import app.helpdesk.newdialogs.ViewDocumentClickListener;
import app.osr.booking.ServiceFeedbackDialog;
import app.staff.db.NotificationEntity;
import app.analytics.AnalyticsTracker;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpDeskDetailViewActivity extends AppCompatActivity implements OnItemClickListener, OnRefreshListener
        , View.OnClickListener, Response.ErrorListener, Response.Listener, ViewPager.OnPageChangeListener, OnInfoChangedListener {
    /**
     * The complaint last bound to the screen. Each successful fetch replaces it, and onClick reads
     * it to open the feedback dialog and to pick the document to download.
     */
    public Complaint complaint;
    public TextView categoryText;
    public TextView issueCategoryText;
    public TextView descriptionText;
    public RecyclerView documentsRecycler;
    public TextView relatedToText;
    public TextView statusText;
    public TextView complaintTypeText;
    public TextView complaintIdText;
    public TextView assignedToText;
    public TextView flatNumberText;
    public TextView updatedByText;
    public TextView postedByText;
    public TextView updatedOnText;
    public TextView postedOnText;
    public TextView attachmentText;
    public ImageView downloadImage;
    public RelativeLayout attachmentLayout;
    public ViewGroup commentContainer;
    public NestedScrollView detailsScroll;
    public RequestManager requestClient;
    public Dialog progressDialog;
    /**
     * reopenText and closeText start the reopen and close dialogs. errorMsgText is shown only when
     * the complaint has no log entries at all.
     */
    public TextView reopenText, closeText, errorMsgText;
    /**
     * Holds the complaint id as a string. It comes from the intent extra or is rewritten by
     * bindComplaint. fetchComplaint puts it in the request path, and onInfoChanged sends it as
     * complaint_id.
     */
    public String complaintId;
    public RelativeLayout closeReopenHolder;
    public AppPreferences urlHelper;
    /**
     * Holds the intent's "notification" extra. Only the exact string "true" changes back
     * navigation and triggers deletion of the stored notification.
     */
    public String fromNotification;
    /**
     * Holds only the log entries that have a non-empty comment. The index of an entry here is the
     * tag set on its inflated row views.
     */
    public ArrayList<ComplaintLog> complaintLogs;
    /**
     * Holds the documents of the bound complaint. The same list feeds the DocumentsAdapter and the
     * DocumentViewerFragment, so adapter positions match viewer positions.
     */
    public ArrayList<HelpDeskDocument> helpdeskDocuments;

    /**
     * Holds the pager page last reported by onPageSelected, starting at 0. The download action
     * uses it to choose which complaint document to fetch.
     */
    public int selectedPosition;
    public PermissionHelper permissionHelper;
    public LinearLayout relatedLayout;
    public StaffDataBase staffDataBase;

    /**
     * Holds the documents converted into LockatedDocuments. It is cleared and rebuilt on each
     * bind, so repeated binds do not accumulate entries.
     */
    public ArrayList<LockatedDocuments> documentList;
    /**
     * Holds one dot per document. Index 0 starts as the selected bullet, and onPageSelected
     * repaints the dots. documentCount is the array length and guards that loop.
     */
    public ImageView[] dotImages;
    public int documentCount;
    public LockatedDocuments currentDocument;
    public DocumentsAdapter documentsAdapter;
    public TextView addCommentText;
    /**
     * Holds the complaint's user id, copied in bindComplaint. onInfoChanged sends it as
     * changed_by, so a comment posted before any bind sends 0.
     */
    public int userId;
    public TextView feedPostedByText;
    public LinearLayout feedbackLayout, ratingImageLayout, ratingTextLayout;
    public TextView ratingText, ratingLabel, addFeedbackText;
    public ImageView ratingImage;
    /**
     * These two flags record whether each action button was given real size. When both are false,
     * bindComplaint hides the whole holder row.
     */
    public boolean reopenVisible = false;
    public boolean closeVisible = false;
    /**
     * These row views are reassigned for every inflated comment row. After binding they point at
     * the last row only, so per-row lookups should go through the tags.
     */
    public RelativeLayout commentImageLayout;
    public ImageView queryImageView;
    public ImageView tempImageView;
    public TextView complaintQueryText;
    public TextView queryGeneratedByText;
    public TextView queryGeneratedOnText;
    public LinearLayout complaintLayout;
    public ViewGroup commentRow;

    /**
     * Delegates to fetchComplaint on the given instance, so code that holds only the activity
     * reference can reload the screen.
     */
    public static void refreshComplaint(HelpDeskDetailViewActivity activity) {
        activity.fetchComplaint();

    }

    /**
     * Called with the comment text and an uploaded document URL.
     */
    @Override
    public void onInfoChanged(String comment, String urls) {
        try {
            // Builds the body as {"complaint_log": {complaint_id, changed_by, comment},
            // "complaint_comment": {"docs": [urls]}}. The single urls string is wrapped as a
            // one-element array.
            JSONObject jsonObject = new JSONObject();
            JSONObject mainOBJ = new JSONObject();
            jsonObject.put("complaint_id", complaintId);
            jsonObject.put("changed_by", userId);
            jsonObject.put("comment", comment);
            JSONObject jsonObject1 = new JSONObject();
            ArrayList<String> docList = new ArrayList<>();
            docList.add(urls);
            jsonObject1.put("docs", new JSONArray(docList));
            mainOBJ.put("complaint_comment", jsonObject1);
            mainOBJ.put("complaint_log", jsonObject);
            Log.e("jsonObjectMain", mainOBJ + "");

            // If building the JSON throws, the catch only logs it and no request is sent.
            postComplaintLog(mainOBJ);
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
        }
    }

    public final void bindComplaint(Complaint complaint) {
        boolean reopen_status = complaint.isReopen_status();
        String reopen_status_id = complaint.getReopen_status_id();
        Log.e("COMMENT1", "" + reopen_status);
        Log.e("COMMENT2", "" + reopen_status_id);
        Log.e("COMMENT3", "" + complaint);
        // The buttons are hidden by collapsing their layout size to 0×0 instead of changing
        // visibility. They take no space but stay VISIBLE, and the boolean flags carry the real
        // state.
        if (complaint.isShow_close_button()) {
            ViewGroup.LayoutParams params = closeText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            closeText.setLayoutParams(params);
            closeVisible = true;


        } else {

            ViewGroup.LayoutParams params = closeText.getLayoutParams();
            params.height = 0;
            params.width = 0;
            closeText.setLayoutParams(params);
            closeVisible = false;


        }


        // Reopen is offered only when the status flag is true and a reopen status id is present. A
        // true flag with a null id still hides the button.
        if (complaint.isReopen_status() && complaint.getReopen_status_id() != null) {
            ViewGroup.LayoutParams params = reopenText.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            reopenText.setLayoutParams(params);
            reopenVisible = true;
        } else {
            ViewGroup.LayoutParams params = reopenText.getLayoutParams();
            params.height = 0;
            params.width = 0;
            reopenText.setLayoutParams(params);
            reopenVisible = false;
        }
        // Hides the holder row only when neither button is offered, so an empty strip is never
        // left on screen.
        if (!closeVisible && !reopenVisible) {
            closeReopenHolder.setVisibility(View.GONE);
        } else {
            closeReopenHolder.setVisibility(View.VISIBLE);

        }
        // A null issue type hides the whole "related to" layout instead of showing an empty label.
        if (complaint.getIssueType() != null) {
            relatedToText.setText(complaint.getIssueType());
            relatedLayout.setVisibility(View.VISIBLE);
        } else {
            relatedLayout.setVisibility(View.GONE);
        }
        if (complaint.getComplaintType() != null) {
            complaintTypeText.setText(complaint.getComplaintType());
            complaintTypeText.setVisibility(View.VISIBLE);
        } else {
            complaintTypeText.setVisibility(View.GONE);
        }

        // The ticket number is turned into a string by concatenation. A null value would display
        // as "null".
        complaintIdText.setText(complaint.getTicket_number() + "");

        // Only a null assignee falls back to "NA". An empty string shows as blank, unlike postedBy
        // and flatNumber, which also treat "" as missing.
        if (complaint.getAssignedTo() != null) {
            assignedToText.setText(complaint.getAssignedTo());
        } else {
            assignedToText.setText("NA");
        }
        if (complaint.getPostedBy() != null && !complaint.getPostedBy().equals("")) {
            postedByText.setText(complaint.getPostedBy());
        } else {
            postedByText.setText("NA");
        }
        if (complaint.getFlatNumber() != null && !complaint.getFlatNumber().equals("")) {
            flatNumberText.setText(complaint.getFlatNumber());
        } else {
            flatNumberText.setText("NA");
        }
        descriptionText.setText(complaint.getText());
        if (complaint.getUpdatedAt() != null && !complaint.getUpdatedAt().equals("")) {
            updatedOnText.setText(AppUtils.formatSlashDateWithTime(complaint.getUpdatedAt()));
        } else {
            updatedOnText.setText("NA");
        }
        Log.e("status", "" + complaint.getCurrentFixedState());
        // Only the first feedback entry is shown. If the list is empty, feedbackLayout keeps
        // whatever visibility it had before.
        if (complaint.getFeedbacks().size() > 0) {
            // A rating of 0 counts as no feedback and hides the section.
            if (complaint.getFeedbacks().get(0).getRating() != 0) {
                feedbackLayout.setVisibility(View.VISIBLE);
                ratingTextLayout.setVisibility(View.VISIBLE);
                ratingImageLayout.setVisibility(View.VISIBLE);

                if (complaint.getFeedbacks().get(0).getComment() != null && !complaint.getFeedbacks().get(0).getComment().equals("")) {
                    ratingText.setText(complaint.getFeedbacks().get(0).getComment());
                    ratingText.setVisibility(View.VISIBLE);
                } else {
                    ratingText.setVisibility(View.GONE);
                }
                String logBy = complaint.getFeedbacks().get(0).getLogBy();
                String createdAt = complaint.getFeedbacks().get(0).getCreatedAt();
                // If the feedback author equals the complaint poster, ignoring case, only the date
                // is shown. Otherwise the name goes on a line above the date.
                if (logBy != null && !logBy.equals("")) {
                    if (logBy.equalsIgnoreCase(complaint.getPostedBy())) {
                        feedPostedByText.setText(AppUtils.formatDayMonthYearSlashWithTime(createdAt));
                    } else {
                        feedPostedByText.setText(logBy + "\n" + AppUtils.formatDayMonthYearSlashWithTime(createdAt));
                    }
                    feedPostedByText.setVisibility(View.VISIBLE);
                } else {
                    feedPostedByText.setVisibility(View.GONE);
                }
                // Maps ratings 1 to 5 to an icon and a label. Any other value leaves the previous
                // image and label unchanged.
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
        // For a closed complaint with no feedback, the add-feedback link is shown and the feedback
        // dialog is opened at once. This happens again on every bind, including binds after a
        // refresh.
        if (complaint.getCurrentFixedState() != null && complaint.getCurrentFixedState().equals("closed")) {
            if (complaint.getFeedbacks().size() == 0) {
                addFeedbackText.setVisibility(View.VISIBLE);
                showFeedbackDialog(complaint);
            } else {
                addFeedbackText.setVisibility(View.GONE);
            }
        } else {
            addFeedbackText.setVisibility(View.GONE);
        }
        if (complaint.getUpdatedBy() != null && !complaint.getUpdatedBy().equals("")) {
            updatedByText.setVisibility(View.VISIBLE);
            updatedByText.setText(complaint.getUpdatedBy() + "");
        } else {
            updatedByText.setVisibility(View.VISIBLE);
            updatedByText.setText("NA");
        }

        // The posted date is built from two formatter calls on the same timestamp, giving the
        // date, a space, then the 12-hour time.
        if (complaint.getCreatedAt() != null) {
            postedOnText.setText(AppUtils.formatSlashDateIso(complaint.getCreatedAt()) + " "
                    + AppUtils.formatTime12(complaint.getCreatedAt()));
        } else {
            postedOnText.setText("NA");
        }

        issueCategoryText.setText(complaint.getHeading());
        categoryText.setText(complaint.getCategoryType());
        // Stores the id and user of the bound complaint. Later comment posts and refetches use
        // these values rather than the intent values.
        complaintId = complaint.getId() + "";
        userId = complaint.getIdUser();
        //         Attachment Binding
        helpdeskDocuments = complaint.getDocuments();
        // Each HelpDeskDocument is converted into a LockatedDocuments built from its document and
        // doctype, and one dot is created per document.
        if (helpdeskDocuments.size() != 0) {
            if (documentList.size() > 0) {
                documentList.clear();
            }
            for (int loop = 0; loop < helpdeskDocuments.size(); loop++) {
                currentDocument = new LockatedDocuments(helpdeskDocuments.get(loop).getDocument(),
                        helpdeskDocuments.get(loop).getDoctype());

                documentList.add(currentDocument);
            }

            documentCount = documentList.size();
            dotImages = new ImageView[documentCount];

            for (int a = 0; a < documentCount; a++) {
                dotImages[a] = new ImageView(this);
                dotImages[a].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams
                        (15,
                                LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(1, 0, 1, 0);

            }
            // Marks the first dot as the selected page. This is safe here because this branch runs
            // only when there is at least one document.
            dotImages[0].setImageDrawable(getResources().getDrawable(R.drawable.bullet));
        } else {
            // Without documents, the "no attachment" text replaces the attachment layout.
            attachmentText.setVisibility(View.VISIBLE);
            attachmentLayout.setVisibility(View.GONE);
        }

        // Builds the adapter over the same list the viewer uses. This activity is the click
        // listener, so taps reach onItemClick.
        if (complaint.getDocuments() != null && complaint.getDocuments().size() > 0) {
            helpdeskDocuments = complaint.getDocuments();

            documentsAdapter = new DocumentsAdapter(this, helpdeskDocuments, this);
            documentsRecycler.setAdapter(documentsAdapter);

        } else {
            documentsRecycler.setVisibility(View.GONE);
        }


        if (complaint.getIssueStatus() != null) {
            statusText.setText(complaint.getIssueStatus());
            statusText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the status badge's space when there is no status
            // text.
            statusText.setVisibility(View.INVISIBLE);
        }
        try {
            // Tints the badge background with the server colour string. For example, "#FF0000"
            // paints a GradientDrawable background red and the text turns white. Background types
            // other than the three handled keep their colour.
            if (complaint.getStatusColor() != null) {
                String color = complaint.getStatusColor();
                StringBuilder s = new StringBuilder(color);

                System.out.println("string = " + s);
                Drawable background = statusText.getBackground();

                if (background instanceof ShapeDrawable) {
                    ((ShapeDrawable) background).getPaint().setColor(Color.parseColor("" +
                            s));
                } else if (background instanceof GradientDrawable) {
                    ((GradientDrawable) background).setColor(Color.parseColor("" +
                            s));
                } else if (background instanceof ColorDrawable) {
                    ((ColorDrawable) background).setColor(Color.parseColor("" +
                            s));
                }
                statusText.setBackground(background);
                statusText.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (StringIndexOutOfBoundsException | IllegalArgumentException e) {
            statusText.setTextColor(getResources().getColor(R.color.orange));
        }





        // The branch depends on the raw log count, so if every log has an empty comment, no rows
        // are added and errorMsgText stays hidden.
        if (complaint.getComplaintLogs().size()>0){

            complaintLogs.clear();

            for (int i=0;i<complaint.getComplaintLogs().size();i++){

                // Keeps only logs with a non-empty comment. For example, three logs with the
                // middle comment blank become two rows, tagged 0 and 1.
                if (complaint.getComplaintLogs().get(i).getLogComment()!=null
                        && !complaint.getComplaintLogs().get(i).getLogComment().equals("")){

                    complaintLogs.add(complaint.getComplaintLogs().get(i));

                }
            }


            // Clears the old rows first so repeated binds after a refresh do not duplicate the
            // comment history.
            commentContainer.removeAllViews();
            for (int i=0;i<complaintLogs.size();i++){


                commentRow = (ViewGroup) LayoutInflater.from(this)
                        .inflate(R.layout.fragment_complaint_comment_row_new, commentContainer, false);


                CircleImageView imageView = commentRow.findViewById(R.id.profile_image);
                // The avatar request falls back to ic_account when loading fails.
                RequestCreator imageRequest = Picasso.get().load(complaintLogs.get(i).getComplaintId());
                imageRequest.error(R.drawable.ic_account);
                imageRequest.into(imageView, null);

                complaintLayout = commentRow.findViewById(R.id.llComplaintLayout);
                commentImageLayout = commentRow.findViewById(R.id.mCommentImageLayout);
                complaintQueryText = commentRow.findViewById(R.id.mComplaintQuery);
                queryGeneratedByText = commentRow.findViewById(R.id.mComplainQueryGeneratedBy);
                queryGeneratedOnText = commentRow.findViewById(R.id.mComplainQueryGeneratedOn);
                queryImageView = commentRow.findViewById(R.id.mQueryImageView);
                tempImageView = commentRow.findViewById(R.id.tempImageAddImage);


                // Tags hold the index into the filtered complaintLogs list, letting shared click
                // listeners tell rows apart.
                complaintLayout.setTag(i);
                queryImageView.setTag(i);

                complaintQueryText.setText(complaintLogs.get(i).getLogComment());

                // The author line is made visible only when an author is present; otherwise it
                // keeps the row layout's default.
                if (complaintLogs.get(i).getLogBy() != null && !complaintLogs.get(i).getLogBy().equals("")) {

                    queryGeneratedByText.setVisibility(View.VISIBLE);
                    queryGeneratedByText.setText(complaintLogs.get(i).getLogBy()+"");
                }

                queryGeneratedOnText.setText(AppUtils.formatSlashDateIso(complaintLogs.get(i).getCreatedAt()) + " "
                        + AppUtils.formatTime12(complaintLogs.get(i).getCreatedAt()));


                // The first document of a log becomes its thumbnail, with a loading placeholder. A
                // log without documents hides the whole image area of its row.
                if (complaintLogs.get(i).getDocuments().size() != 0) {

                    tempImageView.setVisibility(View.GONE);
                    RequestCreator imageRequest1 = Picasso.get().load(complaintLogs.get(i).getDocuments().get(0).getDocument());
                    imageRequest1.noFade();
                    imageRequest1.placeholder(R.drawable.loading);
                    imageRequest1.into(queryImageView, null);

                } else {

                    tempImageView.setVisibility(View.GONE);
                    commentImageLayout.setVisibility(View.GONE);

                }
                queryImageView.setOnClickListener(new ViewDocumentClickListener(HelpDeskDetailViewActivity.this));
                // Inserting at index i keeps the rows in the same order as complaintLogs.
                commentContainer.addView(commentRow,i);
            }


            Log.e("complaintLogs.size", "" + complaintLogs.size());
            errorMsgText.setVisibility(View.GONE);

        }else{
            Log.e("complaintLogs.size", "" + complaintLogs.size());
            errorMsgText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Loads the complaint by complaintId and rebinds it. If the response is null the screen keeps
     * its previous content. Request errors are delivered to onErrorResponse(), which dismisses the progress
     * dialog.
     */
    public final void fetchComplaint() {
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog.show();
            StringBuilder urlBuilder = new StringBuilder();

            // The URL ends in an empty token parameter, which appendTokenAndBuild completes from
            // the stored preferences.
            urlBuilder.append("https://www.residence.example").append("/complaints/").append(complaintId).append(".json?").append("token=");
            String url = AppUtils.appendTokenAndBuild(urlHelper, urlBuilder);

            // The regex replaces everything after "token=" up to the next '&' or the end, so the
            // logged URL never shows the token value.
            Log.e("url", String.valueOf(url).replaceAll("token=[^&]*", "token=***"));

            // The activity is the error listener. Failures go to onErrorResponse, while successful
            // responses are handled by the inline listener below.
            requestClient = RequestManager.getInstance(this);
            requestClient.addToRequestQueue("HelpDeskDetailViewActivity", Request.Method.GET, url
                    , null,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject jsonObject = response;
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            if (jsonObject != null) {
                                detailsScroll.setVisibility(View.VISIBLE);
                                Gson parser = new Gson();
                                // Gson replaces the complaint field with the parsed copy before
                                // binding, so the click handlers see the fresh data.
                                complaint = parser.fromJson(jsonObject.toString(), Complaint.class);
                                bindComplaint(complaint);

                            }
                        }

                    }, HelpDeskDetailViewActivity.this);

        } else {
            // When offline, no dialog has been shown, so there is nothing to dismiss.
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Opens the feedback dialog for this complaint, passing its id, the source tag "helpdesk" and
     * the ticket number under the key "tickit". The activity is set as refreshCallback, so the
     * dialog holds an OnRefreshListener that leads to onRefresh.
     */
    public final void showFeedbackDialog(Complaint complaint) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", complaint.getId());
        bundle.putString("from", "helpdesk");
        bundle.putString("tickit", "" + complaint.getTicket_number());
        ServiceFeedbackDialog feedbackDialog = new ServiceFeedbackDialog();
        feedbackDialog.setArguments(bundle);
        feedbackDialog.refreshCallback = this;
        feedbackDialog.show(getSupportFragmentManager(), "Show");
    }

    /**
     * Sends a complaint log, such as a comment, and reloads the complaint on success.
     */
    public final void postComplaintLog(JSONObject jsonObject) {
        // The dialog is shown before the network check, so the offline branch has to dismiss it
        // itself.
        progressDialog.show();
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://www.residence.example").append("/complaint_logs.json?").append("token=");
            String url = AppUtils.appendTokenAndBuild(urlHelper, urlBuilder);
            Log.e("url", String.valueOf(url).replaceAll("token=[^&]*", "token=***"));
            requestClient = RequestManager.getInstance(this);
            requestClient.addToRequestQueue("Post", Request.Method.POST, url
                    , jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            JSONObject responseObject = response;
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                            Log.e("Response", "" + responseObject);
                            // Clears the rows before refetching. The new comment then appears only
                            // after fetchComplaint rebinds the screen.
                            commentContainer.removeAllViews();
                            fetchComplaint();
                        }
                    }, HelpDeskDetailViewActivity.this);

        } else {
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(getApplication(), error);
    }

    @Override
    public void onBackPressed() {
        // When the screen was opened from a notification, back goes to the society home with the
        // Helpdesk module at position 0 instead of finishing. With CLEAR_TOP, an existing
        // MySocietyActivity in the task is brought forward and the activities above it are
        // cleared.
        if (fromNotification != null && fromNotification.equals("true")) {
            Intent intent = new Intent(this, MySocietyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("crmItemPosition", 0);
            intent.putExtra("moduleName", "Helpdesk");
            startActivity(intent);
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // Builds the reopen popup. The reopen listener receives the reason field and the
            // dialog so it can read the reason and close the popup.
            case R.id.reopenTXT:

                @SuppressLint("InflateParams") final View addReOpenPopup = LayoutInflater.from(this).inflate
                        (R.layout.reopen_popup, null);

                AlertDialog reopenDialog = new AlertDialog.Builder(this).create();
                reopenDialog.setView(addReOpenPopup);

                TextView cancelTXT = addReOpenPopup.findViewById(R.id.cancelTXT);
                TextView reopenTXT = addReOpenPopup.findViewById(R.id.reopenPOPuTXT);
                EditText reasonEDT = addReOpenPopup.findViewById(R.id.reasonEDT);


                reopenTXT.setOnClickListener(new NewReopenComplaintClickListener
                        (HelpDeskDetailViewActivity.this, reasonEDT, reopenDialog));
                cancelTXT.setOnClickListener(new NewDismissDialogClickListener
                        (HelpDeskDetailViewActivity.this, reopenDialog));

                reopenDialog.show();


                break;
            // Builds the close confirmation popup. Both of its buttons get listeners that hold the
            // dialog.
            case R.id.closeTXT:

                @SuppressLint("InflateParams") final View addClosePopup = LayoutInflater.from(this)
                        .inflate(R.layout.close_popup, null);

                AlertDialog closeDialog = new AlertDialog.Builder(this)
                        .create();
                closeDialog.setView(addClosePopup);

                TextView cancelCloseTXT = addClosePopup.findViewById(R.id.cancelTXT);
                TextView closeCloseTXT = addClosePopup.findViewById(R.id.closeTXT);

                closeCloseTXT.setOnClickListener(new CloseComplaintClickListener
                        (HelpDeskDetailViewActivity.this, closeDialog));
                cancelCloseTXT.setOnClickListener(new CancelDialogClickListener
                        (HelpDeskDetailViewActivity.this, closeDialog));

                closeDialog.show();
                break;
            case R.id.txtAddFeedback:
                showFeedbackDialog(complaint);
                break;
            case R.id.mImageDownload:
                // Without storage permission, this only requests it, and the user must tap again
                // after granting. With permission, it downloads the complaint document at
                // selectedPosition.
                if (!permissionHelper.hasStoragePermission()) {

                    permissionHelper.requestStoragePermission();
                    Log.e("ExternalStorage", " Not Granted");

                } else {

                    Log.e("ExternalStorage", " Granted");

                    AppUtils.downloadFile(HelpDeskDetailViewActivity.this,
                            complaint.getDocuments().get(selectedPosition).getDocument());

                }
                break;
            case R.id.mImageAttachment:
                Intent intent = new Intent(getApplicationContext(), ShowImage.class);
                intent.putExtra("imageUrlString", (String) null);
                startActivity(intent);

                break;
            // The comment dialog gets this activity as its callback. Submitted comments come back
            // through onInfoChanged.
            case R.id.addCommentTXT:

                AddCommentDialog addCommentDialog = new AddCommentDialog();
                addCommentDialog.activityCallback = HelpDeskDetailViewActivity.this;
                addCommentDialog.show(getSupportFragmentManager(), "Show");



            break;
        }
    }

    /**
     * A progress dialog still showing when the activity goes away would leak its window, so it is
     * dismissed on pause and again on stop.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports a screen view to analytics on every resume.
        AnalyticsTracker.trackScreen("HelpDesk Detail");

    }

    @Override
    public void onStop() {
        super.onStop();
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Everything that fetchComplaint and bindComplaint use is set up before the intent is read:
     * the progress dialog, the lists, urlHelper and the views. Moving the intent block earlier
     * would hit null fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_desk_detail_view_new);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_new);
        getSupportActionBar().setTitle(null);
        TextView toolbarTitle = findViewById(R.id.toolbarTitleTXT);
        toolbarTitle.setText(R.string.helpdesk_detail);

        permissionHelper = new PermissionHelper(this);
        staffDataBase = StaffDataBase.getInstance(this);
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        documentList = new ArrayList<>();
        helpdeskDocuments = new ArrayList<>();
        addCommentText = findViewById(R.id.addCommentTXT);
        progressDialog = AppUtils.createCustomDialog(this);
        feedbackLayout = findViewById(R.id.layoutFeedback);
        ratingImageLayout = findViewById(R.id.layoutRatingImage);
        ratingTextLayout = findViewById(R.id.layoutRatingText);
        ratingImage = findViewById(R.id.imgRatingImage);
        ratingLabel = findViewById(R.id.getRatings);
        addFeedbackText = findViewById(R.id.txtAddFeedback);
        ratingText = findViewById(R.id.txtRatingText);
        feedPostedByText = findViewById(R.id.txtFeedPostedByText);
        postedByText = findViewById(R.id.mPostedBy);

        // The constructor's vertical orientation is overridden on the next line, so the document
        // list scrolls horizontally.
        LinearLayoutManager llm = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false);
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        documentsRecycler = (RecyclerView) findViewById(R.id.mRecyclerView);
        documentsRecycler.setLayoutManager(llm);
        // Nested scrolling is turned off so the horizontal list does not compete with the outer
        // NestedScrollView.
        documentsRecycler.setNestedScrollingEnabled(false);
        complaintLogs=new ArrayList<>();
        urlHelper = new AppPreferences(this);
        statusText = findViewById(R.id.mStatusMainLable);
        reopenText = findViewById(R.id.reopenTXT);
        closeText = findViewById(R.id.closeTXT);
        closeReopenHolder = findViewById(R.id.llCloseReopenHolder);
        reopenText.setOnClickListener(this);
        closeText.setOnClickListener(this);
        errorMsgText=findViewById(R.id.errorMsg);
        categoryText = findViewById(R.id.mTextCategory);
        issueCategoryText = findViewById(R.id.mIssueCategory);
        postedOnText = findViewById(R.id.mPostedOn);
        commentContainer = findViewById(R.id.mCommentContainer);
        updatedByText = findViewById(R.id.mUpdatedBy);
        updatedOnText = findViewById(R.id.mUpdatedOn);
        flatNumberText = findViewById(R.id.mFlatNumber);

        detailsScroll = findViewById(R.id.HelpdeskDetails);
        attachmentText = findViewById(R.id.mTextAttachment);
        descriptionText = findViewById(R.id.mIssueDescription);
        complaintTypeText = findViewById(R.id.isComplaintType);
        relatedToText = findViewById(R.id.mTextRelatedTo);

        attachmentLayout = findViewById(R.id.mComplaintAttachment);

        relatedLayout = findViewById(R.id.relatedLayout);
        downloadImage = findViewById(R.id.mImageDownload);

        downloadImage.setOnClickListener(this);

        complaintIdText = findViewById(R.id.mComplaintId);
        assignedToText = findViewById(R.id.mAssignedTo);


        ProgressBar progressBar = findViewById(R.id.mProgressBarView);

        attachmentLayout.setOnClickListener(this);
        addFeedbackText.setOnClickListener(this);
        addCommentText.setOnClickListener(this);

        // An intent with a complaint_id extra fetches the complaint from the server. Otherwise the
        // complaint passed as the "data" parcelable is bound directly with no network call.
        // Without extras, nothing is bound.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("complaint_id")) {
                complaintId = getIntent().getExtras().getString("complaint_id");
                fromNotification = getIntent().getExtras().getString("notification");
                fetchComplaint();
                // Looks up the locally stored notification for this complaint. It is deleted only
                // when the screen was opened from a notification and a matching entry exists.
                NotificationEntity localData = staffDataBase.notificationDao()
                        .findByComplaintId(complaintId);
                Log.d("", "" + localData);
                if (fromNotification != null && fromNotification.equals("true")
                        && localData != null) {
                    staffDataBase.notificationDao().deleteById(
                            localData.notId);
                }
            } else {
                complaint = getIntent().getExtras().getParcelable("data");
                bindComplaint(complaint);

            }
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The toolbar up arrow follows the same path as the back button, including the
        // notification redirect.
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (view.getId() == R.id.attachmentImages) {
            DocumentViewerFragment fragment = new DocumentViewerFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelableArrayList("HELPDESK_DOCUMENT", helpdeskDocuments);
            bundle.putInt("item_position", position);
            fragment.setArguments(bundle);
            fragment.show(getSupportFragmentManager(), "PreviewDialog");
        }
    }

    /**
     * The feedback dialog holds this activity as refreshCallback. A refresh reloads the complaint
     * from the server.
     */
    @Override
    public void onRefresh() {
        fetchComplaint();
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        onResponseReceived();
    }

    /**
     * Records the page for the download action, resets every dot to circle_128 and marks the
     * selected one as a bullet. For example, with three documents and position 2, dots 0 and 1 are
     * plain and dot 2 is the bullet.
     */
    @Override
    public void onPageSelected(int position) {
        selectedPosition = position;
        // With no documents, dotImages may never have been created, so the repaint is skipped.
        if (documentCount != 0) {
            for (int a = 0; a < documentCount; a++) {
                dotImages[a].setImageDrawable(getResources().getDrawable(R.drawable.circle_128));
            }
            dotImages[selectedPosition].setImageDrawable(getResources()
                    .getDrawable(R.drawable.bullet));
        }
    }

    public void onResponseReceived() {

    }

    /**
     * Only page selection is used, so the scroll callbacks required by the pager listener do
     * nothing.
     */
    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
