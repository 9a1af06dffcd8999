/*
 * Shows an admin the full detail of one facility booking and lets them edit its status, cancel it
 * or share it. The booking comes either as a parcelled FacilityBooking in the launching intent or,
 * when only an id is passed, is fetched as JSON with Volley and parsed with Gson. Both paths end
 * in bindBooking, which fills every view and decides which sections are visible. The edit and
 * cancel dialogs get this activity as their refresh callback, so onRefresh fetches the same
 * booking id again and rebinds it. Back navigation always returns to AdminActivity, with extras
 * that depend on the launching screen.
 */
package com.android.lockated.Admin.Facility.activity;

import com.android.lockated.Admin.AdminActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnRefreshListener;
import app.network.RequestManager;
import app.session2.AppPreferences;
import com.android.lockated.model.facility.Facilitylist.FacilityBooking;
import com.android.lockated.model.facility.Facilitylist.Lock_Payment;
import com.android.lockated.model.torvolin.OsrLog;
import app.facility.booking.CancelBookingDialogFragment;
import app.facility.booking.UpdateStatusDialog;
import app.analytics.AnalyticsTracker;
import app.ui.misc.AppUtils;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.util.ArrayList;

import org.json.JSONObject;

public class AdminFacilityBookedDetailActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener, View.OnClickListener, OnRefreshListener {

    /**
     * Used as the Volley request tag for every request this screen queues.
     */
    public static final String TAG = AdminFacilityBookedDetailActivity.class.getSimpleName();

    public AppPreferences helper;

    /**
     * Numeric id of the booking being shown, as text. It is set from the "facility_id" extra or by
     * bindBooking, and onClick parses it with Integer.parseInt, so it must hold digits whenever a
     * button is tapped.
     */
    public String bookingId;

    public RequestManager requestManager;

    public TextView facilityId, cancelledBy, cancelledOn;
    public TextView noOfPersons;
    public TextView tentativePrice;
    public TextView createdAt;
    public TextView facilityTitle;
    public TextView facilityType;
    public TextView bookedBy;
    public TextView paymentMode;
    public TextView paymentStatus;
    public TextView facilityDate;
    public TextView amountPaid;
    public TextView transactionNo;
    public TextView facilitySlot;
    public TextView currentStatus;
    public TextView memberCount;
    public TextView cancelButton;
    public TextView cancelReason;
    public ImageView editImage;
    public RelativeLayout cancelLayout;
    public RelativeLayout fourAptLayout;
    public RecyclerView memberRecyclerView;
    public LinearLayout requestedFacilityLayout;
    public TextView txtDepositeAmnt;
    public LinearLayout txtDepositeAmntLL;
    public RelativeLayout notesLayout;
    public TextView notes;
    public LinearLayout rejectedReasonLayout;
    public TextView rejectedReason;

    public LinearLayout refundLLLMAIN;
    public TextView refundAmountTXT;
    public TextView refundModeTXT;
    public TextView refundTransactionNoTXT;
    public TextView refundNotesTXT;
    public TextView refundByTXT;
    public TextView refundOnTXT;

    public TextView shareButton;

    public LinearLayout linearShare;

    public LinearLayout cancelReasonLayout;


    //Total Price TextView
    public TextView totalPrice;



    public LinearLayout memberLayout, nonMemberLayout, guestLayout, tenantLayout;

    public TextView memberAdult;
    public TextView memberChild;
    public TextView nonMemberAdult;
    public TextView nonMemberChild;
    public TextView guestAdult;
    public TextView guestChild;
    public TextView tenantAdult;
    public TextView tenantChild;
    public TextView adultTotal;
    public TextView childTotal;

    /**
     * Running sums for the adult and child charges of the booked members. bindBooking resets the
     * two parts to 0 before summing, so binding again after a refresh does not count twice.
     */
    public float adultCharge, childCharge, totalCharge;





    /**
     * The booking currently bound. On the fetch path it stays null until onResponse parses the
     * reply, and the share text is built from it.
     */
    public FacilityBooking booking;

    /**
     * The "from" extra, set only on the parcel path. onBackPressed compares it with "admin_role"
     * to choose the extras it sends back.
     */
    public String sourceScreen;

