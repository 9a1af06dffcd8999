/*
 * Shows one torvolin request, fetched by the id passed in the intent, fills its detail, payment
 * and comment views, and lets the user add a comment to it. onCreate calls getTorvolinDetail,
 * whose GET reply lands in onResponse. That method fills every field, then either reads the
 * convenience fee from the cached module permissions or sends a second GET under the same TAG and
 * listeners, and that reply returns to onResponse as well. A comment goes from onClick to
 * postComment, whose success handler clears the rows and calls getTorvolinDetail again so the
 * thread is redrawn from the server. The shared progressDialog is shown by getTorvolinDetail and
 * postComment and dismissed by whichever handler receives the reply.
 */
package com.android.lockated.ResidentialUser.Torvolin.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;

import com.android.lockated.model.torvolin.TorvolinRequest;
import com.android.lockated.model.torvolin.OsrLog;
import com.android.lockated.model.modulepermission.LockFee;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Screen for one torvolin request: its details, payment state, convenience fee and comment thread.
 * It is both response and error listener for its own requests, so results come back through onResponse and
 * onErrorResponse.
 */
public class TorvolinDetailActivity extends AppCompatActivity
        implements Response.ErrorListener, Response.Listener,
        View.OnClickListener {

    /**
     * Both the detail GET and the fee GET are queued under this tag with this activity as
     * listener, while a comment POST uses the tag "POST_COMMENT".
     */
    public static final String TAG = TorvolinDetailActivity.class.getSimpleName();

    /**
     * Header, payment and comment-state views, written only from onResponse. commentButtonAdd is a
     * TextView that serves as the send button, and errorMsg is shown in place of the comment list
     * when the request has no logs.
     */
    public TextView mTxtTorvoLinNumber, mTxtTorvoLinTitle, mTxtTorvoLinStatus, mTxtTorvoLinCreate, mTxtTorvoLinStart,
            mTxtTorvoLinUpdate, mTxtTorvoLinEnd, mTxtTorvoLinDescription, commentButtonAdd, errorMsg, mTxtTotalAmount,
            mTxtTotalConvenience, mTxtAmountPaid, mTxtPaymentMode, mTxtPaymentMethod, mTxtPaymentStatus,
            mTxtTransactionId;

    /**
     * Text of the comment to send. It is cleared only after a POST succeeds, so a failed post
     * keeps what the user typed.
     */
    public EditText mEditCommentTitle;
    public ScrollView scrollView;
    /**
     * commentContainer is the wrapper whose visibility is switched against errorMsg.
     * mCommentContainer holds one inflated row per comment and is emptied before each redraw.
     * commentRow only holds the most recently inflated row.
     */
    public LinearLayout commentContainer;
    public ViewGroup mCommentContainer, commentRow;
    public AppPreferences preferences;
    public RequestManager requestManager;
    /**
     * Comments from the latest detail reply that have non-empty text. The list is cleared and
     * refilled each time a reply arrives with at least one log.
     */
    public ArrayList<OsrLog> osrLogs;
    /**
     * Set only from the "id" extra. It forms the path of the detail URL and the about_id of new
     * comments, so it stays null when no extra was passed.
     */
    public String torvolinId = null;
    /**
     * One dialog shared by all requests. Each handler checks for null and isShowing first, because
     * the fee request never shows a dialog.
     */
    public ProgressDialog progressDialog;
    /**
     * Fee taken from the cached module permissions or from the fee endpoint; only its type and
     * rate reach the screen.
     */
    public LockFee lockFee;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getSupportActionBar below returns the toolbar only because setSupportActionBar has
        // already run with it.
        setContentView(com.lockated.android.R.layout.activity_torvolin_detail);

        setSupportActionBar((Toolbar) findViewById(com.lockated.android.R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(com.lockated.android.R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Torvolin Detail");

        // The list is created before any request so that onResponse can clear and refill it.
        osrLogs = new ArrayList<>();
        preferences = new AppPreferences(this);
        scrollView = findViewById(com.lockated.android.R.id.scrollView);
        mTxtTorvoLinNumber = findViewById(com.lockated.android.R.id.mTxtTorvoLinNumber);
        mTxtTorvoLinTitle = findViewById(com.lockated.android.R.id.mTxtTorvoLinTitle);
        TextView mTxtTorvoLinType = findViewById(com.lockated.android.R.id.mTxtTorvoLinType);
        mTxtTorvoLinStatus = findViewById(com.lockated.android.R.id.mTxtTorvoLinStatus);
        mTxtTorvoLinCreate = findViewById(com.lockated.android.R.id.mTxtTorvoLinCreate);
        mTxtTorvoLinStart = findViewById(com.lockated.android.R.id.mTxtTorvoLinStart);
        mTxtTorvoLinUpdate = findViewById(com.lockated.android.R.id.mTxtTorvoLinUpdate);
        mTxtTorvoLinEnd = findViewById(com.lockated.android.R.id.mTxtTorvoLinEnd);
        mTxtTorvoLinDescription = findViewById(com.lockated.android.R.id.mTxtTorvoLinDescription);
        commentButtonAdd = findViewById(com.lockated.android.R.id.commentButtonAdd);
        errorMsg = findViewById(com.lockated.android.R.id.errorMsg);
        mEditCommentTitle = findViewById(com.lockated.android.R.id.mEditCommentTitle);
        commentContainer = findViewById(com.lockated.android.R.id.commentContainer);
        mCommentContainer = findViewById(com.lockated.android.R.id.mCommentContainer);
        mTxtTotalAmount = findViewById(com.lockated.android.R.id.mTxtTotalAmount);
        mTxtTotalConvenience = findViewById(com.lockated.android.R.id.mTxtTotalConvenience);
        mTxtAmountPaid = findViewById(com.lockated.android.R.id.mTxtAmountPaid);
        mTxtPaymentMode = findViewById(com.lockated.android.R.id.mTxtPaymentMode);
        mTxtPaymentMethod = findViewById(com.lockated.android.R.id.mTxtPaymentMethod);
        mTxtPaymentStatus = findViewById(com.lockated.android.R.id.mTxtPaymentStatus);
        mTxtTransactionId = findViewById(com.lockated.android.R.id.mTxtTransactionId);
        // Taps on the send view go to onClick, which validates the text before anything is posted.
        commentButtonAdd.setOnClickListener(this);

        // Without an "id" extra no request is made and the fields keep their layout defaults.
        // torvolinId is also sent as about_id when a comment is posted.
        if (getIntent().getExtras() != null && getIntent().getExtras().containsKey("id")) {
            torvolinId = getIntent().getExtras().getString("id");
            getTorvolinDetail();
        }
    }

    /**
     * The toolbar home arrow reuses onBackPressed, so both ways out of the screen go to
     * MySocietyActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the detail URL from torvolinId, passes it with the preferences to
     * AppUtils.appendTokenAndBuild, and queues a GET whose reply is parsed by the request branch
     * of onResponse. When offline it only shows a toast and opens no dialog. It runs from onCreate
     * and again after each successful comment.
     */
    public final void getTorvolinDetail() {
        if (AppUtils.isNetworkAvailable(TorvolinDetailActivity.this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            String url = "https://www.society-portal.example/torvolin_requests/" + torvolinId + ".json?token=";
            url = AppUtils.appendTokenAndBuild(preferences, AppUtils.newBuilder(url));
            // The regex replaces everything after "token=" up to the next "&", so
            // "…json?token=abc&x=1" is logged as "…json?token=***&x=1".
            Log.e("getTorvolinDetail", "" + url.replaceAll("token=[^&]*", "token=***"));
            requestManager = RequestManager.getInstance(TorvolinDetailActivity.this);
            requestManager.addToRequestQueue(TAG, Request.Method.GET, url, null, this, this);
        } else
            AppUtils.showToast(this, getResources().getString(com.lockated.android.R.string.internet_connection_error));
    }

    /**
     * Failures of all three requests end up here: the detail GET, the fee GET and the comment
     * POST. The fields keep whatever they showed before.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(this, error);
    }

    /**
     * The toolbar home button also ends up here. FLAG_ACTIVITY_CLEAR_TOP finishes any activities
     * above an existing MySocietyActivity, which gets moduleName "Torvolin". finish() removes this
     * screen as well.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("moduleName", "Torvolin");
        startActivity(intent);
        finish();
    }

    /**
     * Success has its own inline listener and does not reach onResponse, while failures still go to
     * onErrorResponse. The
     * dialog is shown before the connection check, so the else branch has to dismiss it.
     */
    public final void postComment(JSONObject jsonObjectMain) {
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        if (AppUtils.isNetworkAvailable(TorvolinDetailActivity.this)) {
            String url = "https://www.society-portal.example/crm/create_osr_log.json?token=";
            url = AppUtils.appendTokenAndBuild(preferences, AppUtils.newBuilder(url));
            Log.e("url", "" + url.replaceAll("token=[^&]*", "token=***"));

            requestManager = RequestManager.getInstance(TorvolinDetailActivity.this);
            // This tag differs from TAG, and the inline listener replaces onResponse for success
            // only.
            requestManager.addToRequestQueue("POST_COMMENT", Request.Method.POST, url, jsonObjectMain, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    JSONObject object = response;
                    AppUtils.logJson("", object, "Response");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    AppUtils.showToast(TorvolinDetailActivity.this, "Comment updated successfully");
                    // Scrolls to the top and clears the rows and the text box, then fetches the
                    // request again so the new comment comes back from the server and is not added
                    // locally.
                    scrollView.fullScroll(ScrollView.FOCUS_UP);
                    mCommentContainer.removeAllViews();
                    mEditCommentTitle.setText("");
                    getTorvolinDetail();
                }
            }, this);
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppUtils.showToast(this, getResources().getString(com.lockated.android.R.string.internet_connection_error));
        }
    }

    /**
     * Only the send view is handled. Its text is checked, wrapped in the osr_log payload and
     * passed to postComment.
     */
    @Override
    public void onClick(View view1) {
        if (view1.getId() == com.lockated.android.R.id.commentButtonAdd) {
            // When AppUtils.getTextLength reports zero, a toast is shown and no request is built.
            if (AppUtils.getTextLength(mEditCommentTitle) != 0) {
                boolean dateset = false;
                try {
                    JSONObject jsonObjecta = new JSONObject();
                    // Payload shape: {"osr_log": {"comment": text, "about": "TorvolinRequest",
                    // "about_id": torvolinId}}.
                    JSONObject jsonObjectMain = new JSONObject();
                    // This second check runs on the raw text. If it is empty, dateset stays false
                    // and "Nothing To Update" is shown in place of a post.
                    if (mEditCommentTitle.getText().toString().length() != 0) {
                        jsonObjecta.put("comment", mEditCommentTitle.getText().toString());
                        jsonObjecta.put("about", "TorvolinRequest");
                        jsonObjecta.put("about_id", torvolinId);
                        dateset = true;
                    }
                    jsonObjectMain.put("osr_log", jsonObjecta);
                    Log.e("jsonObjectMain", "" + jsonObjectMain);

                    if (dateset) {
                        postComment(jsonObjectMain);
                    } else {
                        AppUtils.showToast(this, "Nothing To Update");
                    }
                } catch (Exception e) {
                    Log.e("Exception", "" + "" + e.getMessage());
                }
            } else {
                AppUtils.showToast(TorvolinDetailActivity.this, "Please give appropriate comment");
            }
        }
    }


    /**
     * The detail and fee lookups share TAG and listeners, so two response shapes arrive here. A
     * body with both "code" and "module" is read as a fee record; anything else is parsed as a
     * torvolin request.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        AppUtils.logJson("", object, "Response");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Gson gsonParser = new Gson();
        // Fee branch: "percentage" shows the rate with a percent sign, so rate 2.5 becomes "2.5%",
        // and "fixed" shows the bare rate. A null or any other fee type leaves the view as it was.
        if (object.has("code") && object.has("module")) {
            lockFee = gsonParser.fromJson(object.toString(), LockFee.class);
            if (lockFee.getFeeType() != null && (lockFee.getFeeType().equals("percentage"))) {
                Object obj = lockFee.getFeeType();
                mTxtTotalConvenience.setText(lockFee.getRate() + "%");
            } else if (lockFee.getFeeType() != null && (lockFee.getFeeType().equals("fixed"))) {
                Object obj = lockFee.getFeeType();
                mTxtTotalConvenience.setText("" + lockFee.getRate());
            }
        } else {
            // Request branch: the body is mapped onto TorvolinRequest and each text field falls
            // back to "NA" when it is null.
            TorvolinRequest torvolinRequest = gsonParser.fromJson(object.toString(), TorvolinRequest.class);
            // The id is prefixed with "#", so request 42 shows as "#42".
            mTxtTorvoLinNumber.setText("#" + torvolinRequest.getId());

            if (torvolinRequest.getCategoryName() != null) {
                mTxtTorvoLinTitle.setText(torvolinRequest.getCategoryName());
            } else {
                mTxtTorvoLinTitle.setText("NA");
            }

            // A missing status reads "Pending" instead of "NA".
            if (torvolinRequest.getStatusName() != null) {
                mTxtTorvoLinStatus.setText("" + torvolinRequest.getStatusName());
            } else {
                mTxtTorvoLinStatus.setText("Pending");
            }

            // Created and updated times go through AppUtils.formatDate, while the start and end
            // dates below are shown exactly as received.
            if (torvolinRequest.getCreatedAt() != null) {
                mTxtTorvoLinCreate.setText(AppUtils.formatDate(torvolinRequest.getCreatedAt()));
            } else {
                mTxtTorvoLinCreate.setText("NA");
            }

            if (torvolinRequest.getUpdatedAt() != null) {
                mTxtTorvoLinUpdate.setText(AppUtils.formatDate(torvolinRequest.getUpdatedAt()));
            } else {
                mTxtTorvoLinUpdate.setText("NA");
            }

            if (torvolinRequest.getStartDate() != null) {
                mTxtTorvoLinStart.setText(torvolinRequest.getStartDate());
            } else {
                mTxtTorvoLinStart.setText("NA");
            }

            if (torvolinRequest.getEndDate() != null) {
                mTxtTorvoLinEnd.setText(torvolinRequest.getEndDate());
            } else {
                mTxtTorvoLinEnd.setText("NA");
            }

            if (torvolinRequest.getDescription() != null) {
                mTxtTorvoLinDescription.setText(torvolinRequest.getDescription());
            } else {
                mTxtTorvoLinDescription.setText("NA");
            }

            // "PAY AT SITE" is the exact pay_mode that TorvolinPaymentMethodActivity sends, so the
            // two strings must change together. On this path the transaction id is always "NA" and
            // the method label is the pay mode itself.
            if (torvolinRequest.getPayMode() != null && (torvolinRequest.getPayMode().equals("PAY AT SITE"))) {
                mTxtTotalAmount.setText("" + torvolinRequest.getAmount());
                mTxtPaymentMethod.setText(torvolinRequest.getPayMode());
                // With a payment record, status and method fall back to "NA" when they are null or
                // empty, and the amount paid is the record's total. Here mTxtPaymentMode takes the
                // record's payment method, while the other branch fills it from the record's
                // payment mode.
                if (torvolinRequest.getLockPayment() != null) {
                    mTxtTransactionId.setText("NA");
                    if (torvolinRequest.getLockPayment().getPaymentStatus() != null && !torvolinRequest.getLockPayment().getPaymentStatus().equals("")) {
                        mTxtPaymentStatus.setText(torvolinRequest.getLockPayment().getPaymentStatus());
                    } else {
                        mTxtPaymentStatus.setText("NA");
                    }
                    if (torvolinRequest.getLockPayment().getPaymentMethod() != null && !torvolinRequest.getLockPayment().getPaymentMethod().equals("")) {
                        mTxtPaymentMode.setText(torvolinRequest.getLockPayment().getPaymentMethod());
                    } else {
                        mTxtPaymentMode.setText("NA");
                    }
                    mTxtAmountPaid.setText("" + torvolinRequest.getLockPayment().getTotalAmount());
                } else {
                    mTxtTransactionId.setText("NA");
                    mTxtAmountPaid.setText("0"); // 0 -> Amount paid
                    mTxtPaymentMode.setText("NA"); // NA -> Payment Mode
                    mTxtPaymentMethod.setText(torvolinRequest.getPayMode()); // PAY AT SITE -> Payment Method
                    mTxtPaymentStatus.setText("Pending"); // Pending -> Payment Status
                }
            } else {
                // Any other pay mode, a null one included, takes this branch. The labels come from
                // the payment record when there is one.
                if (torvolinRequest.getLockPayment() != null) {
                    mTxtTotalAmount.setText("" + torvolinRequest.getAmount());
                    if (torvolinRequest.getLockPayment().getPaymentMode() != null && !torvolinRequest.getLockPayment().getPaymentMode().equals("")) {
                        mTxtPaymentMode.setText(torvolinRequest.getLockPayment().getPaymentMode());
                    } else {
                        mTxtPaymentMode.setText("NA");
                    }

                    if (torvolinRequest.getLockPayment().getPaymentStatus() != null && !torvolinRequest.getLockPayment().getPaymentStatus().equals("")) {
                        mTxtPaymentStatus.setText(torvolinRequest.getLockPayment().getPaymentStatus());
                    } else {
                        mTxtPaymentStatus.setText("NA");
                    }

                    if (torvolinRequest.getLockPayment().getPaymentMethod() != null && !torvolinRequest.getLockPayment().getPaymentMethod().equals("")) {
                        mTxtPaymentMethod.setText(torvolinRequest.getLockPayment().getPaymentMethod());
                    } else {
                        mTxtPaymentMethod.setText("NA");
                    }

                    // A non-empty gateway transaction id is shown with "#", so 9087 reads "#9087".
                    if (torvolinRequest.getLockPayment().getPgTransactionId() != null && !torvolinRequest.getLockPayment().getPgTransactionId().equals("")) {
                        mTxtTransactionId.setText("#" + torvolinRequest.getLockPayment().getPgTransactionId());
                    } else {
                        mTxtTransactionId.setText("NA");
                    }

                    mTxtAmountPaid.setText("" + torvolinRequest.getLockPayment().getTotalAmount());

                } else {
                    try {
                        mTxtTotalAmount.setText("" + torvolinRequest.getAmount());
                    } catch (Exception e) {
                        Log.e("Exception", "" + e);
                    }
                    mTxtTransactionId.setText("NA"); // NA -> Transaction Id
                    mTxtPaymentMethod.setText("NA"); // NA -> Payment Method
                    mTxtPaymentMode.setText("NA"); // NA -> Payment Mode
                    mTxtAmountPaid.setText("0"); // 0 -> Amount paid
                    mTxtPaymentStatus.setText("Pending"); // Pending -> Payment Status
                }
            }

            // The fee comes from the cached module permissions when they are loaded. Otherwise it
            // is fetched, and that response re-enters onResponse through the "code"/"module" branch.
            if (ModulePermissions.getInstance().modulePermission != null) {
                // The fee is looked up under ModuleType.FITOUTS, the same module the fetch below
                // asks for with "module=FITOUTS" and the one the payment screen reads.
                lockFee = ModulePermissions.getInstance().findLockFee(ModuleType.FITOUTS);
                if (lockFee.getFeeType() != null && (lockFee.getFeeType().equals("percentage"))) {
                    Object obj = lockFee.getFeeType();
                    mTxtTotalConvenience.setText(lockFee.getRate() + "%");
                } else if (lockFee.getFeeType() != null && (lockFee.getFeeType().equals("fixed"))) {
                    Object obj = lockFee.getFeeType();
                    mTxtTotalConvenience.setText("" + lockFee.getRate());
                }
            } else {
                if (AppUtils.isNetworkAvailable(TorvolinDetailActivity.this)) {
                    String url = "https://www.society-portal.example/module_for_society.json?fee_for_id=";
                    // The URL is built in three parts: "fee_for_id=", then what
                    // AppUtils.appendSocietyId adds along with the module and token parameters,
                    // and last whatever appendTokenAndBuild adds.
                    StringBuilder builder = AppUtils.newBuilder(url);
                    AppUtils.appendSocietyId(preferences, builder, "&module=FITOUTS&token=");
                    url = AppUtils.appendTokenAndBuild(preferences, builder);
                    Log.e("getTorvolinCategory", "" + url.replaceAll("token=[^&]*", "token=***"));
                    requestManager = RequestManager.getInstance(TorvolinDetailActivity.this);
                    // Same TAG and listeners as the detail fetch. The reply is told apart only by
                    // its "code" and "module" keys, and no dialog is shown for this call.
                    requestManager.addToRequestQueue(TAG, Request.Method.GET, url, null, this, this);
                } else
                    AppUtils.showToast(this, getResources().getString(com.lockated.android.R.string.internet_connection_error));
            }

            // Logs with null or empty comment text are dropped. If logs exist but all are empty,
            // the container is still shown with no rows, and errorMsg appears only when the log
            // list itself is empty.
            if (torvolinRequest.getOsrLogs().size() > 0) {
                osrLogs.clear();
                for (int i = 0; i < torvolinRequest.getOsrLogs().size(); i++) {
                    if (torvolinRequest.getOsrLogs().get(i).getComment() != null && !torvolinRequest.getOsrLogs().get(i).getComment().equals("")) {
                        osrLogs.add(torvolinRequest.getOsrLogs().get(i));
                    }
                }
                errorMsg.setVisibility(View.GONE);
                commentContainer.setVisibility(View.VISIBLE);
                // Rows are removed first, so a refetch after posting does not duplicate the
                // thread.
                mCommentContainer.removeAllViews();

                if (osrLogs.size() != 0) {
                    AppUtils.logList(osrLogs, AppUtils.newBuilder(""), "osrLogs.size");
                    for (int i = 0; i < osrLogs.size(); i++) {
                        // Each row is inflated without being attached, then added at index i, so
                        // rows keep the server's order.
                        commentRow = (ViewGroup) LayoutInflater.from(this).inflate(com.lockated.android.R.layout.fragment_comment_row, mCommentContainer, false);
                        LinearLayout commentLayout = commentRow.findViewById(com.lockated.android.R.id.mCommentLayout);
                        android.widget.TextView comment = commentRow.findViewById(com.lockated.android.R.id.mComment);
                        android.widget.TextView commentBy = commentRow.findViewById(com.lockated.android.R.id.mCommentBy);
                        android.widget.TextView commentOn = commentRow.findViewById(com.lockated.android.R.id.mCommentOn);

                        commentLayout.setTag(i);
                        comment.setText(osrLogs.get(i).getComment());
                        commentBy.setText("" + osrLogs.get(i).getLogBy());
                        // The comment time uses AppUtils.formatLogDate, not the formatDate used
                        // for the header dates.
                        commentOn.setText("" + AppUtils.formatLogDate(osrLogs.get(i).getCreatedAt()));

                        mCommentContainer.addView(commentRow, i);
                    }
                } else {
                    AppUtils.logList(osrLogs, AppUtils.newBuilder(""), "osrLogs.size");
                    errorMsg.setVisibility(View.GONE);
                    commentContainer.setVisibility(View.VISIBLE);
                }
            } else {
                commentContainer.setVisibility(View.GONE);
                errorMsg.setVisibility(View.VISIBLE);
            }
        }
    }
}
