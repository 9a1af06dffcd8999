/*
 * Drives a screen for booking a society facility: the user picks a facility, a date and a slot,
 * enters member counts per category for bookable facilities or a head count for request
 * facilities, accepts the terms and submits. Every successful network reply arrives in the single
 * onResponse method. It routes each reply by request tag and then by which JSON keys are present,
 * so slot lists, booking results, checksum replies and module fee data all pass through one place.
 * Shared fields hold the running selection: slotId, the eight per-category counts, the adult and
 * child subtotals, and totalAmount, which updatePaymentTotal overwrites with the fee-inclusive
 * sum. A booking that needs prepaid payment continues either to a web checkout activity or to the
 * Paytm SDK, and the payment outcome is posted back to the server before the user returns to the
 * My Society screen.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.facility.FacilitySetup.FacilityCharge;
import com.android.lockated.model.facility.FacilitySetup.FacilityList;
import com.android.lockated.model.facility.FacilitySetup.FacilitySetup;
import com.android.lockated.model.facility.FacilitySetup.MemberData;
import com.android.lockated.model.facility.FacilitySlot.Slot;
import com.android.lockated.model.facility.RequestedFacilitySlots.RequestableSlot;
import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.android.lockated.model.modulepermission.LockFee;
import com.android.lockated.model.modulepermission.ModulePermission;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;


import app.listener.OnRefreshListener;
import app.listener.item.OnItemClickListener;
import app.listener.item.OnItemPositionListener;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.facility.setup.AdultCountDecrementListener;
import app.facility.setup.AdultCountIncrementListener;
import app.facility.setup.ChildCountDecrementListener;
import app.facility.setup.ChildCountIncrementListener;
import app.facility.list.FacilityEventListener;
import app.facility.list.MemberListAdapter;
import app.facility.list.MemberSwipeCallback;
import app.facility.list.SlotAdapter;
import app.facility.list.SlotListProvider;
import app.facility.booking.AddMemberDialogFragment;
import app.facility.booking.TermsDialogFragment;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;
import app.dashboard2.PaymentGateway;

import app.analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object listens for network replies and errors, clicks, date text changes, spinner selection,
 * slot taps, member swipes and the terms checkbox, so every one of these events reads and updates
 * the same shared fields declared below.
 */
public class CreateFacilityActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener, TextWatcher, AdapterView.OnItemSelectedListener, OnItemClickListener, MemberSwipeCallback.MemberListHost, FacilityEventListener, OnItemPositionListener, OnRefreshListener, CompoundButton.OnCheckedChangeListener {
    //region DECLARATION VARIABLES
    public static final String slotsRequestTag = CreateFacilityActivity.class.getSimpleName();
    public static final String bookingRequestTag = CreateFacilityActivity.class.getSimpleName();
    public String facilityType;
    /**
     * Facility ids in spinner order. The facility_setups branch of onResponse puts a leading 0
     * here for the "Select Facility" entry, so spinner position p maps directly to
     * facilityIds.get(p).
     */
    public ArrayList<Integer> facilityIds;
    /**
     * Id of the chosen facility. resetSelection sets it to 0, and either the spinner handler or
     * the "data" intent extra fills it in again.
     */
    public int facilityId;
    /**
     * Setup of the chosen facility. It supplies the people limit, the terms, the payment flags and
     * the charge table. It must be non-null before Submit is pressed, because the limit check
     * reads it without a null test.
     */
    public FacilitySetup facilitySetup;
    public Spinner facilitySpinner;
    public ArrayAdapter<String> facilityAdapter;
    public TextView dateView;
    public TextView addMemberView;
    public TextView getSlotsView;
    public TextView submitView;
    public TextView convenienceView;
    public EditText personCountInput;
    public LinearLayout personCountLayout;
    public TextView noDataView;
    public TextView amountPaidView;
    public TextView policyView;
    public RecyclerView slotsRecycler;
    public RecyclerView memberRecycler;
    public MemberListAdapter memberAdapter;
    public ImageView dateIcon;
    public TextView paymentView;
    public ArrayList<MemberData> members;
    public ArrayList<SlotListProvider> memberItems;
    public SlotAdapter slotAdapter;
    /**
     * Lists behind the two kinds of slot display. onItemClick reads a tapped position from
     * requestableSlots whenever that list is non-empty, and from slots otherwise.
     */
    public ArrayList<Slot> slots;
    public ArrayList<RequestableSlot> requestableSlots;
    public FacilityList facilityList;
    public AppPreferences userSession;
    /**
     * Head count compared with the facility's maximum at submit. For bookable facilities it must
     * also be non-zero.
     */
    public int memberCount;
    public RecyclerView.LayoutManager layoutManager;
    public RequestManager requestManager;
    /**
     * People in the booking. For request facilities it comes from the typed count when one is
     * present, and otherwise from memberCount. It is sent as person_no only for request bookings.
     */
    public int personNo;
    public LinearLayout linearLayout;
    public LinearLayout memberContainer;
    public ViewGroup memberItemView;
    public TextView adultTotalView;
    public TextView childTotalView;
    public TextView totalAmountView;
    /**
     * Adult and child charge subtotals, recomputed by updateAdultTotal and updateChildTotal from
     * the per-category counts. updatePaymentTotal adds them to get the base of the payable amount.
     */
    public float adultTotalCharge;
    public float childTotalCharge;
    /**
     * Per-category head counts. Each non-zero count becomes one booked_members_attributes entry in
     * submitBooking, and all eight counts are passed to the payment method screen.
     */
    public int adultMemberCount;
    public int adultNonMemberCount;
    public int adultGuestCount;
    public int adultTenantCount;
    public int childMemberCount;
    public int childNonMemberCount;
    public int childGuestCount;
    public int childTenantCount;
    public LinearLayout addMemberLayout;
    /**
     * Amount shown on Submit and sent as amount_full. After updatePaymentTotal it already includes
     * the convenience fee. When a requestable slot is tapped, onItemClick sets it to the slot
     * price alone.
     */
    public double totalAmount;
    /**
     * Text of the date view at the last Get Slots or Submit tap. The literal "Select Date" means
     * no date has been picked.
     */
    public String selectedDate;
    /**
     * Selected slot id, where 0 means none. A change of facility, date or slot list resets it, so
     * a slot chosen for an earlier choice is not submitted.
     */
    public int slotId = 0;
    public BookedResponse bookedResponse;
    public AccountData accountData;
    public UserSession accountStore;
    /**
     * Random suffix from 0 to 999 that is appended to the booking id to form the payment order id.
     */
    public int orderSuffix = 0;
    public String orderId;
    public String checkSumHash;
    public String checkSumUrl;
    public PaytmPGService paymentService = null;
    public ProgressDialog progressDialog;
    /**
     * Payment options enabled by the facility's flags. A flag equal to 1 enables its option, and
     * paymentOptionCount counts how many were enabled on the current Submit.
     */
    public boolean prepaidEnabled;
    public boolean postpaidEnabled;
    public boolean payOnFacilityEnabled;
    public int postpaidFlag;
    public int prepaidFlag;
    public int payOnFacilityFlag;
    public int paymentOptionCount = 0;
    public LinearLayout totalPaymentLayout;
    public Random random;
    /**
     * Days part of the facility's abDhm setting, read from the intent extra. It is only logged
     * when the date text changes.
     */
    public int daysCount = 0;
    public boolean termsAccepted = false;
    /**
     * Sub-account id from the CMS lock fee, forwarded to the web checkout as sub_account_id.
     */
    public String ccaSubAccountId;
    /**
     * When feeType is "percentage", the rate is a percent of the charges. Any other feeType is
     * added as a flat sum in the total math, but convenienceView only displays the "percentage"
     * and "fixed" types.
     */
    public float convenienceRate;
    public String feeType;
    public CheckBox termsCheckBox;
    //endregion