    /**
     * Sets up the toolbar with a custom back icon, looks up every view once, and wires the click
     * listeners before any booking is bound. The views must exist before fetchBooking or
     * bindBooking runs, because both write to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_admin_booked_facility_detail);
        AnalyticsTracker.trackScreen("Booked Facility Details");

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Facility Details");

        helper = new AppPreferences(this);

        facilityId = findViewById(R.id.txtFacilityId);
        facilityTitle = findViewById(R.id.txtFacilityTitle);
        createdAt = findViewById(R.id.txtFacilityCreatedAt);
        facilityType = findViewById(R.id.txtFacilityType);
        bookedBy = findViewById(R.id.txtFacilityBookedBy);
        paymentMode = findViewById(R.id.txtPaymentMode);
        paymentStatus = findViewById(R.id.txtPaymentStatus);
        facilityDate = findViewById(R.id.txtFacilityDate);
        amountPaid = findViewById(R.id.txtAmountPaid);
        transactionNo = findViewById(R.id.txtTransactionNo);
        facilitySlot = findViewById(R.id.txtFacilitySlot);
        currentStatus = findViewById(R.id.txtCurrentStatus);
        memberCount = findViewById(R.id.txtMemberCount);
        cancelReason = findViewById(R.id.txtCancelReason);
        noOfPersons = findViewById(R.id.txtNoOfPerson);
        tentativePrice = findViewById(R.id.txtTentativePrice);
        cancelButton = findViewById(R.id.txtCancel);
        editImage = findViewById(R.id.imgEdit);
        cancelLayout = findViewById(R.id.relativeCancel);
        fourAptLayout = findViewById(R.id.relativeFourAptLayout);
        memberRecyclerView = findViewById(R.id.mMemberRecyclerView);
        requestedFacilityLayout = findViewById(R.id.linearRequestedFacility);
        txtDepositeAmntLL = findViewById(R.id.txtDepositeAmntLL);
        txtDepositeAmnt = findViewById(R.id.txtDepositeAmnt);
        refundLLLMAIN = findViewById(R.id.refundLLLMAIN);
        refundAmountTXT = findViewById(R.id.refundAmountTXT);
        refundModeTXT = findViewById(R.id.refundModeTXT);
        refundTransactionNoTXT = findViewById(R.id.refundTransactionNoTXT);
        refundNotesTXT = findViewById(R.id.refundNotesTXT);
        refundByTXT = findViewById(R.id.refundByTXT);
        refundOnTXT = findViewById(R.id.refundOnTXT);
        rejectedReasonLayout = findViewById(R.id.rejectedReasonLLL);
        rejectedReason = findViewById(R.id.rejectedReasonTXT);
        memberLayout = findViewById(R.id.memberLayout);
        nonMemberLayout = findViewById(R.id.nonMemberLayout);
        guestLayout = findViewById(R.id.guestLayout);
        tenantLayout = findViewById(R.id.tenantLayout);
        linearShare = findViewById(R.id.linearShare);

        //Member
        memberAdult = findViewById(R.id.txtMemberAdult);
        memberChild = findViewById(R.id.txtMemberChild);

        //Non Member
        nonMemberAdult = findViewById(R.id.txtNonMemberAdult);
        nonMemberChild = findViewById(R.id.txtNonMemberChild);

        //Guest
        guestAdult = findViewById(R.id.txtGuestAdult);
        guestChild = findViewById(R.id.txtGuestChild);

        //Tenant
        tenantAdult = findViewById(R.id.txtTenantAdult);
        tenantChild = findViewById(R.id.txtTenantChild);

        totalPrice = findViewById(R.id.txtTotalPrice);

        shareButton = (TextView) findViewById(R.id.txtShare);

        adultTotal = findViewById(R.id.adultTotal);
        childTotal = findViewById(R.id.childTotal);


        cancelledBy = findViewById(R.id.txtCancelledBy);
        cancelledOn = findViewById(R.id.txtCancelledOn);
        cancelReasonLayout = findViewById(R.id.cancelReasonLayout);
        notesLayout = findViewById(R.id.relativeNotesLayout);
        notes = findViewById(R.id.txtNotes);


        // Vertical list layout for the member list view.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        memberRecyclerView.setLayoutManager(linearLayoutManager);
        // All three clickable views share this activity as listener, and onClick tells them apart
        // by view id.
        editImage.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        // A "facility_id" extra means only the id is known, so the booking is loaded over the
        // network. Otherwise a parcelled booking under "data" is bound at once. With no extras at
        // all, nothing is bound and bookingId stays null.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("facility_id")) {
                bookingId = getIntent().getExtras().getString("facility_id");
                fetchBooking(bookingId);
            } else {
                booking = getIntent().getExtras().getParcelable("data");
                sourceScreen = getIntent().getExtras().getString("from");
                Log.e("from admin", "" + sourceScreen);
                bindBooking(booking);
            }
        }
    }

    /**
     * Queues a GET for the booking's JSON detail. Because this activity is both the success and
     * error listener, the result arrives in onResponse or onErrorResponse on the main thread.
     * Without a network connection it only shows a message and leaves the screen as it was.
     */
    public void fetchBooking(String id) {
        if (AppUtils.isNetworkAvailable(this)) {
            String url = "https://www.portal.example/crm/admin/facility_bookings/" + id + ".json";
            // log the endpoint without the token
            Log.e("url", "" + url);
            // The session token from AppPreferences is sent as a query parameter and is added
            // after the URL is logged.
            url = url + "?token=" + helper.getToken();
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue(TAG, Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showMessage(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Copies every field of the booking into the views and sets visibility for the
     * rejected-reason, edit, share, requested-facility, deposit, refund, cancel, notes,
     * cancel-reason and member-breakdown sections. It expects the booking, its facility type, its
     * current status and its booked-members list to be non-null, because they are dereferenced
     * without checks. Several views are written twice; the later, guarded write wins.
     */
    public final void bindBooking(FacilityBooking facilityBooking) {
        // Refreshes bookingId from the bound booking, so the dialogs and onRefresh act on the
        // booking that is actually shown.
        bookingId = String.valueOf(facilityBooking.getId());
        facilityId.setText("" + facilityBooking.getId());
        facilityTitle.setText(facilityBooking.getFacilityName());
        noOfPersons.setText("" + facilityBooking.getPersonNo());
        tentativePrice.setText(getResources().getString(R.string.rupees_symbol) + " " + facilityBooking.getTentativePrice());

        createdAt.setText(AppUtils.formatDateTime(facilityBooking.getCreatedAt()));
        facilityType.setText(facilityBooking.getFacType());
        bookedBy.setText(facilityBooking.getPlacedBy() + " / " + facilityBooking.getFlatNumber());
        paymentStatus.setText(facilityBooking.getPgState());
        facilitySlot.setText(facilityBooking.getShowSchedule());
        currentStatus.setText(facilityBooking.getCurrentStatus());
        memberCount.setText("" + facilityBooking.getMemberCount());
        paymentMode.setText(facilityBooking.getPaymentMethod());
        transactionNo.setText(facilityBooking.getPgTransactionId());
        // Always writes the comment here. The cancel-reason row further down decides whether it is
        // visible.
        cancelReason.setText(facilityBooking.getComment());
        amountPaid.setText(getResources().getString(R.string.rupees_symbol) + " " + facilityBooking.getAmountPaid());
        facilityDate.setText(AppUtils.formatDate(facilityBooking.getStartdate()));

        ArrayList<OsrLog> osrLogsArrayList = facilityBooking.getOsrLogs();

        // The rejection reason is the comment of the first OSR log entry, and it is shown only
        // when the status equals "Rejected" ignoring case. An empty or null log list hides the
        // row.
        if (osrLogsArrayList != null && osrLogsArrayList.size() > 0) {
            if (facilityBooking.getCurrentStatus().equalsIgnoreCase("Rejected")) {
                rejectedReasonLayout.setVisibility(View.VISIBLE);
                rejectedReason.setText(osrLogsArrayList.get(0).getComment());
            } else {
                rejectedReasonLayout.setVisibility(View.GONE);
            }
        }else {
            rejectedReasonLayout.setVisibility(View.GONE);
        }

        // Bookable facilities hide the edit icon. The status check further down runs later and
        // also hides it for Cancelled or Rejected bookings, whatever the type.
        if (facilityBooking.getFacType().equalsIgnoreCase("Bookable")) {
            editImage.setVisibility(View.GONE);
        } else {
            editImage.setVisibility(View.VISIBLE);
        }

        // Cancelled-by and cancelled-on are written only when present. Otherwise the views keep
        // whatever text they already had.
        if (facilityBooking.getCanceledBy() != null)
            cancelledBy.setText("" + facilityBooking.getCanceledBy());

        if (facilityBooking.getCancelledOn() != null)
            cancelledOn.setText(AppUtils.formatDateTime(facilityBooking.getCancelledOn()));

        // Overwrites the transaction number written earlier, showing "NA" when there is none.
        if (facilityBooking.getPgTransactionId() != null) {
            transactionNo.setText(facilityBooking.getPgTransactionId());
        } else
            transactionNo.setText("NA");

        // Sharing is offered only for a booking that has not timed out and whose status is exactly
        // "Confirmed". This check is case-sensitive, unlike the "Rejected" check above.
        if (!facilityBooking.isTimeOut() && facilityBooking.getCurrentStatus().equals("Confirmed")) {
            linearShare.setVisibility(View.VISIBLE);
        } else
            linearShare.setVisibility(View.GONE);

        // This comparison is case-sensitive, while the edit-icon check ignores case. A type of
        // "bookable" therefore hides the edit icon but still shows the requested-facility section.
        if (facilityBooking.getFacType().equals("Bookable")) {
            requestedFacilityLayout.setVisibility(View.GONE);
        } else {
            requestedFacilityLayout.setVisibility(View.VISIBLE);

        }

        // The deposit row appears only for the "Request" type, after trimming and ignoring case,
        // so " request " qualifies. The amount is prefixed with the rupee symbol string.
        if ((facilityBooking != null) && (facilityBooking.getFacType() != null) && (facilityBooking.getFacType().trim().equalsIgnoreCase("Request"))) {
            txtDepositeAmntLL.setVisibility(View.VISIBLE);
            txtDepositeAmnt.setText(getResources().getString(R.string.rupees_symbol) + " " + facilityBooking.getDeposit_amount());
        } else
            txtDepositeAmntLL.setVisibility(View.GONE);

        // The refund section appears only when the booking has a lock payment whose refunded
        // amount is non-null. Each optional refund field falls back to "NA" when it is null or
        // empty, and only the note is also treated as empty when it is all whitespace.
        Lock_Payment lock_paymentdata;
        if (facilityBooking != null && (lock_paymentdata = facilityBooking.getLockPayment()) != null) {
            if (lock_paymentdata.getRefundedAmount() != null) {
                refundLLLMAIN.setVisibility(View.VISIBLE);

                refundAmountTXT.setText(this.getResources().getString(R.string.rupees_symbol) + " " + lock_paymentdata.getRefundedAmount());
                refundModeTXT.setText("" + lock_paymentdata.getRefundMode());

                if (lock_paymentdata.getRefundTransactionNo() == null || lock_paymentdata.getRefundTransactionNo().equals(""))
                    refundTransactionNoTXT.setText("NA");
                else
                    refundTransactionNoTXT.setText("" + lock_paymentdata.getRefundTransactionNo());

                if (lock_paymentdata.getRefundedOn() == null || lock_paymentdata.getRefundedOn().equals(""))
                    refundOnTXT.setText("NA");
                else
                    refundOnTXT.setText(AppUtils.formatDateTime(lock_paymentdata.getRefundedOn()));


                if (lock_paymentdata.getRefundNote() == null || lock_paymentdata.getRefundNote().trim().equals(""))
                    refundNotesTXT.setText("NA");
                else
                    refundNotesTXT.setText("" + lock_paymentdata.getRefundNote());

                refundByTXT.setText("" + lock_paymentdata.getRefundedByUser());
            } else
                refundLLLMAIN.setVisibility(View.GONE);
        } else
            refundLLLMAIN.setVisibility(View.GONE);

        // Replaces the raw payment method written earlier with a label. "pay_on_facility" becomes
        // "Pay On Facility" and "postpaid" becomes "PostPaid"; any other code is shown as it is,
        // and null shows "NA".
        if (facilityBooking.getPaymentMethod() != null) {
            Log.e("PaymentMethod", "" + facilityBooking.getPaymentMethod());

            switch (facilityBooking.getPaymentMethod()) {
                case "pay_on_facility":
                    paymentMode.setText("Pay On Facility");
                    break;
                case "postpaid":
                    paymentMode.setText("PostPaid");
                    break;
                default:
                    paymentMode.setText(facilityBooking.getPaymentMethod());
                    break;
            }

        } else
            paymentMode.setText("NA");



        Log.e("CanCancelBoo", "" + facilityBooking.isCanCancelBool());

        // The cancel button is shown only when the booking allows cancelling and its status is
        // neither "Cancelled" nor "Rejected", with exact case.
        if (!facilityBooking.isCanCancelBool() || facilityBooking.getCurrentStatus().equals("Cancelled") || facilityBooking.getCurrentStatus().equals("Rejected")) {
            cancelButton.setVisibility(View.GONE);
        } else {

            cancelButton.setVisibility(View.VISIBLE);
        }

        // The notes row shows the booking purpose and is hidden when the purpose is null or empty.
        if (facilityBooking.getBookPurpose() == null || facilityBooking.getBookPurpose().equals("")) {
            notesLayout.setVisibility(View.GONE);
        } else {
            notesLayout.setVisibility(View.VISIBLE);
            notes.setText(facilityBooking.getBookPurpose());
        }
        Log.e("Comment", "" + facilityBooking.getComment());
        //Show cancel reason
        if (facilityBooking.getCurrentStatus().equals("Cancelled") || facilityBooking.getCurrentStatus().equals("Rejected")) {
            // A closed booking can no longer be edited, so the edit icon is hidden regardless of
            // the facility type.
            editImage.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.VISIBLE);
            // A comment holding the literal text "null" is treated as missing, just like null or
            // empty, and the reason row is hidden.
            if (facilityBooking.getComment() != null && !facilityBooking.getComment().equals("") && !facilityBooking.getComment().equals("null")) {
                Log.e("A","0");
                cancelReasonLayout.setVisibility(View.VISIBLE);
                cancelReason.setText(facilityBooking.getComment());
            }
            else {
                Log.e("A","1");

                cancelReasonLayout.setVisibility(View.GONE);
            }
        } else {
            cancelLayout.setVisibility(View.GONE);
        }

        // Builds the guest breakdown. Each booked-member entry's type selects an adult or child
        // count in one of four groups: member, non-member, guest or tenant. Its total charge is
        // added to the adult or child sum. For example, adult_member with a charge of 200 and
        // child_guest with 50 give 200.0, 50.0 and a total of 250.0, shown in float format. Group
        // rows are only ever made visible here. If two entries share a type, the later count
        // replaces the text while both charges are summed. A type that matches none of the eight
        // is skipped.
        if (facilityBooking.getBookedMembers().size() > 0) {

            fourAptLayout.setVisibility(View.VISIBLE);
            adultCharge = 0;
            childCharge = 0;
            for (int i = 0; i < facilityBooking.getBookedMembers().size(); i++) {

                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("adult_member")) {
                    memberAdult.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    adultCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();
                    memberLayout.setVisibility(View.VISIBLE);
                }

                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("child_member")) {
                    memberChild.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    childCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    memberLayout.setVisibility(View.VISIBLE);
                }

                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("adult_non_member")) {
                    nonMemberAdult.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    adultCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    nonMemberLayout.setVisibility(View.VISIBLE);
                }
                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("child_non_member")) {
                    nonMemberChild.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    childCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    nonMemberLayout.setVisibility(View.VISIBLE);
                }

                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("adult_guest")) {
                    guestAdult.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    adultCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    guestLayout.setVisibility(View.VISIBLE);
                }
                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("child_guest")) {
                    guestChild.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    childCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    guestLayout.setVisibility(View.VISIBLE);
                }

                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("adult_tenant")) {
                    tenantAdult.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    adultCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    tenantLayout.setVisibility(View.VISIBLE);
                }
                if (facilityBooking.getBookedMembers().get(i).getOftype().equals("child_tenant")) {
                    tenantChild.setText("" + facilityBooking.getBookedMembers().get(i).getTotal());
                    childCharge += (float)facilityBooking.getBookedMembers().get(i).getTotalCharge();

                    tenantLayout.setVisibility(View.VISIBLE);
                }

                // The totals are rewritten on every pass, so the values shown are the ones left
                // after the last entry.
                adultTotal.setText("" + adultCharge);
                childTotal.setText("" + childCharge);

                totalCharge = adultCharge + childCharge;
                totalPrice.setText("" + totalCharge);

            }
        } else {
            fourAptLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Casts the Volley reply to a JSONObject and maps the whole body onto FacilityBooking with
     * Gson. It then stores the booking, so the share text can use it, and binds it. The JSON keys
     * must match the model's Gson field names, or those fields stay at their defaults.
     */
    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        booking = new Gson().fromJson(jsonObject.toString(), FacilityBooking.class);
        bindBooking(booking);
    }

    /**
     * Any network or HTTP failure is handed to AppUtils to show. The screen keeps its previous
     * contents.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        AppUtils.showRequestError(this, volleyError);
    }

    /**
     * Replaces the default back behaviour. It starts AdminActivity with FLAG_ACTIVITY_CLEAR_TOP,
     * which finishes the activities above an existing AdminActivity in the task, this one
     * included. The two branches both pass the "My Club" module name and differ only in the extra:
     * crmItemPosition 0 for the "admin_role" source, AdminMyZone 0 for every other case, including
     * a null source.
     */
    @Override
    public void onBackPressed() {

        if (sourceScreen != null && sourceScreen.equals("admin_role")) {
            Intent i = new Intent(getApplicationContext(), AdminActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            i.putExtra("crmItemPosition", 0);
            i.putExtra("moduleName", "My Club");
            startActivity(i);

        } else {
            Intent intent = new Intent(this, AdminActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "My Club");
            intent.putExtra("AdminMyZone", 0);
            startActivity(intent);
        }
    }

    /**
     * Sends the toolbar's up arrow through the same back logic, so both exits land in
     * AdminActivity the same way.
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
     * The bundle is built before the switch, so any click parses bookingId first. For example,
     * "1234" becomes the int 1234, while a null or non-numeric id throws before any dialog opens.
     */
    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("id", Integer.parseInt(bookingId));
        switch (v.getId()) {
            case R.id.imgEdit:

                UpdateStatusDialog updateStatusDialog = new UpdateStatusDialog();
                updateStatusDialog.setArguments(bundle);
                // The dialog keeps this activity as its refresher so it can trigger onRefresh,
                // which reloads the booking after a status change.
                updateStatusDialog.refresher = this;
                updateStatusDialog.show(getSupportFragmentManager(), "Show");

                break;

            case R.id.txtCancel:

                CancelBookingDialogFragment dialog = new CancelBookingDialogFragment();
                dialog.setArguments(bundle);
                // The cancel dialog gets this activity as its booking listener, so a completed
                // cancellation can reload the details through onRefresh.
                dialog.bookingListener = this;
                dialog.show(getSupportFragmentManager(), "Show");

                break;
            case R.id.txtShare:
                // Builds a plain-text invitation from the bound booking: the booker and flat, the
                // facility name, the formatted start date, the slot and the booking id. It then
                // offers the text to any app that accepts ACTION_SEND through a system chooser
                // titled with the share_message string.
                String shareString = "Hi,\n" + booking.getPlacedBy() + " / " + booking.getFlatNumber() +
                        " has booked " + booking.getFacilityName() + " for you on " + AppUtils.formatDate(booking.getStartdate())
                        + " from " + booking.getShowSchedule() + " at Club House. Your booking id is " + booking.getId()
                        + ". Kindly present this message to the attendant at the time of your visit.\n\nWe look forward to see you soon.\n\nThanks,\nTeam Maple Homes";

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, shareString);
                intent.setType("text/plain");
                startActivity(Intent.createChooser(intent, getResources().getText(R.string.share_message)));
                break;
        }
    }

    /**
     * Called by the dialogs after they change the booking. It always fetches over the network by
     * the current bookingId, even when the screen was first filled from a parcel, so the view
     * reflects the server's latest state.
     */
    @Override
    public void onRefresh() {
        fetchBooking(bookingId);
    }
}
