/*
 * Shows one service (OSR) appointment to an admin or staff member and lets them update it.
 * onCreate binds the views and reads the stored roles JSON for the "osr_staff" index permission.
 * It then queues two GET requests, one for the setup statuses and one for the society staff list,
 * and takes the appointment from the intent or fetches it by id. Every network reply comes back to
 * the single onResponse, which tells replies apart by the JSON keys they carry, then fills a
 * spinner or rebinds the appointment. Priority, assignee and status changes and comments go out as
 * an osr_log through submitUpdate and putLog. Cancel, second-visit and OTP check-in/out dialogs
 * receive the appointment with this activity as their callback.
 */
package com.android.lockated.Admin.Osr.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import app.osr.booking.CancelAppointmentDialog;
import app.osr.booking.OsrOtpDialog;
import app.osr.booking.ScheduleSlotDialog;
import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AdminSocietyStaffAssign.SocietyStaffAssign;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.android.lockated.model.torvolin.OsrLog;
import com.android.lockated.model.OSR.Setup.OSRCategory;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import app.analytics.AnalyticsTracker;


import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the Volley success and error listener for all its requests. It is also the
 * refresh callback for the dialogs and the listener for every clickable view and spinner, so each
 * callback must work out which source fired it.
 */
public class OsrAdminAppointmentDetailActivity extends AppCompatActivity
        implements View.OnClickListener, OnRefreshListener,
        Response.Listener, Response.ErrorListener, AdapterView.OnItemSelectedListener {

    /**
     * Reassigned from the RequestManager singleton before each request; it holds no state of its
     * own here.
     */
    RequestManager requestManager;
    /**
     * Only putLog sets this dialog, and both response callbacks dismiss it. The null check there
     * covers replies to GETs that were sent before any dialog existed.
     */
    ProgressDialog progressDialog;
    AppPreferences appPreferences;
    /**
     * Starts as the intent parcel or an id-only placeholder. It is replaced by the parsed booking
     * whenever a reply with "osr_schedule_id" and "osr_logs" arrives.
     */
    OsrAppointment appointment;
    TextView titleText, dateTimeText, updatedByText, statusText, updatedOnText,
            idText, typeText, descriptionText, scheduleDateText, scheduleTimeText,
            assignedToText, paymentMethodText, secondDateText, secondTimeText,
            commentAddButton, submitButton, cancelButton, scheduleSecondText,
            commentByText, commentText;
    LinearLayout updatedOnLayout, assignLayout, cancelLayout, commentRowLayout,
            scheduleSecondLayout, assignSpinnerLayout, checkInLayout, checkOutLayout,
            staffCheckInLayout, staffCheckOutLayout;
    Spinner assignToSpinner, statusSpinner, prioritySpinner;
    /**
     * Holds the raw string of the osr_staff "index" permission. Only the exact value "true"
     * switches the screen to staff check-in/out mode; null or any other value leaves the assign
     * spinner showing.
     */
    String viewPermission;
    /**
     * onResponse appends each parsed staff reply here, but only the first element is read when the
     * assignee spinner is filled.
     */
    ArrayList<SocietyStaffAssign> societyStaffAssigns;
    /**
     * These are parallel to the assignee and status adapters: index 0 holds a placeholder 0
     * matching the "Select ..." entry, so a spinner position can be used directly as an index into
     * the id list.
     */
    ArrayList<Integer> staffIds, statusIds;
    ArrayAdapter<String> assigneeAdapter, statusAdapter, priorityAdapter;
    EditText commentInput;
    OSRCategory osrCategory;
    /**
     * Stays null until the user picks a priority other than position 0. submitUpdate only sends it
     * when the spinner is away from position 0.
     */
    String selectedPriority = null;
    /**
     * Only the logs that carry a non-null comment, rebuilt on every bind.
     */
    ArrayList<OsrLog> osrLogs;
    TextView errorMessage, placedByText, flatNumberText, staffCheckInText,
            staffCheckOutText;
    LinearLayout commentContainer;
    RelativeLayout staffCheckLayout, secondAptLayout;
    /**
     * Both start at 0 and keep the last non-placeholder pick even if the user goes back to
     * position 0. submitUpdate therefore checks the spinner's current position rather than these
     * values.
     */
    int selectedStatusId, selectedStaffId = 0;
    private ViewGroup commentRowView;

    /**
     * Switches between two layouts. Staff (viewPermission "true") get the check-in/check-out block
     * and no assign spinner; everyone else gets the assign spinner and no check block.
     */
    private void updateStaffCheckViews() {
        if (viewPermission != null && viewPermission.equals("true")) {
            assignSpinnerLayout.setVisibility(View.GONE);
            staffCheckLayout.setVisibility(View.VISIBLE);
            Log.e("getStaffCheckIn", appointment.getStaffCheckIn() + "");
            Log.e("getStaffCheckOut", appointment.getStaffCheckOut() + "");
            // State one, with neither timestamp: only the check-in action is offered.
            if (appointment.getStaffCheckIn() == null && appointment.getStaffCheckOut() == null) {
                checkInLayout.setVisibility(View.VISIBLE);
                checkOutLayout.setVisibility(View.GONE);
                staffCheckInLayout.setVisibility(View.GONE);
                staffCheckOutLayout.setVisibility(View.GONE);
            } else if (appointment.getStaffCheckIn() != null && appointment.getStaffCheckOut() == null) {
                checkInLayout.setVisibility(View.GONE);
                checkOutLayout.setVisibility(View.VISIBLE);
                staffCheckInLayout.setVisibility(View.VISIBLE);
                staffCheckOutLayout.setVisibility(View.GONE);
            } else {
                checkInLayout.setVisibility(View.GONE);
                checkOutLayout.setVisibility(View.GONE);
                staffCheckInLayout.setVisibility(View.VISIBLE);
                staffCheckOutLayout.setVisibility(View.VISIBLE);
            }
        } else {
            assignSpinnerLayout.setVisibility(View.VISIBLE);
            staffCheckLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the appointment into the views and decides what is visible. It runs after the intent
     * parcel is read and again after each booking reply, so each step sets visibility both ways
     * and clears the comment list before refilling it, which keeps a rebind from piling up old
     * state.
     */
    private void bindAppointment(final OsrAppointment appointment) {
        titleText.setText(appointment.getHeading());
        dateTimeText.setText(AppUtils.formatDashDateWithTime(appointment.getCreatedAt()));
        statusText.setText(appointment.getStatusText());
        updatedOnText.setText(AppUtils.formatDashDateWithTime(appointment.getUpdatedAt()));
        // Prefixes the numeric id, so id 42 shows as "#42".
        idText.setText("#" + appointment.getId());
        typeText.setText(appointment.getCategoryName());
        descriptionText.setText(appointment.getSubCategoryName());
        scheduleDateText.setText(appointment.getScheduleDate());
        scheduleTimeText.setText(appointment.getScheduleSlot());
        // String concatenation turns a null assignee into the text "null". The assign layout is
        // hidden further down in that case, so the text is not seen.
        assignedToText.setText("" + appointment.getAssignedTo());
        paymentMethodText.setText(appointment.getPaymentMethod());
        placedByText.setText(appointment.getPlacedBy());
        flatNumberText.setText(appointment.getFlatNumber());
        updateStaffCheckViews();
        // Updated-by is left as it was when the new value is null. The check-in/out times below
        // are also left alone when empty, so a rebind never blanks an earlier value.
        if (appointment.getLastUpdatedBy() != null) {
            updatedByText.setText(appointment.getLastUpdatedBy());
        }
        if (appointment.getStaffCheckIn() != null && !appointment.getStaffCheckIn().equals("")) {
            staffCheckInText.setText(AppUtils.formatDashDateWithTime(appointment.getStaffCheckIn()));
        }
        if (appointment.getStaffCheckOut() != null && !appointment.getStaffCheckOut().equals("")) {
            staffCheckOutText.setText(AppUtils.formatDashDateWithTime(appointment.getStaffCheckOut()));
        }
        // The same can-cancel flag drives both the cancel layout here and the cancel button near
        // the end of the method.
        if (appointment.isCanCancelBool()) {
            cancelLayout.setVisibility(View.VISIBLE);
        } else {
            cancelLayout.setVisibility(View.GONE);
        }
        if (appointment.isCanScheduleSecond()) {
            scheduleSecondLayout.setVisibility(View.VISIBLE);
        } else {
            scheduleSecondLayout.setVisibility(View.GONE);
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
        // The empty-message test looks at all logs, but only commented logs get rows. If logs
        // exist and none has a comment, both the message and the list stay empty.
        if (appointment.getOsrLogs().size() > 0) {
            errorMessage.setVisibility(View.GONE);
            osrLogs.clear();
            for (int i = 0; i < appointment.getOsrLogs().size(); i++) {
                if (appointment.getOsrLogs().get(i).getComment() != null) {
                    osrLogs.add(appointment.getOsrLogs().get(i));
                }

            }
            // Clearing the container first means rebinding after a refresh replaces the rows
            // instead of adding to them.
            commentContainer.removeAllViews();
            for (int i = 0; i < osrLogs.size(); i++) {
                // Inflated with attachToRoot false so the row can be added at index i itself. The
                // row fields are reused for each iteration and end up pointing at the last row.
                commentRowView = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.osr_comment_row, commentContainer, false);
                commentRowLayout = commentRowView.findViewById(R.id.llComplaintLayout);
                commentText = commentRowView.findViewById(R.id.mComplaintQuery);
                commentByText = commentRowView.findViewById(R.id.mComplainQueryGeneratedBy);
                TextView commentOnText = commentRowView.findViewById(R.id.mComplainQueryGeneratedOn);
                // The tag records the row's position in osrLogs.
                commentRowLayout.setTag(i);
                Log.e("Comment", "" + osrLogs.get(i).getComment());
                commentText.setText(osrLogs.get(i).getComment());
                commentByText.setText(osrLogs.get(i).getLogBy());


                commentContainer.addView(commentRowView, i);
            }

        } else {
            errorMessage.setVisibility(View.VISIBLE);
        }
        Log.e("date", "" + appointment.getSecondDate());
        // The second-visit block is shown only when the booking has a second date; its slot text
        // is copied without a null check.
        if (appointment.getSecondDate() != null) {
            secondAptLayout.setVisibility(View.VISIBLE);
            secondDateText.setText(appointment.getSecondDate());
            secondTimeText.setText(appointment.getSecondSlot());
        } else {
            secondAptLayout.setVisibility(View.GONE);
        }
        if (appointment.isCanCancelBool()) {
            cancelButton.setVisibility(View.VISIBLE);
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // Run again at the end so the staff check layouts reflect the final bound state.
        updateStaffCheckViews();
    }

    /**
     * Builds the request body. Mode 0 (Submit) gathers the spinner fields and mode 1 (Add comment)
     * gathers the comment; any other mode sends nothing. The body always names the appointment and
     * is wrapped as {"osr_log": {...}}. For example, appointment 42 with status position 2 whose
     * id is 5 gives {"osr_log":{"about":"OsrAppointment","about_id":42,"osr_status_id":5}}.
     */
    private void submitUpdate(int i, String comment) {
        try {
            JSONObject jsonObjectMain = new JSONObject();
            JSONObject jsonObjectSon = new JSONObject();
            // Tracks whether at least one real field was added. If none was, the request is
            // skipped and "Nothing To Update" is shown.
            boolean hasAnySelected;

            jsonObjectMain.put("about", "OsrAppointment");
            jsonObjectMain.put("about_id", appointment.getId());
            switch (i) {
                case 0:
                    hasAnySelected = false;
                    // Priority is tested with != 0 while the other two spinners use > 0. A spinner
                    // without an adapter reports position -1, and the > 0 test keeps such spinners
                    // out of the request.
                    if (prioritySpinner.getSelectedItemPosition() != 0) {
                        hasAnySelected = true;
                        jsonObjectMain.put("priority", selectedPriority);
                    }
                    // Assignee and status are only sent when their setup replies have filled the
                    // spinners and a real entry is picked.
                    if (assignToSpinner.getSelectedItemPosition() > 0) {
                        hasAnySelected = true;
                        jsonObjectMain.put("osr_staff_id", selectedStaffId);
                    }
                    if (statusSpinner.getSelectedItemPosition() > 0) {
                        hasAnySelected = true;
                        jsonObjectMain.put("osr_status_id", selectedStatusId);
                    }
                    break;
                case 1:
                    hasAnySelected = false;
                    // An empty or null comment counts as nothing to update.
                    if (!TextUtils.isEmpty(comment)) {
                        hasAnySelected = true;
                        jsonObjectMain.put("comment", comment);
                    }
                    break;
                default:
                    hasAnySelected = false;
                    break;
            }
            jsonObjectSon.put("osr_log", jsonObjectMain);
            Log.e("jsonObjectMain", "" + jsonObjectSon);
            if (hasAnySelected) {
                putLog(jsonObjectSon);
            } else {
                AppUtils.showToast(OsrAdminAppointmentDetailActivity.this, "Nothing To Update");
            }
        } catch (JSONException e) {
            Log.e("JSONException", "" + e.getMessage());
        }
    }

    /**
     * Posts the osr_log body with the stored token as a query parameter. A modal progress dialog
     * stays up until onResponse or onErrorResponse dismisses it; with no network, only a toast is
     * shown.
     */
    private void putLog(JSONObject osrObject) {
        if (AppUtils.isNetworkAvailable(this)) {
            progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
            StringBuilder urlBuilder = new StringBuilder("https://www.servicehub.example/crm/create_osr_log.json?token=");
            String url = urlBuilder.append(appPreferences.getToken()).toString();
            Log.e("url", "" + url);
            requestManager = RequestManager.getInstance(this);
            // The reply goes to onResponse, which rebinds only if the body has the booking keys;
            // otherwise it just dismisses the dialog.
            requestManager.addToRequestQueue("PUT_REQUEST", Request.Method.POST, url, osrObject, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }


    @Override
    public void onBackPressed() {
        // The "from" extra decides the screen to return to. "admin" goes to AdminActivity at
        // position 5; "user", or none (a notification), goes to MySocietyActivity on its Services
        // module.
        if (!"admin".equals(getIntent().getExtras().getString("from"))) {
            Intent mIntent = new Intent(getApplicationContext(), MySocietyActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("moduleName", "Services");
            startActivity(mIntent);
            finish();
        } else {
            Intent mIntent = new Intent(getApplicationContext(), AdminActivity.class);
            mIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mIntent.putExtra("AdminActivityPosition", 5);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Routes clicks by view id. The cancel, second-visit and OTP dialogs all get the appointment
     * as a "data" parcelable, and this activity is set as each dialog's callback.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.commentButtonAdd:
                // The input is cleared before sending, so the text is gone even if the request is
                // skipped for an empty comment or a lost connection.
                String comment = commentInput.getText().toString();
                commentInput.setText("");
                submitUpdate(1, comment);
                break;
            case R.id.submitButton:
                // Mode 0 reads the spinners' current positions, not the text field.
                submitUpdate(0, null);
                break;
            case R.id.mCancelAppointment:
                bundle = new Bundle();
                bundle.putParcelable("data", appointment);
                CancelAppointmentDialog cancelAppointmentDialog = new CancelAppointmentDialog();
                cancelAppointmentDialog.setArguments(bundle);
                cancelAppointmentDialog.listFragment = this;
                cancelAppointmentDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.txtScheduleSecondApt:
                bundle = new Bundle();
                bundle.putParcelable("data", appointment);
                ScheduleSlotDialog scheduleSlotDialog = new ScheduleSlotDialog();
                scheduleSlotDialog.setArguments(bundle);
                scheduleSlotDialog.listFragment = this;
                scheduleSlotDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.checkInLayout:
                bundle = new Bundle();
                // The "from" argument is the only thing that tells the shared OTP dialog whether
                // this is a check-in or a check-out.
                bundle.putString("from", "check_in");
                bundle.putParcelable("data", appointment);
                OsrOtpDialog otpDialog = new OsrOtpDialog();
                otpDialog.setArguments(bundle);
                otpDialog.refreshCallback = this;
                otpDialog.show(getSupportFragmentManager(), "Show");
                break;
            case R.id.checkOutLayout:
                bundle = new Bundle();
                bundle.putString("from", "check_out");
                bundle.putParcelable("data", appointment);
                OsrOtpDialog otpDialog1 = new OsrOtpDialog();
                otpDialog1.setArguments(bundle);
                otpDialog1.refreshCallback = this;
                otpDialog1.show(getSupportFragmentManager(), "Show");
                break;
        }
    }


    /**
     * Order matters: views and adapters must exist before the permission parse, the requests and
     * the bind use them. The two setup GETs are queued before the appointment is bound, and their
     * replies can arrive in any order.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_appointment_detail);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle(R.string.osr);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        appPreferences = new AppPreferences(OsrAdminAppointmentDetailActivity.this);
        titleText = findViewById(R.id.txtAppointmentTitle);
        dateTimeText = findViewById(R.id.txtAppointmentDateTime);
        updatedByText = findViewById(R.id.txtAppointmentUpdatedBy);
        statusText = findViewById(R.id.txtAppointmentStatus);
        updatedOnText = findViewById(R.id.txtAppointmentUpdatedOn);
        idText = findViewById(R.id.txtAppointmentId);
        typeText = findViewById(R.id.txtAppointmentType);
        descriptionText = findViewById(R.id.txtAppointmentDescription);
        scheduleDateText = findViewById(R.id.txtAppointmentScheduleDate);
        scheduleTimeText = findViewById(R.id.txtAppointmentScheduleTime);
        assignedToText = findViewById(R.id.txtAppointmentAssignedTo);
        paymentMethodText = findViewById(R.id.txtAppointmentPaymentMethod);
        secondDateText = findViewById(R.id.txtAppointmentSecondDate);
        secondTimeText = findViewById(R.id.txtAppointmentSecondTime);
        TextView secondVisitAcceptText = findViewById(R.id.txtAppointmentSecondVisitAccept);
        TextView secondVisitEditText = findViewById(R.id.txtAppointmentSecondVisitEdit);
        commentAddButton = findViewById(R.id.commentButtonAdd);
        submitButton = findViewById(R.id.submitButton);
        cancelButton = findViewById(R.id.mCancelAppointment);
        errorMessage = findViewById(R.id.errorMsg);
        scheduleSecondText = findViewById(R.id.txtScheduleSecondApt);
        TextView AssignedHeading = findViewById(R.id.mAssignedTo);
        TextView PriorityHedaing = findViewById(R.id.isPriorityTextLable);
        placedByText = findViewById(R.id.txtAppointntmentPlacedBy);
        flatNumberText = findViewById(R.id.txtAppointntmentUserFlat);
        assignLayout = findViewById(R.id.assignLayout);
        LinearLayout createdLayout = findViewById(R.id.createdLayout);
        assignSpinnerLayout = findViewById(R.id.layoutAssignSpinner);
        staffCheckInLayout = findViewById(R.id.staffCheckInLayout);
        staffCheckOutLayout = findViewById(R.id.staffCheckOutLayout);
        checkInLayout = findViewById(R.id.checkInLayout);
        checkOutLayout = findViewById(R.id.checkOutLayout);
        staffCheckInText = findViewById(R.id.txtstaffCheckIn);
        staffCheckOutText = findViewById(R.id.txtstaffCheckOut);
        TextView CheckOutText = findViewById(R.id.txtCheckOut);
        TextView CheckInText = findViewById(R.id.txtCheckIn);
        assignToSpinner = findViewById(R.id.mSpinnerAssignTo);
        prioritySpinner = findViewById(R.id.mSpinnerPriority);
        statusSpinner = findViewById(R.id.mSpinnerStatus);
        statusAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        assigneeAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        assigneeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The priority adapter is filled from resources straight away, so its spinner always has
        // items. The status and assignee adapters start empty and are filled by onResponse.
        priorityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.priority));
        prioritySpinner.setAdapter(priorityAdapter);
        LinearLayout updatedByLayout = findViewById(R.id.layoutUpdatedBy);
        updatedOnLayout = findViewById(R.id.layoutUpdatedOn);
        statusIds = new ArrayList<>();
        staffIds = new ArrayList<>();
        societyStaffAssigns = new ArrayList<>();
        osrLogs = new ArrayList<>();
        UserSession userSession = UserSession.getInstance();
        commentInput = findViewById(R.id.mEditCommentTitle);
        commentContainer = findViewById(R.id.mCommentContainer);
        scheduleSecondLayout = findViewById(R.id.linearScheduleSecondVisit);
        cancelLayout = findViewById(R.id.linearCancelAppointment);
        secondAptLayout = findViewById(R.id.relativeSecondAptLayout);
        staffCheckLayout = findViewById(R.id.relativeStaffCheck);

        scheduleSecondText.setOnClickListener(this);
        assignToSpinner.setOnItemSelectedListener(this);
        prioritySpinner.setOnItemSelectedListener(this);
        statusSpinner.setOnItemSelectedListener(this);
        submitButton.setOnClickListener(this);
        commentAddButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        checkInLayout.setOnClickListener(this);
        checkOutLayout.setOnClickListener(this);

        // Of the "osr_staff" section only the "index" permission decides the staff check views
        if (appPreferences.getRolesJson() != null && !appPreferences.getRolesJson().equals("blank")) {
            try {
                // Any missing key or malformed entry throws a JSONException that ends the scan.
                // viewPermission then keeps whatever it had, null if nothing was found yet, and
                // the assign spinner is shown.
                JSONObject obj = new JSONObject(appPreferences.getRolesJson());
                // Each entry in the permissions array is checked for section "osr_staff" and a
                // permission object with an index key; the loop keeps going, so a later matching
                // entry overwrites viewPermission.
                for (int i = 0; i < obj.getJSONArray(getResources().getString(R.string.permissions_value)).length(); i++) {
                    JSONObject permiObj = obj.getJSONArray(getResources().getString(R.string.permissions_value)).getJSONObject(i);

                    if (permiObj.has(getResources().getString(R.string.section_value))
                            && permiObj.getString(
                                    getResources().getString(R.string.section_value)).equals("osr_staff")
                            && permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                            .has(getResources().getString(R.string.index_value))) {

                        String createPermission;
                        String updatePermission;
                        String editPermission;
                        String showPermission;

                        if (permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                                .has("create")) {
                            createPermission = permiObj
                                    .getJSONObject(getResources().getString(R.string.permission_value))
                                    .getString("create");
                        }

                        if (permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                                .has("index")) {
                            viewPermission = permiObj
                                    .getJSONObject(getResources().getString(R.string.permission_value))
                                    .getString("index");
                        }

                        if (permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                                .has("update")) {
                            updatePermission = permiObj
                                    .getJSONObject(getResources().getString(R.string.permission_value))
                                    .getString("update");
                        }

                        if (permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                                .has("edit")) {
                            editPermission = permiObj
                                    .getJSONObject(getResources().getString(R.string.permission_value))
                                    .getString("edit");
                        }

                        if (permiObj.getJSONObject(getResources().getString(R.string.permission_value))
                                .has("show")) {
                            showPermission = permiObj
                                    .getJSONObject(getResources().getString(R.string.permission_value))
                                    .getString("show");
                        }

                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Fetches the OSR setup. Its reply carries "osr_statuses" and "osr_categories" and fills
        // the status spinner.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.servicehub.example/crm/admin/osr_setup.json?token=");
            String url = urlBuilder.append(appPreferences.getToken()).toString();
            Log.e("getSetupDetails", "" + url);
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue("GET_REQUEST", Request.Method.GET, url,
                    null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
        // Fetches the society's staff by society id and token. Its reply carries "society_staffs"
        // and fills the assignee spinner.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder staffUrlBuilder = new StringBuilder();
            staffUrlBuilder.append("https://www.servicehub.example/all_staff.json?society_id=");
            staffUrlBuilder.append(appPreferences.getSocietyId()).append("&token=");
            String url = staffUrlBuilder.append(appPreferences.getToken()).toString();
            Log.e("getSocietyStaffAssign url", "" + url);
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue("GET_REQUEST", Request.Method.GET, url,
                    null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));

        }
        if (getIntent().getExtras() != null) {
            appointment = getIntent().getExtras().getParcelable("data");
            // A notification sends only the appointment's id, as "osr_id": the appointment is
            // then fetched by it.
            if (appointment == null && getIntent().getExtras().get("osr_id") != null) {
                appointment = new OsrAppointment();
                // String.valueOf before parsing accepts the id whether the extra was stored as a
                // number or as text; for example "15" becomes id 15. Only the id is set, and
                // everything else comes from the reply to onRefresh.
                appointment.id = Integer.parseInt(String.valueOf(getIntent().getExtras().get("osr_id")));
                onRefresh();
            } else
            bindAppointment(appointment);
        }
    }

    /**
     * Copies a spinner pick into the selected-id fields. Position 0, the placeholder, is ignored,
     * so a real pick is kept until another real pick replaces it. For example, staffIds [0, 7, 9]
     * and position 2 give selectedStaffId 9.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View parentView, int position, long id) {
        if (parent.getId() == R.id.mSpinnerAssignTo) {
            if (position != 0) {
                Log.e("mSpinnerAssignTo", "" + parent.getSelectedItem());
                selectedStaffId = staffIds.get(position);

            }
        } else if (parent.getId() == R.id.mSpinnerPriority) {
            if (position != 0) {
                Log.e("mSpinnerPriority", "" + parent.getSelectedItem());
                // The priority is sent as the spinner's display text, not as an index.
                selectedPriority = parent.getSelectedItem().toString();

            }
        } else if (parent.getId() == R.id.mSpinnerStatus) {
            if (position != 0) {
                Log.e("mSpinnerPriority", "" + parent.getSelectedItem());
                selectedStatusId = statusIds.get(position);

            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * The toolbar home arrow uses the same "from"-based routing as the back button.
     */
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
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Service Detail");
    }

    /**
     * Fetches a single booking by the current appointment's id, so appointment must already hold
     * an id. The reply has "osr_schedule_id" and "osr_logs" and is rebound by onResponse.
     */
    @Override
    public void onRefresh() {
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder urlBuilder = new StringBuilder("https://www.servicehub.example/crm/osr_bookings/");
            urlBuilder.append(appointment.getId()).append(".json?token=");

            String url = urlBuilder.append(appPreferences.getToken()).toString();
            Log.e("url", "" + url);
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue("GET_REQUEST", Request.Method.GET, url,
                    null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * One handler serves every request, so it picks the branch by which keys the JSON has. A reply
     * that matches none of the branches only dismisses the progress dialog.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.e("Response", "" + jsonObject);
        Gson gson = new Gson();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (jsonObject.has("society_staffs")) {
            SocietyStaffAssign societyStaffAssign = gson.fromJson(jsonObject.toString(), SocietyStaffAssign.class);
            this.societyStaffAssigns.add(societyStaffAssign);
            try {
                // The placeholder label and staffIds' leading 0 are added together so that adapter
                // positions and id indexes stay aligned. Any error partway through the loop leaves
                // both lists with the same number of entries added so far.
                assigneeAdapter.add("Select Assignee");
                staffIds.add(0, 0);
                // Always reads the first stored staff reply, whichever reply has just been
                // appended.
                for (int i = 0; i < societyStaffAssigns.get(0).getSocietyStaffs().size(); i++) {
                    assigneeAdapter.add(societyStaffAssigns.get(0).getSocietyStaffs().get(i).getFirstName()
                            + " " + societyStaffAssigns.get(0).getSocietyStaffs().get(i).getLastName());
                    staffIds.add(societyStaffAssigns.get(0).getSocietyStaffs().get(i).getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            assignToSpinner.setAdapter(assigneeAdapter);
        } else if (jsonObject.has("osr_statuses") && jsonObject.has("osr_categories")) {
            // Same alignment as for staff: "Select Status" at position 0 pairs with id 0, and each
            // status name is added together with its id.
            statusAdapter.add("Select Status");
            statusIds.add(0);
            osrCategory = gson.fromJson(jsonObject.toString(), OSRCategory.class);

            // With an empty status list the adapter is never attached, so the status spinner
            // reports position -1 and submitUpdate never sends a status.
            if (osrCategory.getOsrStatuses().size() != 0) {

                for (int i = 0; i < osrCategory.getOsrStatuses().size(); i++) {
                    statusAdapter.add(osrCategory.getOsrStatuses().get(i).getName());
                    statusIds.add(osrCategory.getOsrStatuses().get(i).getId());
                }

                statusSpinner.setAdapter(statusAdapter);
                statusAdapter.notifyDataSetChanged();


            }

        } else if (jsonObject.has("osr_schedule_id") && jsonObject.has("osr_logs")) {
            // The whole booking is re-parsed and replaces the field, so the dialogs opened
            // afterwards get the fresh parcel.
            appointment = gson.fromJson(jsonObject.toString(), OsrAppointment.class);
            bindAppointment(appointment);

        }

    }

    /**
     * Errors only dismiss the progress dialog: no message is shown and the screen keeps its
     * current data.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }
}
