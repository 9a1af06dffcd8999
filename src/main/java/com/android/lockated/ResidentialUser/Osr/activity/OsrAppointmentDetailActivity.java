/*
 * Shows one OSR appointment, its comment log and the actions on it: adding a comment, cancelling,
 * and scheduling a second visit. The appointment can arrive whole as the parcelable "data" extra
 * and be drawn at once by showAppointment. It can also arrive as only an "osr_id" extra, in which
 * case onRefresh fetches it and onResponse parses and draws it. The detail GET and the comment
 * POST share onResponse and onErrorResponse, and a payload redraws the screen only when it is a
 * full appointment. Back navigation always reopens MySocietyActivity on its "Services" module.
 */
package com.android.lockated.ResidentialUser.Osr.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.android.lockated.model.torvolin.OsrLog;
import com.lockated.android.R;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import app.osr.booking.CancelAppointmentDialog;
import app.osr.booking.OsrFeedbackDialogFragment;
import app.osr.booking.ScheduleSlotDialog;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OsrAppointmentDetailActivity extends AppCompatActivity implements View.OnClickListener,
        OnRefreshListener, Response.ErrorListener, Response.Listener {

    public TextView titleView;
    public TextView dateTimeView;
    public TextView updatedByView;
    public TextView statusView;
    public TextView updatedOnView;
    public TextView idView;

    public TextView typeView;
    public TextView descriptionView;
    public TextView scheduleDateView;
    public TextView scheduleTimeView;
    public TextView assignedToView;
    public TextView paymentMethodView;
    public TextView secondDateView;
    public TextView secondTimeView;
    public TextView commentAddButton, cancelButton;
    public LinearLayout updatedOnLayout;
    public LinearLayout assignLayout;
    public RelativeLayout commentLayout;
    public RelativeLayout secondAptLayout;
    public TextView errorMsgView;
    public TextView scheduleSecondButton;

    /**
     * Created only by postComment; both response callbacks dismiss it when it is non-null, so a
     * detail reload never shows a spinner.
     */
    public ProgressDialog progressDialog;
    public RequestManager request;
    /**
     * Supplies the session token that AppUtils.appendTokenAndBuild appends to each request URL.
     */
    public AppPreferences urlBuilder;
    /**
     * The appointment on screen: onResponse replaces it with each full payload, and onRefresh, the
     * comment post and both dialogs read its id or pass it on.
     */
    public OsrAppointment appointment;

    public LinearLayout commentRowLayout;
    public ViewGroup commentRowView;
    public TextView queryView;
    public TextView generatedByView;
    public EditText commentEditText;
    public LinearLayout commentContainer;
    public LinearLayout scheduleSecondLayout;
    public LinearLayout cancelLayout;

    public OsrFeedbackDialogFragment commentFragment;

    /**
     * Holds only the log entries that have a comment, rebuilt on every showAppointment call; each
     * row's tag is its index in this list.
     */
    public ArrayList<OsrLog> logs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_appointment_detail);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(R.string.osr);

        urlBuilder = new AppPreferences(this);

        titleView = (TextView) findViewById(R.id.txtAppointmentTitle);
        dateTimeView = (TextView) findViewById(R.id.txtAppointmentDateTime);
        updatedByView = (TextView) findViewById(R.id.txtAppointmentUpdatedBy);
        statusView = (TextView) findViewById(R.id.txtAppointmentStatus);
        updatedOnView = (TextView) findViewById(R.id.txtAppointmentUpdatedOn);
        idView = (TextView) findViewById(R.id.txtAppointmentId);

        typeView = (TextView) findViewById(R.id.txtAppointmentType);
        descriptionView = (TextView) findViewById(R.id.txtAppointmentDescription);
        scheduleDateView = (TextView) findViewById(R.id.txtAppointmentScheduleDate);
        scheduleTimeView = (TextView) findViewById(R.id.txtAppointmentScheduleTime);
        assignedToView = (TextView) findViewById(R.id.txtAppointmentAssignedTo);
        paymentMethodView = (TextView) findViewById(R.id.txtAppointmentPaymentMethod);
        secondDateView = (TextView) findViewById(R.id.txtAppointmentSecondDate);
        secondTimeView = (TextView) findViewById(R.id.txtAppointmentSecondTime);
        TextView seconVisitAccept = (TextView) findViewById(R.id.txtAppointmentSecondVisitAccept);
        TextView seconVisitEdit = (TextView) findViewById(R.id.txtAppointmentSecondVisitEdit);
        commentAddButton = (TextView) findViewById(R.id.commentButtonAdd);
        cancelButton = (TextView) findViewById(R.id.mCancelAppointment);

        LinearLayout updatedByLayout = findViewById(R.id.layoutUpdatedBy);
        updatedOnLayout = findViewById(R.id.layoutUpdatedOn);
        assignLayout = findViewById(R.id.assignLayout);
        commentLayout = findViewById(R.id.commentLayout);

        errorMsgView = (TextView) findViewById(R.id.errorMsg);
        scheduleSecondButton = (TextView) findViewById(R.id.txtScheduleSecondApt);

        logs = new ArrayList<>();

        UserSession.getInstance();
        commentEditText = findViewById(R.id.mEditCommentTitle);
        commentContainer = (LinearLayout) findViewById(R.id.mCommentContainer);

        scheduleSecondLayout = (LinearLayout) findViewById(R.id.linearScheduleSecondVisit);
        cancelLayout = (LinearLayout) findViewById(R.id.linearCancelAppointment);

        secondAptLayout = (RelativeLayout) findViewById(R.id.relativeSecondAptLayout);

        commentFragment = new OsrFeedbackDialogFragment();

        scheduleSecondButton.setOnClickListener(this);
        commentAddButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // With no extras at all, appointment stays null and no field is filled.
        if (getIntent().getExtras() != null) {
            appointment = getIntent().getExtras().getParcelable("data");
            // A notification sends only the appointment's id, as "osr_id": the appointment is
            // then fetched by it.
            if (appointment == null && getIntent().getExtras().get("osr_id") != null) {
                appointment = new OsrAppointment();
                // String.valueOf accepts the id whether the extra was stored as a number or as
                // text, so 42 and "42" both give 42; a non-numeric value makes parseInt throw
                // NumberFormatException.
                appointment.id = Integer.parseInt(String.valueOf(getIntent().getExtras().get("osr_id")));
                // The screen stays empty until the detail response arrives and onResponse calls
                // showAppointment.
                onRefresh();
            } else
            showAppointment(appointment);
        }
    }

    /**
     * Fills every view from the model and sets each optional section's visibility from null checks
     * on its field. It runs from onCreate for a parcelled appointment and again after every full
     * payload, so each step must be safe to repeat.
     */
    public final void showAppointment(OsrAppointment appointment) {

        titleView.setText(appointment.getHeading());
        dateTimeView.setText(AppUtils.formatDate(appointment.getCreatedAt()));
        statusView.setText(appointment.getStatusText());
        updatedOnView.setText(AppUtils.formatDate(appointment.getUpdatedAt()));
        // Prefixes the id with "#", so id 42 is shown as "#42".
        idView.setText(AppUtils.newBuilder("#").append(appointment.getId()).toString());

        typeView.setText(appointment.getCategoryName());
        descriptionView.setText(appointment.getSubCategoryName());
        scheduleDateView.setText(appointment.getScheduleDate());
        scheduleTimeView.setText(appointment.getScheduleSlot());
        assignedToView.setText(AppUtils.newBuilder("").append(appointment.getAssignedTo()).toString());
        paymentMethodView.setText(appointment.getPaymentMethod());

        // Without a value the previous text is left in place rather than cleared.
        if (appointment.getLastUpdatedBy() != null) {
            updatedByView.setText(appointment.getLastUpdatedBy());
        }

        if (appointment.getUpdatedAt() != null) {
            updatedOnLayout.setVisibility(View.VISIBLE);
        } else {
            updatedOnLayout.setVisibility(View.GONE);
        }

        if (appointment.getAssignedTo() != null) {
            assignLayout.setVisibility(View.VISIBLE);
        } else {
            assignLayout.setVisibility(View.GONE);
        }
        // The comment section's visibility follows the payment method, not the presence of logs.
        if (appointment.getPaymentMethod() != null) {
            commentLayout.setVisibility(View.VISIBLE);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        if (appointment.isCanScheduleSecond()) {
            scheduleSecondLayout.setVisibility(View.VISIBLE);
        } else {
            scheduleSecondLayout.setVisibility(View.GONE);
        }
        if (appointment.isCanCancelBool()) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        // The empty message depends on the raw log count. For example, with 3 logs of which only 1
        // has a comment, the message is hidden and one row is listed; with 2 logs and no comments,
        // the message is hidden and the list is empty.
        if (appointment.getOsrLogs().size() > 0) {
            errorMsgView.setVisibility(View.GONE);
            // Only log entries that carry a comment are listed
            logs.clear();
            for (int i = 0; i < appointment.getOsrLogs().size(); i++) {
                if (appointment.getOsrLogs().get(i).getComment() != null) {
                    logs.add(appointment.getOsrLogs().get(i));
                }
            }
            // Clearing the old rows first keeps a repeated call from stacking duplicate rows.
            commentContainer.removeAllViews();
            for (int i = 0; i < logs.size(); i++) {
                LayoutInflater layoutInflater = LayoutInflater.from(this);
                // Inflating with attachToRoot false gives the row the container's layout params
                // without adding it; it is added explicitly at index i below.
                commentRowView = (ViewGroup) layoutInflater.inflate(R.layout.osr_comment_row,
                        commentContainer, false);
                commentRowLayout = commentRowView.findViewById(R.id.llComplaintLayout);
                queryView = (TextView) commentRowView.findViewById(R.id.mComplaintQuery);
                generatedByView = (TextView) commentRowView.findViewById(R.id.mComplainQueryGeneratedBy);
                TextView generateOnView = (TextView) commentRowView.findViewById(R.id.mComplainQueryGeneratedOn);
                commentRowLayout.setTag(i);
                queryView.setText(logs.get(i).getComment());
                generatedByView.setText(logs.get(i).getLogBy());
                commentContainer.addView(commentRowView, i);
            }
        } else {
            errorMsgView.setVisibility(View.VISIBLE);
        }

        // The second-visit block appears only once a second date exists, and then shows that date
        // with its slot.
        if (appointment.getSecondDate() != null) {
            secondAptLayout.setVisibility(View.VISIBLE);
            secondDateView.setText(appointment.getSecondDate());
            secondTimeView.setText(appointment.getSecondSlot());
        } else {
            secondAptLayout.setVisibility(View.GONE);
        }


    }

    @Override
    public void onBackPressed() {
        // super finishes this activity first, then MySocietyActivity is started;
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing instance and drops any activities above
        // it in the task.
        super.onBackPressed();

        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The "moduleName" extra tells the opened activity which module to show.
        intent.putExtra("moduleName", "Services");
        startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {

        // Handles the three action buttons; the cancel and second-visit cases each open a dialog
        // that receives the current appointment as the "data" parcelable.
        switch (view.getId()) {
            case R.id.commentButtonAdd:
                String commentTitle;
                commentTitle = commentEditText.getText().toString();
                boolean bPost = false;
                // The field is cleared before the request is built, so the typed text is gone even
                // when nothing is posted or the post fails.
                commentEditText.setText("");
                try {
                    JSONObject jsonComment = new JSONObject();
                    // Builds {"osr_log": {"about": "OsrAppointment", "about_id": id, "comment":
                    // text}}; the comment key is added only for non-empty text.
                    JSONObject jsonObjectMain = new JSONObject();
                    jsonComment.put("about", "OsrAppointment");
                    jsonComment.put("about_id", appointment.getId());
                    if (!TextUtils.isEmpty(commentTitle)) {
                        jsonComment.put("comment", commentTitle);
                        bPost = true;
                    }
                    jsonObjectMain.put("osr_log", jsonComment);
                    Log.e("jsonObjectMain", "" + jsonObjectMain);
                    // Empty input sends nothing and only shows a toast.
                    if (bPost) {
                        postComment(jsonObjectMain);
                    } else {
                        AppUtils.showToast(this, "Nothing To Update");
                    }
                } catch (JSONException e) {
                    Log.e("JSONException", AppUtils.newBuilder("").append(e.getMessage()).toString());
                }
                break;
            case R.id.mCancelAppointment:
                Bundle cBundle = new Bundle();
                cBundle.putParcelable("data", appointment);
                CancelAppointmentDialog cancelAppointmentDialog = new CancelAppointmentDialog();
                cancelAppointmentDialog.setArguments(cBundle);
                // The dialog gets this activity through listFragment, which is typed to accept
                // this activity.
                cancelAppointmentDialog.listFragment = this;
                cancelAppointmentDialog.show(this.getSupportFragmentManager(), "Show");
                break;
            case R.id.txtScheduleSecondApt:
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", appointment);
                ScheduleSlotDialog spaceListDialog = new ScheduleSlotDialog();
                spaceListDialog.setArguments(bundle);
                // The second-visit dialog is wired the same way as the cancel dialog.
                spaceListDialog.listFragment = this;
                spaceListDialog.show(this.getSupportFragmentManager(), "Show");
                break;
        }
    }

    @Override
    public void onRefresh() {

        // Fetches the full appointment by id. This is the path used when only "osr_id" was
        // delivered, and it also serves as this activity's OnRefreshListener callback.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder builder = AppUtils.newBuilder("https://www.service-hub.example/crm/osr_bookings/").
                    append(appointment.getId()).append(".json?token=");
            String url = AppUtils.appendTokenAndBuild(urlBuilder, builder);
            // The regex replaces everything after "token=" with "***", so the session token never
            // reaches the log.
            Log.e("url", "" + url.replaceFirst("token=.*", "token=***"));
            request = RequestManager.getInstance(this);
            // This activity handles both the response and the error; the tag names the request in
            // the queue.
            request.addToRequestQueue("GET_APPOINTMENT_DETAIL", Request.Method.GET, url, null,
                    this, this);
        } else {
            AppUtils.showToast(this, this.getResources().
                    getString(R.string.internet_connection_error));
        }
    }

    /**
     * Posts a new comment log for the appointment, given the JSON built in onClick, and shows a
     * blocking progress dialog until a response or error arrives.
     */
    public final void postComment(JSONObject jsonObject) {

        if (AppUtils.isNetworkAvailable(this)) {
            // The progress dialog is created only for the comment post, not for the detail reload,
            // and is closed when a response reaches onResponse().
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            StringBuilder builder = AppUtils.newBuilder("https://www.service-hub.example/crm/create_osr_log.json?token=");
            String url = AppUtils.appendTokenAndBuild(urlBuilder, builder);
            Log.e("url", "" + url.replaceFirst("token=.*", "token=***"));

            request = RequestManager.getInstance(this);
            request.addToRequestQueue("PUT_REQUEST", Request.Method.POST, url, jsonObject,
                    this, this);
        } else {
            AppUtils.showToast(this, this.getResources().
                    getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onResponse(Object response) {
        // Both requests' responses arrive here and are cast to JSONObject.
        JSONObject jsonObject = (JSONObject) response;

        if (progressDialog != null)
            progressDialog.dismiss();

        Log.e("Response", "" + jsonObject);

        Gson gsonParser = new Gson();

        // Only a full appointment payload replaces the one on screen
        if (jsonObject.has("osr_schedule_id") &&
                jsonObject.has("osr_logs")
                ) {
            // Gson maps the payload onto OsrAppointment. A comment-post response redraws the
            // screen only if it also carries "osr_schedule_id" and "osr_logs"; otherwise the old
            // data stays on screen.
            appointment = gsonParser.fromJson(jsonObject.toString(), OsrAppointment.class);
            showAppointment(appointment);
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Any network or server error ends with the same generic toast and no retry.
        AppUtils.showToast(this, "Something went wrong. Please try again.");

    }
}