    //region SUCCESS LISTENER RESPONSE METHOD
    @Override
    public void onResponse(Object response) {


        // Success handler for every request this screen queues. Replies tagged PAYMENT_SUCCESS or
        // PUT_REQUEST end the flow. For other replies the branch is chosen by the keys present:
        // booking result, checksum, facility list or fixed slots. A lock_fees array is then
        // checked on its own, and requestable_slots is checked only when lock_fees is absent. Any
        // exception lands in the catch block, which re-enables Submit.
        JSONObject object = (JSONObject) response;
        Log.e("Response", "" + object);

        // Dismisses the progress dialog that the payment-outcome requests open, before the reply
        // is handled.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        try {
            Gson gsonParser = new Gson();
            // Payment-outcome replies, from either the success post or the cancellation PUT, send
            // the user back to My Society whatever the body holds.
            if (requestManager.jsonRequest.getTag().toString().equals("PAYMENT_SUCCESS") || requestManager.jsonRequest.getTag().toString().equals("PUT_REQUEST")) {
                openMySocietyScreen();

            } else if (object.has("payment_status") && object.has("booked_members")) {
                // No gateway step follows when payment is deferred (pay_on_facility or postpaid),
                // when fac_type is "Request", or when amount_full is zero or less. The
                // payment_method, fac_type and amount_full keys must be present; otherwise
                // getString or getInt throws and the catch block shows the error toast.
                if (object.getString("payment_method").equals("pay_on_facility") || object.getString("payment_method").equals("postpaid") || object.getString("fac_type").equals("Request") || object.getInt("amount_full") <= 0) {
                    openMySocietyScreen();

                } else {
                    // The parsed booking supplies the id and amount_full that submitBookingResult
                    // and the payment methods use for the order id and the charged amount.
                    bookedResponse = gsonParser.fromJson(object.toString(), BookedResponse.class);
                    submitBookingResult();
                }
            } else if (object.has("CHECKSUMHASH")) {
                // Reply to the checksum request made in startPayment. The hash must be stored
                // before startPaytmTransaction puts it into the order parameters.
                checkSumHash = object.getString("CHECKSUMHASH");
                startPaytmTransaction();
            } else if (object.has("facility_setups")) {

                // Rebuilds the spinner from scratch. The placeholder and its id 0 are added first
                // so that adapter position p and facilityIds index p line up. showFacilityCharges
                // later uses p minus one to index facilityList, which has no placeholder.
                facilityAdapter.clear();
                facilityAdapter.add("Select Facility");
                facilityIds.add(0);
                facilityList = gsonParser.fromJson(object.toString(), FacilityList.class);
                // With an empty list the spinner keeps only the placeholder and the adapter is not
                // reattached.
                if (facilityList.getFacilitySetups().size() != 0) {
                    for (int i = 0; i < facilityList.getFacilitySetups().size(); i++) {
                        facilityAdapter.add(facilityList.getFacilitySetups().get(i).getFacName());
                        facilityIds.add(facilityList.getFacilitySetups().get(i).getId());
                    }
                    facilitySpinner.setAdapter(facilityAdapter);
                    facilityAdapter.notifyDataSetChanged();
                }

            } else if (object.has("slots")) {
                if (object.getJSONArray("slots").length() > 0) {
                    // A fresh slot list invalidates the previous selection, so slotId returns to 0
                    // before the list is refilled.
                    slotId = 0;
                    slots.clear();
                    JSONArray feeArray = object.getJSONArray("slots");
                    for (int i = 0; i < feeArray.length(); i++) {
                        // Each array element is turned back into a string and parsed on its own
                        // into a Slot.
                        Slot slot = gsonParser.fromJson(object.getJSONArray("slots").get(i).toString(), Slot.class);
                        slots.add(slot);
                    }
                    // A new adapter is built with a null requestable list and the fixed slot list,
                    // so the grid shows bookable slots.
                    slotAdapter = new SlotAdapter(null, slots, this, this);
                    slotsRecycler.setAdapter(slotAdapter);
                    slotAdapter.notifyDataSetChanged();
                    if (slots.isEmpty()) {
                        noDataView.setVisibility(View.VISIBLE);
                        slotsRecycler.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        slotsRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    slotsRecycler.setVisibility(View.GONE);
                }
            }
            // Module-permission data is handled whether or not an earlier branch ran; this is
            // where the reply to the active-modules request from onCreate lands. The permissions
            // are cached in the ModulePermissions singleton. The CMS lock fee then sets the
            // sub-account, fee type and rate used by later totals. findLockFee must return a fee,
            // or the getters throw into the catch block.
            if (object.has("lock_fees")) {
                if (object.getJSONArray("lock_fees").length() > 0) {

                    ModulePermission mPermission = gsonParser.fromJson(object.toString(), ModulePermission.class);
                    ModulePermissions.getInstance().loadPermissions(this, mPermission);

                    LockFee fees = ModulePermissions.getInstance().findLockFee(ModuleType.CMS);
                    ccaSubAccountId = fees.getCcaSubAccount();
                    feeType = fees.getFeeType();
                    convenienceRate = fees.getRate();

                    // A percentage fee is shown with a percent sign and a fixed fee as the bare
                    // rate. Any other fee type leaves the view unchanged.
                    if (fees.getFeeType() != null && fees.getFeeType().equals("percentage")) {
                        convenienceView.setText(fees.getRate() + "%");
                    } else if (fees.getFeeType() != null && fees.getFeeType().equals("fixed")) {
                        convenienceView.setText("" + fees.getRate());
                    }
                }
            } else if (object.has("requestable_slots")) {
                if (object.getJSONArray("requestable_slots").length() > 0) {
                    // Same reset and refill as the fixed-slot branch. Here the adapter gets the
                    // requestable list and a null slot list. Once requestableSlots is non-empty,
                    // onItemClick reads taps and prices from this list.
                    slotId = 0;
                    requestableSlots.clear();
                    JSONArray jsonElements = object.getJSONArray("requestable_slots");
                    for (int i = 0; i < jsonElements.length(); i++) {
                        RequestableSlot slot = gsonParser.fromJson(object.getJSONArray("requestable_slots").get(i).toString(), RequestableSlot.class);
                        requestableSlots.add(slot);
                    }
                    slotAdapter = new SlotAdapter(requestableSlots, null, this, this);
                    slotsRecycler.setAdapter(slotAdapter);
                    slotAdapter.notifyDataSetChanged();
                    if (requestableSlots.size() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        slotsRecycler.setVisibility(View.GONE);
                    } else {
                        noDataView.setVisibility(View.GONE);
                        slotsRecycler.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataView.setVisibility(View.VISIBLE);
                    slotsRecycler.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Log.e("Exception", "" + e.getMessage());
            // Submit was detached from its listener when the booking was posted. Reattaching it
            // here lets the user retry after a reply that could not be handled.
            submitView.setOnClickListener(this);
            AppUtils.showToast(this, "Something went wrong, please try again");
        }
    }
    //endregion

    //region ERROR LISTENER METHOD
    @Override
    public void onErrorResponse(VolleyError error) {
        // Network failures dismiss any open progress dialog and show the request error. The
        // selection fields keep their values.
        Log.e("Error", error.toString());
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(CreateFacilityActivity.this, error);
    }
    //endregion

    //region ONCREATE METHOD
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_facility);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle("Book Facility");
        // All lists must exist before resetSelection runs further down, because it clears slots,
        // requestableSlots and members and notifies memberAdapter.
        random = new Random();
        memberItems = new ArrayList<>();
        facilityIds = new ArrayList<>();
        accountStore = UserSession.getInstance();
        members = new ArrayList<>();
        slots = new ArrayList<>();
        requestableSlots = new ArrayList<>();
        userSession = new AppPreferences(this);
        facilitySpinner = findViewById(R.id.spinnerFacility);
        dateView = findViewById(R.id.txtFacilityDate);
        addMemberView = findViewById(R.id.txtAddMember);
        submitView = findViewById(R.id.txtSubmit);
        personCountInput = findViewById(R.id.edtNumberOfPerson);
        paymentView = findViewById(R.id.txtPayment);
        addMemberView = findViewById(R.id.txtAddMember);
        getSlotsView = findViewById(R.id.txtGetSlots);
        dateIcon = findViewById(R.id.mImageDate);
        termsCheckBox = findViewById(R.id.checkTerms);

        personCountLayout = findViewById(R.id.linearPersonCount);
        slotsRecycler = findViewById(R.id.mRecyclerView);
        memberRecycler = findViewById(R.id.mMemberRecyclerView);
        noDataView = findViewById(R.id.noData);
        policyView=findViewById(R.id.mPolicy);

        linearLayout = findViewById(R.id.linear_layout);

        memberContainer = findViewById(R.id.memberContainer);
        adultTotalView = findViewById(R.id.adultTotal);
        childTotalView = findViewById(R.id.childTotal);
        totalAmountView = findViewById(R.id.mTxtTotalAmount);
        convenienceView = findViewById(R.id.mTxtTotalConvenience);
        amountPaidView = findViewById(R.id.mTxtAmountPaid);
        addMemberLayout = findViewById(R.id.linearAddMemberLayout);
        totalPaymentLayout = findViewById(R.id.totalPayment);

        // The checkbox only records its state in termsAccepted, and Submit checks that flag.
        termsCheckBox.setOnCheckedChangeListener(this);
        //***Paint Flag Use To Make Underline On A TextView***//
        policyView.setPaintFlags(policyView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // The adapter starts with only the placeholder. Facility names arrive through the
        // facility_setups branch of onResponse.
        facilityAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item);
        facilityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        facilityAdapter.add("Select Facility");

        // Slot cells are laid out two per row.
        layoutManager = new GridLayoutManager(this, 2);

        slotsRecycler.setLayoutManager(layoutManager);
        slotsRecycler.setHasFixedSize(true);

        RecyclerView.LayoutManager memLayoutManager = new LinearLayoutManager(getApplicationContext());
        memberRecycler.setLayoutManager(memLayoutManager);

        // The member adapter wraps the same members list, so clearing members in resetSelection
        // and notifying the adapter empties the view.
        memberAdapter = new MemberListAdapter(this, members);
        memberRecycler.setAdapter(memberAdapter);

        // Swipe to the left only
        MemberSwipeCallback swipeCallback = new MemberSwipeCallback(0, 4, this);
        // The swipe callback was given this activity as its MemberListHost, so swipes on member
        // rows reach this screen.
        new ItemTouchHelper(swipeCallback).attachToRecyclerView(memberRecycler);

        dateIcon.setOnClickListener(this);
        getSlotsView.setOnClickListener(this);
        paymentView.setOnClickListener(this);
        submitView.setOnClickListener(this);
        addMemberView.setOnClickListener(this);
        // Watching the date text lets onTextChanged drop slots that were fetched for an earlier
        // date.
        dateView.addTextChangedListener(this);
        facilitySpinner.setOnItemSelectedListener(this);
        policyView.setOnClickListener(this);

        // An incoming "data" extra preselects a facility. The selection is reset first. The setup
        // then decides whether member-charge rows (bookable) or the head-count input (any other
        // type) is shown.
        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().containsKey("data")) {
                resetSelection();
                facilitySetup = getIntent().getParcelableExtra("data");

                // Only a non-zero days part overwrites daysCount, which otherwise stays 0.
                if (facilitySetup.getAbDhm().getD() != 0) {
                    daysCount = facilitySetup.getAbDhm().getD();
                }
                if (facilitySetup.getAbDhm().getH() != 0) {
                    int hour = facilitySetup.getAbDhm().getH();
                }
                if (facilitySetup.getAbDhm().getM() != 0) {
                    int minute = facilitySetup.getAbDhm().getM();
                }
                // The id and type taken from the extra replace what a spinner choice would set, so
                // Get Slots and Submit work without touching the spinner's facility list.
                facilityId = facilitySetup.getId();

                if (facilitySetup.getFacType() != null) {
                    facilityType = facilitySetup.getFacType();

                    // Bookable facilities collect per-category counts instead of a typed head
                    // count. Without a charge table there are no rows to add, so the add-member
                    // section is hidden.
                    if (facilityType.equals("bookable")) {
                        personCountLayout.setVisibility(View.GONE);
                        FacilitySetup facility = facilitySetup;
                        if (facility.getFacilityCharge() != null) {
                            addChargeViews(facility);
                            addMemberLayout.setVisibility(View.VISIBLE);
                        } else {
                            addMemberLayout.setVisibility(View.GONE);
                        }
                    } else {
                        personCountLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Cached module permissions give the CMS convenience fee at once. Otherwise the
        // active-modules list is fetched, and the lock_fees branch of onResponse fills the same
        // fields when the reply arrives.
        if (ModulePermissions.getInstance().modulePermission != null) {
            LockFee fees = ModulePermissions.getInstance().findLockFee(ModuleType.CMS);
            ccaSubAccountId = fees.getCcaSubAccount();
            feeType = fees.getFeeType();
            convenienceRate = fees.getRate();
            if (fees.getFeeType() != null && fees.getFeeType().equals("percentage")) {
                convenienceView.setText(fees.getRate() + "%");
            } else if (fees.getFeeType() != null && fees.getFeeType().equals("fixed")) {
                convenienceView.setText("" + fees.getRate());
            }
        } else {
            if (AppUtils.isNetworkAvailable(this)) {
                // The token and society id travel in the query string of a GET. Its tag
                // GET_MODULE_TAG matches neither payment-outcome tag, so onResponse routes the
                // reply by its keys.
                StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/active_society_modules.json?token=");
                urlBuilder.append(userSession.getToken());
                urlBuilder.append("&society_id=");

                String url = urlBuilder.append(userSession.getSocietyId()).toString();
                requestManager = RequestManager.getInstance(this);
                requestManager.addToRequestQueue("GET_MODULE_TAG", Request.Method.GET, url, null, this, this);

            } else {
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }
    //endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar home arrow is handled here, and it acts like a system back press.
        if (item.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

    //region ACTIVITY RESUME METHOD
    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Book Facility");
        // Submit may have been detached while a booking was being posted or while the payment
        // method screen was open. Reattaching it on every resume makes it usable again.
        if (submitView != null) {
            submitView.setOnClickListener(this);
        }
        // When the payment method screen has set closeOnBack, the slots fetched before leaving are
        // discarded and the flag is cleared, so the user must fetch slots again. If there were no
        // slots, the flag stays set. slotAdapter is non-null inside this branch, because slots is
        // only filled where that adapter is created.
        if (FacilityPaymentMethodActivity.closeOnBack) {
            if (!slots.isEmpty()) {
                slots.clear();
                slotAdapter.notifyDataSetChanged();
                FacilityPaymentMethodActivity.closeOnBack = false;
            }
        }
    }
    //endregion

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only stores the state; Submit refuses to proceed while this is false.
        termsAccepted = isChecked;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mPolicy:
                // The terms come from the selected facility setup. Without a setup, the tap does
                // nothing.
                if(facilitySetup!=null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("term", facilitySetup.getTerms());
                    TermsDialogFragment f = new TermsDialogFragment();
                    f.setArguments(bundle);
                    f.show(getSupportFragmentManager(), "Show");
                }
                break;
            case R.id.mImageDate: {
                TextView dateView = this.dateView;
                DatePickerFragment newFragment = new DatePickerFragment();
                // The picker is given the date view as its target. Any text written there fires
                // onTextChanged, which clears fetched slots.
                newFragment.targetView = dateView;
                newFragment.show(getSupportFragmentManager(), "DatePicker");
                break;
            }
            case R.id.txtAddMember:
                // Spinner position 0 is the placeholder, meaning no facility has been chosen yet.
                if (facilitySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(this, "Please Select Facility");
                } else {
                    if(facilitySetup!=null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("data", facilitySetup);
                        AddMemberDialogFragment f = new AddMemberDialogFragment();
                        f.setArguments(bundle);
                        // The dialog is handed this activity directly, as well as the setup in its
                        // arguments.
                        f.parentActivity = this;
                        f.show(getSupportFragmentManager(), "PreviewDialog");
                    }
                }
                break;
            case R.id.txtGetSlots:
                // Checks run in order: facility first, then date. The literal "Select Date" is the
                // untouched date text.
                selectedDate = dateView.getText().toString();
                if (facilitySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(this, "Please Select Facility");
                } else if (selectedDate.equals("Select Date")) {
                    AppUtils.showToast(this, "Please Select Date");
                } else {
                    if (AppUtils.isNetworkAvailable(this)) {
                        String url = null;
                        // Bookable facilities query schedules by facility_id and date, and request
                        // facilities query requestable slots by id and date. The key in the reply,
                        // slots or requestable_slots, picks the branch in onResponse.
                        if (facilityType.equals("bookable")) {
                            StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/get_facility_schedules.json?q[facility_id]=");
                            urlBuilder.append(facilityId);
                            urlBuilder.append("&q[on_date]=");
                            urlBuilder.append(dateView.getText().toString());
                            urlBuilder.append("&token=");
                            url = urlBuilder.append(userSession.getToken()).toString();
                        } else if (facilityType.equals("request")) {
                            StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/requestable_slots.json?id=");
                            urlBuilder.append(facilityId);
                            urlBuilder.append("&q[on_date]=");
                            urlBuilder.append(dateView.getText().toString());
                            urlBuilder.append("&token=");
                            url = urlBuilder.append(userSession.getToken()).toString();
                        }
                        requestManager = RequestManager.getInstance(this);
                        requestManager.addToRequestQueue(slotsRequestTag, Request.Method.GET, url, null, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                }
                break;
            case R.id.txtSubmit:
                // Submit flow: resolve the head count, check it against the facility limit,
                // validate each selection in turn, then either post a request booking or, for
                // other types, decide how payment is handled.
                selectedDate = dateView.getText().toString();
                // A facility type that was never set is treated as request.
                if (facilityType == null) {
                    facilityType = "request";
                }
                if (facilityType != null && facilityType.equals("request")) {
                    // For request facilities a typed count takes priority, and an empty field
                    // falls back to memberCount.
                    if (personCountInput.getText().length() != 0) {
                        personNo = Integer.parseInt(personCountInput.getText().toString());
                    } else {
                        personNo = memberCount;
                    }
                } else {
                    personNo = memberCount;
                }
                // The limit check runs before the other checks, so an over-limit count is reported
                // even when no slot is chosen yet. For example, a maximum of 10 with 12 typed
                // gives the limit toast.
                if (personNo > facilitySetup.getMaxPeople()) {
                    AppUtils.showToast(this, "You exceeded your maximum person limit");
                } else {
                    if (facilityType.equals("request") && personNo == 0) {
                        AppUtils.showToast(this, "Please Enter Number of Person");
                    } else if (facilityType.equals("bookable") && memberCount == 0) {
                        AppUtils.showToast(this, "Please Add Atleast 1 Member");
                    } else if (facilitySpinner.getSelectedItemPosition() == 0) {
                        AppUtils.showToast(this, "Please Select Facility");
                    } else if (selectedDate.equals("Select Date")) {
                        AppUtils.showToast(this, "Please Select Date");
                    } else if (slotId == 0) {
                        AppUtils.showToast(this, "Please Select Slot");
                    }else if(!termsAccepted){
                        AppUtils.showToast(this,"Please agree to Terms & Conditions to proceed");
                    } else if (facilityType.equals("request")) {
                        if (personNo > 0) {
                            // Detaching the click listener blocks a second submission until
                            // onResume or the catch path in onResponse reattaches it.
                            submitView.setOnClickListener(null);
                            submitBooking(null);
                        }
                    } else {
                        submitView.setOnClickListener(null);

                        // Each payment flag equal to 1 enables that option and adds one to the
                        // count, which starts again at 0 on every Submit.
                        postpaidFlag = facilitySetup.getPostpaid();
                        prepaidFlag = facilitySetup.getPrepaid();
                        payOnFacilityFlag = facilitySetup.getPayOnFacility();
                        paymentOptionCount = 0;

                        if (postpaidFlag == 1) {
                            Log.e("postpaid", "true");
                            postpaidEnabled = true;
                            paymentOptionCount++;
                        } else {
                            Log.e("postpaid", "false");
                        }
                        if (prepaidFlag == 1) {
                            Log.e("prepaid", "true");
                            prepaidEnabled = true;
                            paymentOptionCount++;
                        } else {
                            Log.e("prepaid", "false");
                        }
                        if (payOnFacilityFlag == 1) {
                            Log.e("payonfacility", "true");
                            payOnFacilityEnabled = true;
                            paymentOptionCount++;
                        } else {
                            Log.e("payonfacility", "false");
                        }
                        // totalAmount here already includes the convenience fee from
                        // updatePaymentTotal. With exactly one option enabled, the booking is
                        // posted directly: prepaid sends no payment_method, while the other two
                        // name theirs. Any other count, including zero, hands the choice to the
                        // payment method screen. A zero total posts with no method.
                        if (totalAmount > 0) {
                            if (facilityType.equals("bookable")) {
                                int trueCount = paymentOptionCount;
                                Log.e("trueCount", "" + trueCount);
                                if (trueCount == 1) {
                                    if (prepaidEnabled) {
                                        submitBooking(null);
                                    } else if (payOnFacilityEnabled) {
                                        submitBooking("pay_on_facility");
                                    } else {
                                        submitBooking("postpaid");
                                    }
                                } else {
                                    // The payment method screen receives the same counts,
                                    // subtotals, total, enabled options, slot, facility, type and
                                    // date that submitBooking would send.
                                    Intent intent = new Intent(CreateFacilityActivity.this, FacilityPaymentMethodActivity.class);
                                    intent.putExtra("adult_member_count", adultMemberCount);
                                    intent.putExtra("child_member_count", childMemberCount);
                                    intent.putExtra("adult_non_member_count", adultNonMemberCount);
                                    intent.putExtra("child_non_member_count", childNonMemberCount);
                                    intent.putExtra("adult_guest_count", adultGuestCount);
                                    intent.putExtra("child_guest_count", childGuestCount);
                                    intent.putExtra("adult_tenant_count", adultTenantCount);
                                    intent.putExtra("child_tenant_count", childTenantCount);
                                    intent.putExtra("adultTotalAmount", adultTotalCharge);
                                    intent.putExtra("childTotalAmount", childTotalCharge);
                                    intent.putExtra("totalPayment", totalAmount);
                                    intent.putExtra("prepaid", prepaidEnabled);
                                    intent.putExtra("postpaid", postpaidEnabled);
                                    intent.putExtra("payonfacility", payOnFacilityEnabled);
                                    intent.putExtra("slotId", slotId);
                                    intent.putExtra("facility_id", facilityId);
                                    intent.putExtra("fac_type", facilityType);
                                    intent.putExtra("startdate", dateView.getText().toString());
                                    startActivity(intent);
                                }
                            } else {
                                // A non-bookable type that reaches this point with a positive
                                // total posts without a payment method.
                                submitBooking(null);
                            }
                        } else if (totalAmount == 0) {
                            submitBooking(null);
                        }
                    }
                }
                break;
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {

        // Any spinner change, including a change back to the placeholder, first clears counts,
        // totals, slots and members. For a real facility, position p gives facilityIds.get(p) and
        // facilityList entry p minus one. For example, the second facility sits at position 2,
        // uses id index 2 and list index 1.
        switch (parent.getId()) {
            case R.id.spinnerFacility:
                resetSelection();
                if (position != 0) {
                    facilityId = facilityIds.get(position);
                    showFacilityCharges(position-1, true);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onItemClick(View view, int position) {
        // A tap on a slot cell stores that slot's id. When requestableSlots is non-empty, the tap
        // is read from that list and its tentative price becomes totalAmount, or 0 when the slot
        // is unpriced. Otherwise the position indexes slots.
        switch (view.getId()) {
            case R.id.linearLayoutSlot:
                Log.e("slotId", "" + slotId);
                if (requestableSlots.size() > 0) {
                    slotId = requestableSlots.get(position).getId();
                    if (requestableSlots.get(position).getTentativePrice() != 0) {
                        // The price is converted to a double through its string form.
                        totalAmount = Double.parseDouble(String.valueOf(requestableSlots.get(position).getTentativePrice()));
                    } else {
                        totalAmount = 0;
                    }
                    if (totalAmount > 0) {
                        totalPaymentLayout.setVisibility(View.VISIBLE);
                        paymentView.setVisibility(View.VISIBLE);
                        // Same fee math as updatePaymentTotal, but here totalAmount keeps the bare
                        // price while the views show the fee-inclusive sum. For example, a price
                        // of 500 with a 2 percent fee shows 510, and a fixed fee of 20 shows 520.
                        double convenience = "percentage".equals(feeType) ? totalAmount * convenienceRate / 100 : convenienceRate;
                        float totalPayment = (float) (convenience + totalAmount);
                        paymentView.setText(getString(R.string.rupees_symbol) + " " + totalPayment);
                        amountPaidView.setText("" + totalPayment);
                    } else {
                        totalPaymentLayout.setVisibility(View.GONE);
                        paymentView.setVisibility(View.GONE);
                        paymentView.setText(getString(R.string.rupees_symbol) + " " + 0);
                    }
                } else {
                    slotId = slots.get(position).getId();
                }
                break;
        }
    }

    @Override
    public void onItemPosition(View view, int position,int position2) {
        // Member items have no handling here; this callback always fails.
        if (memberItems.get(position) != null) {
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    public final void submitBooking(String paymentMethod) {
        // Builds the facility_booking JSON and hands it to postBooking. payment_method is omitted
        // when null, as for prepaid-only, zero-total and request bookings. person_no is added only
        // for request facilities. The time fields are sent empty because the booking is by slot:
        // book_by is "slot" and book_by_id is slotId.
        JSONObject mainJsonObject = new JSONObject();
        JSONObject facilityBooking = new JSONObject();
        try {
            if (paymentMethod != null) {
                facilityBooking.put("payment_method", paymentMethod);
            }
            if (facilityType.equals("request")) {
                facilityBooking.put("person_no", personNo);
            }
            facilityBooking.put("society_id", userSession.getSocietyId());
            facilityBooking.put("user_society_id", userSession.getUserSocietyId());
            facilityBooking.put("amount_full", totalAmount);
            facilityBooking.put("start_hour", "");
            facilityBooking.put("start_minute", "");
            facilityBooking.put("end_hour", "");
            facilityBooking.put("end_minute", "");
            facilityBooking.put("book_by_id", slotId);
            facilityBooking.put("book_by", "slot");
            facilityBooking.put("facility_id", facilityId);
            facilityBooking.put("fac_type", facilityType);
            facilityBooking.put("startdate", dateView.getText().toString());

            // One entry is added for each category with a non-zero count, in a fixed order. For
            // example, 2 adult members and 1 child guest give two entries, adult_member with total
            // 2 and child_guest with total 1. When every count is zero the array is empty.
            JSONArray jsonElements = new JSONArray();

            if (adultMemberCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "adult_member");
                jsonObject.put("total", adultMemberCount);
                jsonElements.put(jsonObject);
            }

            if (childMemberCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "child_member");
                jsonObject.put("total", childMemberCount);
                jsonElements.put(jsonObject);
            }

            if (adultNonMemberCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "adult_non_member");
                jsonObject.put("total", adultNonMemberCount);
                jsonElements.put(jsonObject);
            }
            if (childNonMemberCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "child_non_member");
                jsonObject.put("total", childNonMemberCount);
                jsonElements.put(jsonObject);
            }
            if (adultGuestCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "adult_guest");
                jsonObject.put("total", adultGuestCount);
                jsonElements.put(jsonObject);
            }
            if (childGuestCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "child_guest");
                jsonObject.put("total", childGuestCount);
                jsonElements.put(jsonObject);
            }
            if (adultTenantCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "adult_tenant");
                jsonObject.put("total", adultTenantCount);
                jsonElements.put(jsonObject);
            }
            if (childTenantCount != 0) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("oftype", "child_tenant");
                jsonObject.put("total", childTenantCount);
                jsonElements.put(jsonObject);
            }
            facilityBooking.put("booked_members_attributes", jsonElements);

            mainJsonObject.put("facility_booking", facilityBooking);

            Log.e("mainJsonObject", "" + mainJsonObject.toString());

            postBooking(mainJsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void postBooking(JSONObject mainJsonObject) {
        // POSTs the booking with the session token in the query string under bookingRequestTag.
        // The reply reaches onResponse, whose payment_status and booked_members branch decides
        // whether payment follows. Without network, only a toast is shown.
        if (AppUtils.isNetworkAvailable(this)) {

            StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/crm/facility_bookings.json?token=");

            String url = urlBuilder.append(userSession.getToken()).toString();
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue(bookingRequestTag, Request.Method.POST, url, mainJsonObject, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void addMemberRow(FacilityCharge ch, String memberName, boolean hasAdult, boolean hasChild, int j) {
        // Inflates one category row into memberContainer. The adult and child counter halves are
        // shown, or replaced by their "no" labels, according to the flags. Each of the four plus
        // and minus buttons gets a listener built from this activity and the shared charge table.
        Log.e("j", "" + j);
        Log.e("adult", "" + hasAdult);
        Log.e("child", "" + hasChild);
        // memberItemView always holds the most recently inflated row, since each call replaces it.
        // The row is inflated without attaching and is added explicitly further down.
        memberItemView = (ViewGroup) LayoutInflater.from(CreateFacilityActivity.this).inflate(R.layout.facility_member_child, memberContainer, false);
        LinearLayout mMemberLayout = memberItemView.findViewById(R.id.mMemberLayout);
        TextView name = memberItemView.findViewById(R.id.txtName);
        LinearLayout linearAdult = memberItemView.findViewById(R.id.linearAdult);
        TextView noAdult = memberItemView.findViewById(R.id.noAdult);
        ImageView removeAdult = memberItemView.findViewById(R.id.removeAdult);
        TextView adultCount = memberItemView.findViewById(R.id.adultCount);
        ImageView addAdult = memberItemView.findViewById(R.id.addAdult);
        LinearLayout linearChild = memberItemView.findViewById(R.id.linearChild);
        TextView noChild = memberItemView.findViewById(R.id.noChild);
        ImageView removeChild = memberItemView.findViewById(R.id.removeChild);
        TextView childCount = memberItemView.findViewById(R.id.childCount);
        ImageView addChild = memberItemView.findViewById(R.id.addChild);

        name.setText(memberName);
        if (hasAdult) {
            linearAdult.setVisibility(View.VISIBLE);
            noAdult.setVisibility(View.GONE);
        } else {
            linearAdult.setVisibility(View.GONE);
            noAdult.setVisibility(View.VISIBLE);
        }
        if (hasChild) {
            linearChild.setVisibility(View.VISIBLE);
            noChild.setVisibility(View.GONE);
        } else {
            linearChild.setVisibility(View.GONE);
            noChild.setVisibility(View.VISIBLE);
        }
        // j identifies the category: addChargeViews passes 1 for Member, 2 for Non-Member, 3 for
        // Guest and 4 for Tenant. Every view in the row carries that tag, so any control in the
        // row tells which category it belongs to.
        memberItemView.setTag(j);
        mMemberLayout.setTag(j);
        name.setTag(j);
        linearAdult.setTag(j);
        noAdult.setTag(j);
        removeAdult.setTag(j);
        adultCount.setTag(j);
        addAdult.setTag(j);
        linearChild.setTag(j);
        noChild.setTag(j);
        removeChild.setTag(j);
        childCount.setTag(j);
        addChild.setTag(j);

        memberContainer.addView(memberItemView);

        removeAdult.setOnClickListener(new AdultCountDecrementListener(this, ch));
        addAdult.setOnClickListener(new AdultCountIncrementListener(this, ch));
        removeChild.setOnClickListener(new ChildCountDecrementListener(this, ch));
        addChild.setOnClickListener(new ChildCountIncrementListener(this, ch));
    }

    public final void showFacilityCharges(int position, boolean isShow) {
        // position indexes facilityList, not the spinner. With isShow false nothing happens, which
        // is how resetSelection calls this method. Otherwise the chosen setup replaces
        // facilitySetup, the type is updated when present, and the charge rows are rebuilt or the
        // add-member section is hidden.
        if (isShow) {
            Log.e("facility_position", "" + position);
            facilitySetup = facilityList.getFacilitySetups().get(position);
            if (facilitySetup.getFacType() != null) {
                facilityType = facilitySetup.getFacType();
            }
            if (facilitySetup.getFacilityCharge() != null) {
                addChargeViews(facilitySetup);
                addMemberLayout.setVisibility(View.VISIBLE);
            } else {
                addMemberLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void addChargeViews(FacilitySetup facilitySetup) {
        // Old rows are removed first, so rows from a previously chosen facility do not pile up.
        // Each enabled category adds one row, in the order Member, Non-Member, Guest, Tenant. A
        // charge table with no category enabled leaves the container empty. getFacilityCharge must
        // be non-null; both callers check this first.
        memberContainer.removeAllViews();
        Log.e("isMember", "" + facilitySetup.getFacilityCharge().isMember());
        Log.e("isNonMember", "" + facilitySetup.getFacilityCharge().isNonMember());
        Log.e("isGuest", "" + facilitySetup.getFacilityCharge().isGuest());
        Log.e("isTenant", "" + facilitySetup.getFacilityCharge().isTenant());
        FacilityCharge ch = facilitySetup.getFacilityCharge();
        if (ch.isMember()) {
            Log.e("checkMemberData", "Yes");
            float adultCharge = ch.getAdultMemberCharge();
            float childCharge = ch.getChildMemberCharge();
            addMemberRow(ch, "Member", ch.isAdultMember(), ch.isChildMember(), 1);
        }

        ch = facilitySetup.getFacilityCharge();
        if (ch.isNonMember()) {
            Log.e("checkNonMemberData", "Yes");

            float adultCharge = ch.getAdultNonMemberCharge();
            float childCharge = ch.getChildNonMemberCharge();

            addMemberRow(ch, "Non-Member", ch.isAdultNonMember(), ch.isChildNonMember(), 2);
        }

        ch = facilitySetup.getFacilityCharge();
        if (ch.isGuest()) {
            Log.e("checkGuestData", "Yes");

            float adultCharge = ch.getAdultGuestCharge();
            float childCharge = ch.getChildGuestCharge();
            addMemberRow(ch, "Guest", ch.isAdultGuest(), ch.isChildGuest(), 3);
        }

        ch = facilitySetup.getFacilityCharge();
        if (ch.isTenant()) {
            Log.e("checkTenantData", "Yes");

            float adultCharge = ch.getAdultTenantCharge();
            float childCharge = ch.getChildTenantCharge();
            addMemberRow(ch, "Tenant", ch.isAdultTenant(), ch.isChildTenant(), 4);
        }

    }

    public final void submitBookingResult() {
        // Requires bookedResponse and at least one account in the session store. The order id
        // joins the booking id, a fixed marker and the random suffix: booking 42 with suffix 7
        // gives "42-fcbooking-7". The configured gateway then picks either web checkout or the
        // Paytm checksum path.
        orderSuffix = random.nextInt(1000);
        accountData = accountStore.accounts.get(0);
        orderId = bookedResponse.getId() + "-fcbooking" + "-" + orderSuffix;
        if (PaymentGateway.ccavenue.equals(DashboardMenu.paymentGateway)) {
            openCCAvenueActivity();
        } else {
            startPayment();
        }
    }

    private void startPayment() {
        // First half of the Paytm path. The order fields are sent as query parameters of a POST,
        // and the CHECKSUMHASH reply handled in onResponse calls startPaytmTransaction. Mobile and
        // email are URL-encoded, while the order id and amount are appended as they are. The URL
        // is stored in checkSumUrl before the network check.
        StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/api/generate_checksum?");
        urlBuilder.append("ORDER_ID=");
        urlBuilder.append(orderId);
        urlBuilder.append("&MID=");
        urlBuilder.append("YOUR_PAYTM_MID");
        urlBuilder.append("&CUST_ID=");
        urlBuilder.append(accountData.getId());
        urlBuilder.append("&CHANNEL_ID=");
        urlBuilder.append("WAP");
        urlBuilder.append("&INDUSTRY_TYPE_ID=");
        urlBuilder.append("Retail108");
        urlBuilder.append("&WEBSITE=");
        urlBuilder.append("YOUR_PAYTM_WEBSITE");
        urlBuilder.append("&TXN_AMOUNT=");
        urlBuilder.append(bookedResponse.getAmountFull());
        urlBuilder.append("&REQUEST_TYPE=");
        urlBuilder.append("DEFAULT");
        urlBuilder.append("&THEME=");
        urlBuilder.append("merchant");
        urlBuilder.append("&MOBILE_NO=");
        urlBuilder.append(Uri.encode(accountData.getMobile()));
        urlBuilder.append("&EMAIL=");
        urlBuilder.append(Uri.encode(accountData.getEmail()));
        urlBuilder.append("&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=");
        urlBuilder.append(orderId);
        urlBuilder.append("&token=");

        checkSumUrl = urlBuilder.append(userSession.getToken()).toString();

        if (AppUtils.isNetworkAvailable(this)) {
            String getCheckSumHash = checkSumUrl;

            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue(bookingRequestTag, Request.Method.POST, getCheckSumHash, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    private void openCCAvenueActivity() {
        // Opens WebViewActivity with "from" set to FACILITY, plus the booking id, the gateway
        // codes from string resources, the order id, the amount and the callback addresses. Each
        // value is trimmed, and a null becomes an empty string. The sub-account id comes from the
        // CMS lock fee.
        Intent intent=new Intent(this,WebViewActivity.class);
        intent.putExtra("from","FACILITY");

        intent.putExtra("id",bookedResponse.getId());

        String accessCode = getResources().getString(R.string.ccavenue_access_code);
        intent.putExtra("access_code", (accessCode == null ? "" : accessCode).toString().trim());
        String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
        intent.putExtra("merchant_id", (merchantId == null ? "" : merchantId).toString().trim());
        intent.putExtra("order_id", (orderId == null ? "" : orderId).toString().trim());
        String currency = getResources().getString(R.string.ccavenue_currency);
        intent.putExtra("currency", (currency == null ? "" : currency).toString().trim());
        Object amount = bookedResponse.getAmountFull();
        intent.putExtra("amount", (amount == null ? "" : amount).toString().trim());
        intent.putExtra("redirect_url", "https://bookings.example/ccavenue_network_callback");
        intent.putExtra("cancel_url", "https://bookings.example/ccavenue_network_callback");
        intent.putExtra("rsa_key_url", "https://chat.bookings.example/ccavenue/GetRSA.php");

        Log.e("cca_sub_account", "" + ccaSubAccountId);
        intent.putExtra("sub_account_id", ccaSubAccountId != null ? ccaSubAccountId.toString().trim() : "");

        startActivity(intent);
    }

    public static void returnToMySociety(CreateFacilityActivity activity) {
        // Static entry point that opens the My Society screen for code holding only an activity
        // reference.
        activity.openMySocietyScreen();
    }

    public final void openMySocietyScreen() {
        Intent intent = new Intent(CreateFacilityActivity.this, MySocietyActivity.class);
        // CLEAR_TOP reuses a My Society activity already in the task and finishes the activities
        // above it, this screen included. If none is in the task, a new one is started.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("moduleName", "My Club");
        intent.putExtra("crmItemPosition_child", 1);
        startActivity(intent);
    }

    public final void updateSubmitLabel() {
        // Recomputes the fee-inclusive total first, then labels Submit with it. For example, 500
        // in charges plus a 5 percent fee gives a totalAmount of 525 and a label of PAY, the
        // currency symbol and 525.0. A zero total shows SUBMIT.
        updatePaymentTotal(this);
        if (totalAmount > 0) {
            submitView.setText("PAY " + getString(R.string.rupees_symbol) + " " + totalAmount);
        } else {
            submitView.setText("SUBMIT");
        }
    }

    public void updateAdultTotal(FacilityCharge ch) {
        // Multiplies each adult category's charge by its count, sums the results, and refreshes
        // the adult subtotal view and the combined total view. For example, a member charge of 100
        // with 2 members plus a guest charge of 150 with 1 guest gives 350. With a child subtotal
        // of 200 the total view shows 550.0. totalAmount is left alone; updatePaymentTotal derives
        // it.
        float total = 0;
        float adultMemberAmount = ch.getAdultMemberCharge();
        float adultNonMemberAmount = ch.getAdultNonMemberCharge();
        float adultGuestAmount = ch.getAdultGuestCharge();
        float adultTenantAmount = ch.getAdultTenantCharge();
        total = total + (adultMemberAmount * adultMemberCount);
        total = total + (adultNonMemberAmount * adultNonMemberCount);
        total = total + (adultGuestAmount * adultGuestCount);
        total = total + (adultTenantAmount * adultTenantCount);
        adultTotalCharge = total;
        adultTotalView.setText(total + "");
        total = adultTotalCharge + childTotalCharge;
        totalAmountView.setText("" + total);
    }

    public void updateChildTotal(FacilityCharge ch) {
        // Child counterpart of updateAdultTotal. It computes the same sum over the four child
        // charges and refreshes the same combined total view.
        float total = 0;
        float childMemberAmount = ch.getChildMemberCharge();
        float childNonMemberAmount = ch.getChildNonMemberCharge();
        float childGuestAmount = ch.getChildGuestCharge();
        float childTenantAmount = ch.getChildTenantCharge();
        total = total + (childMemberAmount * childMemberCount);
        total = total + (childNonMemberAmount * childNonMemberCount);
        total = total + (childGuestAmount * childGuestCount);
        total = total + (childTenantAmount * childTenantCount);
        childTotalCharge = total;
        childTotalView.setText(total + "");
        total = adultTotalCharge + childTotalCharge;
        totalAmountView.setText("" + total);
    }

    // Adds the convenience fee (a percentage of the charges, or a fixed sum) to the member charges
    // and shows the amount to pay.
    public static void updatePaymentTotal(CreateFacilityActivity activity) {
        // totalAmount is first set to the raw subtotal and then overwritten with the fee-inclusive
        // value, so calling this method again does not add the fee twice. For example, subtotals
        // of 300 and 200 with a 5 percent fee give 500 + 25 = 525, and a fixed fee of 20 gives
        // 520. A zero total hides the payment section and leaves totalAmount at 0.
        activity.totalAmount = activity.adultTotalCharge + activity.childTotalCharge;
        if (activity.totalAmount > 0) {
            activity.totalPaymentLayout.setVisibility(View.VISIBLE);
            activity.paymentView.setVisibility(View.VISIBLE);
            double convenience = "percentage".equals(activity.feeType) ? activity.totalAmount * activity.convenienceRate / 100 : activity.convenienceRate;
            float totalPayment = (float) (convenience + activity.totalAmount);
            activity.paymentView.setText(activity.getString(R.string.rupees_symbol) + " " + totalPayment);
            activity.totalAmount = totalPayment;
            activity.amountPaidView.setText("" + activity.totalAmount);
        } else {
            activity.totalPaymentLayout.setVisibility(View.GONE);
            activity.paymentView.setVisibility(View.GONE);
            activity.paymentView.setText(activity.getString(R.string.rupees_symbol) + " 0");
        }
    }

    /**
     * Shows the member list only while it has members.
     */
    public void refreshMemberViews() {
        memberRecycler.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
    }

    public final void resetSelection() {

        // Clears every part of the selection that depends on the facility: the option count, the
        // subtotals, the eight counts, the total, the slot id and both slot lists, the facility
        // id, and the members list. The subtotal views are reset to "0". It needs memberAdapter
        // and the lists to exist, which is why onCreate calls it only after creating them.
        paymentOptionCount = 0;
        adultTotalCharge = 0;
        childTotalCharge = 0;

        adultMemberCount = 0;
        adultNonMemberCount = 0;
        adultGuestCount = 0;
        adultTenantCount = 0;
        childMemberCount = 0;
        childNonMemberCount = 0;
        childGuestCount = 0;
        childTenantCount = 0;

        adultTotalView.setText("0");
        childTotalView.setText("0");

        totalAmount = 0;

        slotId = 0;
        slots.clear();
        requestableSlots.clear();

        facilityId = 0;
        showFacilityCharges(0, false);

        if (slotAdapter != null) {
            slotAdapter.notifyDataSetChanged();
        }

        members.clear();
        memberAdapter.notifyDataSetChanged();

    }

    public void startPaytmTransaction() {
        // Second half of the Paytm path, run once the checksum has arrived. The parameter map
        // repeats the values sent with the checksum request and adds CHECKSUMHASH. The production
        // service is initialised with this order before the transaction starts.
        paymentService = PaytmPGService.getProductionService();

        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", orderId + "");
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", accountData.getId() + "");
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", bookedResponse.getAmountFull() + "");
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", accountData.getMobile());
        paramMap.put("EMAIL", accountData.getEmail());
        paramMap.put("CHECKSUMHASH", checkSumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);

        Log.e("paramMap", "" + paramMap);
        PaytmOrder orderParams = new PaytmOrder(paramMap);

        paymentService.initialize(orderParams, null);

        // Callback outcomes: TXN_SUCCESS posts the gateway fields to the server, and TXN_FAILURE
        // shows a dialog whose OK button cancels the booking. A back press cancels the booking at
        // once. The other error callbacks only show a toast, and a status other than these two
        // does nothing.
        paymentService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(final String inErrorMessage) {
                Log.e("clientAuthenticationFailed", "called " + inErrorMessage);
                AppUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void onBackPressedCancelTransaction() {
                Log.e("onBackPressedCancelTransaction", "called");
                CreateFacilityActivity.sendCancelledBooking(CreateFacilityActivity.this);
            }

            @Override
            public void onTransactionResponse(final Bundle bundle) {
                Log.e("bundle", "" + bundle);
                if (bundle != null) {
                    // The bundle fields are copied under the same keys into the JSON that
                    // sendPaymentSuccess posts. A JSON error is logged, and the partly filled
                    // object is still used.
                    JSONObject jsonObjectTxnSuccessful = new JSONObject();

                    try {
                        jsonObjectTxnSuccessful.put("STATUS", bundle.getString("STATUS"));
                        jsonObjectTxnSuccessful.put("BANKNAME", bundle.getString("BANKNAME"));
                        jsonObjectTxnSuccessful.put("ORDERID", bundle.getString("ORDERID"));
                        jsonObjectTxnSuccessful.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        jsonObjectTxnSuccessful.put("TXNDATE", bundle.getString("TXNDATE"));
                        jsonObjectTxnSuccessful.put("MID", bundle.getString("MID"));
                        jsonObjectTxnSuccessful.put("TXNID", bundle.getString("TXNID"));
                        jsonObjectTxnSuccessful.put("RESPCODE", bundle.getString("RESPCODE"));
                        jsonObjectTxnSuccessful.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        jsonObjectTxnSuccessful.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        jsonObjectTxnSuccessful.put("CURRENCY", bundle.getString("CURRENCY"));
                        jsonObjectTxnSuccessful.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        jsonObjectTxnSuccessful.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        jsonObjectTxnSuccessful.put("RESPMSG", bundle.getString("RESPMSG"));
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObjectTxnSuccessful);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", "" + e.getMessage());
                    }

                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                        CreateFacilityActivity.sendPaymentSuccess(CreateFacilityActivity.this, jsonObjectTxnSuccessful);
                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(CreateFacilityActivity.this);
                        builder.setMessage("TRANSECTION FAILURE" + "\n" + "  # 256");
                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                CreateFacilityActivity.sendCancelledBooking(CreateFacilityActivity.this);
                            }
                        });
                        AlertDialog alertDialog = builder.create();
                        alertDialog.show();
                    }
                }
            }

            @Override
            public void networkNotAvailable() {
                Log.e("networkNotAvailable", "called");
                AppUtils.showToast(CreateFacilityActivity.this, getResources().getString(R.string.connection_error));
            }

            @Override
            public void onErrorLoadingWebPage(int iniErrorCode, String inErrorMessage, String inFailingUrl) {
                Log.e("onErrorLoadingWebPage", "called " + inErrorMessage);
                AppUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e("someUIErrorOccurred", "called " + inErrorMessage);
                AppUtils.showToast(CreateFacilityActivity.this, inErrorMessage);
            }
        });
    }

    public static void sendPaymentSuccess(CreateFacilityActivity activity, JSONObject jsonObject) {
        // Shows a blocking progress dialog and posts the transaction fields under the
        // PAYMENT_SUCCESS tag. onResponse dismisses the dialog and treats this tag as the end of
        // the flow.
        activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
        StringBuilder urlBuilder = new StringBuilder("https://www.bookings.example/paytm_network_callback.json?token=");

        String url = urlBuilder.append(activity.userSession.getToken()).toString();
        Log.e("jsonObjectTxnSuccessful", "" + jsonObject);
        RequestManager.getInstance(activity).addToRequestQueue("PAYMENT_SUCCESS", Request.Method.POST, url, jsonObject, activity, activity);
    }

    public static void sendCancelledBooking(CreateFacilityActivity activity) {
        // Marks the booking FAILED and Cancelled with a PUT to the record of the booking
        // identified by bookedResponse's id. The PUT_REQUEST tag makes onResponse return the user
        // to My Society. Without network, only a toast is shown and the booking is not updated.
        JSONObject mainJsonObject = new JSONObject();
        JSONObject facilityBooking = new JSONObject();
        try {
            facilityBooking.put("pg_state", "FAILED");
            facilityBooking.put("current_status", "Cancelled");
            mainJsonObject.put("facility_booking", facilityBooking);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            StringBuilder urlBuilder = new StringBuilder("https://bookings.example/crm/admin/facility_bookings/");
            urlBuilder.append(activity.bookedResponse.getId());
            urlBuilder.append(".json?token=");

            String url = urlBuilder.append(activity.userSession.getToken()).toString();
            Log.e("mainJsonObject", "" + mainJsonObject);
            activity.requestManager = RequestManager.getInstance(activity);
            activity.requestManager.addToRequestQueue("PUT_REQUEST", Request.Method.PUT, url, mainJsonObject, activity, activity);
        } else {
            AppUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any edit to the date text discards fetched slots and the selected slot once a slot
        // adapter exists. It also hides the no-data message until slots are fetched again.
        if (slotAdapter != null) {
            slotId = 0;
            requestableSlots.clear();
            slots.clear();
            slotAdapter.notifyDataSetChanged();
        }
        noDataView.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Only logs the new date text next to daysCount.
        String dep_Date = String.valueOf(editable) + " ";
        Log.e("date ,days", dep_Date + daysCount);
    }

    @Override
    public void onRefresh() {
        // Refresh callback; it only logs.
        Log.e("Dismiss", "Dialog");
    }
}
