/*
 * Lets the user book an appointment for a service. The user picks a category and a sub-category
 * from lists the server sends, picks a date, loads the time slots for that date, chooses one slot,
 * then creates the booking and pays for it. Every request goes through the shared RequestManager
 * with this fragment as both listener and error listener, so onResponse tells replies apart by
 * their JSON keys and moves the flow to its next step. Spinner positions map to server ids through
 * parallel id lists, and index 0 of each list is a placeholder. A booking with a non-zero amount
 * goes either to a CCAvenue web view or to Paytm by way of a server checksum request. A successful
 * Paytm result is posted back to the server before the success screen replaces this fragment.
 */
package app.osr.booking;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.OSR.AppointmentCreated.OSRAppointmentResponse;
import com.android.lockated.model.OSR.AppointmentSlot.OSRAppointmentSlot;
import com.android.lockated.model.OSR.AppointmentSlot.OsrSchedule;
import com.android.lockated.model.OSR.Setup.OSRCategory;
import com.android.lockated.model.OSR.SetupSubCategory.OSRSubCategory;
import com.android.lockated.model.modulepermission.LockFee;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import app.listener.item.OnItemClickListener;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;
import app.ui.osr.slots.OsrSlotAdapter;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;
import app.dashboard2.PaymentGateway;

import app.analytics.AnalyticsTracker;

import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One object receives every callback on this screen: spinner choices, clicks, slot taps, date text
 * changes and every Volley reply. Shared state in the fields below therefore carries the flow from
 * one callback to the next.
 */
public class CreateOsrScheduleFragment extends Fragment implements Response.Listener, Response.ErrorListener, AdapterView.OnItemSelectedListener, View.OnClickListener, OnItemClickListener, TextWatcher {
    public UserSession accountStore;
    public AccountData account;
    public AppPreferences tokenProvider;
    public RequestManager requestHelper;
    public ProgressDialog progressDialog;

    public Spinner categorySpinner;
    public Spinner subCategorySpinner;
    public TextView titleText;
    public TextView priceText;
    public TextView noDataText;
    public TextView dateText;
    public TextView getSlotsButton;
    public ImageView dateImage;
    public RelativeLayout payLayout;
    /**
     * Read from the OSR module's LockFee in onCreateView and passed to the CCAvenue screen; an
     * empty string is sent in its place when it is null.
     */
    public String ccaSubAccountId;

    /**
     * Server id of the current category choice, taken from categoryIds at the spinner position; it
     * keeps its previous value when the mapped id is 0.
     */
    public int categoryId;
    public int subCategoryId;
    /**
     * Text of the date view as read when Get Slots or Pay is clicked; the placeholder text "Select
     * Date" counts as no date.
     */
    public String selectedDate;

    public ArrayAdapter<String> categoryAdapter;
    public ArrayAdapter<String> subCategoryAdapter;
    /**
     * Parallel to the spinner adapters: entry i holds the server id of the item at spinner
     * position i, and entry 0 is the 0 that stands for the placeholder item.
     */
    public ArrayList<Integer> categoryIds;
    public ArrayList<Integer> subCategoryIds;

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager layoutManager;

    public View rootView;

    public OSRSubCategory subCategoryResponse;
    public OSRCategory categoryResponse;
    public OSRAppointmentSlot slotResponse;
    /**
     * 0 means no slot is chosen, and the Pay click refuses to go on while it is 0; it is reset
     * when the category or the date text changes and set by onItemClick.
     */
    public int scheduleId = 0;
    public ArrayList<OsrSchedule> schedules;
    public OsrSlotAdapter slotAdapter;

    public OSRAppointmentResponse appointmentResponse;

    /**
     * Built in startPayment from the appointment id and a random suffix, then reused by
     * startPaytmTransaction so the checksum and the Paytm order carry the same order id.
     */
    public String orderId;
    public int orderRandom = 0;
    public Random random;
    public String checksumUrl;
    /**
     * Taken from the server reply to the checksum request and passed to Paytm together with the
     * same order parameters that were used to produce it.
     */
    public String checksumHash;
    /**
     * These constants go both into the checksum URL and into the Paytm parameter map; the two must
     * agree for the checksum to match the order.
     */
    protected static final String PAYTM_MID = "YOUR_PAYTM_MID";
    protected static final String CHANNEL_ID = "WAP";
    protected static final String INDUSTRY_TYPE_ID = "Retail108";
    protected static final String WEBSITE = "YOUR_PAYTM_WEBSITE";
    protected static final String CALLBACK_URL = "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=";
    public PaytmPGService paytmService = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Bind view
        final View view = inflater.inflate(R.layout.create_osr_schedule, container, false);
        rootView = view;

        random = new Random();

        //Set ArrayAdapter
        categoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Position 0 of each spinner is this placeholder, and the handlers treat position 0 as
        // "nothing chosen".
        categoryAdapter.add("Select Category");

        subCategoryAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item);
        subCategoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        subCategoryAdapter.add("Select SubCategory");

        //ArrayList
        categoryIds = new ArrayList<>();
        subCategoryIds = new ArrayList<>();
        // Replaced by the list from each slot reply, and cleared in place when the category or the
        // date changes.
        schedules = new ArrayList<>();

        //UserSession
        accountStore = UserSession.getInstance();

        //ProgressDialog
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please Wait..");

        //Token Provider
        tokenProvider = new AppPreferences(getActivity());

        //Recycler View
        recyclerView = view.findViewById(R.id.mRecyclerView);

        //Textview
        titleText = view.findViewById(R.id.txtOsrAppointmentTitle);
        dateText = view.findViewById(R.id.txtOsrDate);
        TextView paymentText = view.findViewById(R.id.txtOsrPayment);
        priceText = view.findViewById(R.id.txtOsrPrice);
        getSlotsButton = view.findViewById(R.id.txtGetSlots);
        noDataText = view.findViewById(R.id.noData);
        TextView subTotalText = view.findViewById(R.id.mTxtSubTotal);
        TextView convenienceChargeText = view.findViewById(R.id.mTxtConvenienceCharge);
        TextView totalAmountText = view.findViewById(R.id.mTxtTotalAmount);

        //Spinner
        categorySpinner = view.findViewById(R.id.spinnerOsrCategory);
        subCategorySpinner = view.findViewById(R.id.spinnerOsrSubCategory);

        //Image View
        dateImage = view.findViewById(R.id.mImageDate);

        //Relative Layout
        payLayout = (RelativeLayout) view.findViewById(R.id.layoutPay);

        //RecyclerViewLayoutManager
        layoutManager = new GridLayoutManager(getActivity(), 2);
        // Slots are laid out in a two-column grid.
        recyclerView.setLayoutManager((GridLayoutManager) layoutManager);
        recyclerView.setHasFixedSize(true);

        //SetListener
        categorySpinner.setOnItemSelectedListener(this);
        subCategorySpinner.setOnItemSelectedListener(this);
        dateImage.setOnClickListener(this);
        getSlotsButton.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        // Any change to the date text, such as the date picker writing a new date, clears the
        // loaded slots and the chosen slot.
        dateText.addTextChangedListener(this);

        //Method Call
        fetchSetupDetails();

        //Fee Type
        LockFee lockFee = ModulePermissions.getInstance().findLockFee(ModuleType.OSR);
        // The sub-account is read once per view creation and used only on the CCAvenue path.
        ccaSubAccountId = lockFee.getCcaSubAccount();

        return rootView;
    }

    /**
     * Requests the setup data. Its reply carries osr_statuses and osr_categories, and onResponse
     * uses it to fill the category spinner and hide the dialog. Nothing happens when the fragment
     * is detached.
     */
    public void fetchSetupDetails() {
        if (getActivity() != null) {
            // When AppUtils.isNetworkAvailable returns false, only the connection message is shown. No request is sent
            // and the dialog stays hidden.
            if (AppUtils.isNetworkAvailable(getActivity())) {
                progressDialog.show();
                String url = "https://www.app-backend.example/crm/admin/osr_setup.json?token=" + tokenProvider.getToken();
                requestHelper = RequestManager.getInstance(getActivity());
                requestHelper.addToRequestQueue("GET_TAG", Request.Method.GET, url, null, this, this);
            } else {
                AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        //Category
        if (parent.getId() == R.id.spinnerOsrCategory) {
            // Clearing also removes the sub-category placeholder; the sub-category reply adds it
            // back along with a 0 id at index 0.
            subCategoryAdapter.clear();
            subCategoryIds.clear();
            subCategoryAdapter.notifyDataSetChanged();

            // The chosen slot and the shown slots belong to the previous category.
            scheduleId = 0;
            if (slotAdapter != null) {
                schedules.clear();
                slotAdapter.notifyDataSetChanged();
            }

            priceText.setText("");

            // The placeholder was chosen, so the dependent fields stay cleared and no request is
            // sent.
            if (position == 0) {
                return;
            }

            Log.e("spinnerOsrCategory", "" + parent.getSelectedItem());
            // Example: with categories A (id 7) and B (id 9), the adapter holds ["Select
            // Category", "A", "B"] and categoryIds holds [0, 7, 9], so position 2 gives 9.
            int value = categoryIds.get(position);
            if (value != 0) {
                categoryId = value;
            }

            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // The reply carries an osr_sub_categories key and is handled by that branch of
                    // onResponse.
                    String categoryUrl = "https://www.app-backend.example/get_osr_sub_categories.json?token=" + tokenProvider.getToken() + "&id=" + categoryId;
                    requestHelper = RequestManager.getInstance(getActivity());
                    requestHelper.addToRequestQueue("GET_TAG", Request.Method.GET, categoryUrl, null, this, this);
                } else {
                    AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }

            subCategoryAdapter.notifyDataSetChanged();
        }
        //sub Category
        else if (parent.getId() == R.id.spinnerOsrSubCategory) {
            // Choosing the placeholder only clears the price; subCategoryId keeps its last value,
            // but the click handlers check the spinner position, not the id.
            if (position == 0) {
                priceText.setText("");
                return;
            }

            Log.e("spinnerOsrSubCategory", "" + parent.getSelectedItem());
            int value = subCategoryIds.get(position);
            if (value != 0) {
                subCategoryId = value;
            }

            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    // The reply carries an osr_sub_category object, and its price fills priceText.
                    String subCategoryUrl = "https://www.app-backend.example/get_sub_cat.json?token=" + tokenProvider.getToken() + "&id=" + subCategoryId;
                    requestHelper = RequestManager.getInstance(getActivity());
                    requestHelper.addToRequestQueue("GET_TAG", Request.Method.GET, subCategoryUrl, null, this, this);
                } else {
                    AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }

    @Override
    public void onClick(View view) {
        JSONObject jsonObject, mainJsonObject;

        switch (view.getId()) {
            case R.id.mImageDate:
                final TextView date = dateText;
                DatePickerFragment datePickerFragment = new DatePickerFragment();
                // The picker writes the chosen date into dateText, which fires the text watcher
                // and resets the slots.
                datePickerFragment.targetView = date;
                datePickerFragment.show(getActivity().getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.txtGetSlots:
                selectedDate = dateText.getText().toString();
                // Checks run in order category, sub-category, date, and only the first failing one
                // is reported.
                if (categorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showMessage(getActivity(), "Please Select Category");
                } else if (subCategorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showMessage(getActivity(), "Please Select Subcategory");
                } else if (selectedDate.equals("Select Date")) {
                    AppUtils.showMessage(getActivity(), "Please Select Date");
                } else {

                    if (getActivity() != null) {
                        if (AppUtils.isNetworkAvailable(getActivity())) {
                            // The query filters by category id and the date text as shown, not by
                            // sub-category; the reply carries osr_schedules.
                            String url = "https://www.app-backend.example/get_schedules.json?token=" + tokenProvider.getToken()
                                    + "&q[osr_category_id]=" + categoryId
                                    + "&q[on_date]=" + dateText.getText().toString();
                            requestHelper = RequestManager.getInstance(getActivity());
                            requestHelper.addToRequestQueue("GET_TAG", Request.Method.GET, url, null, this, this);
                        } else {
                            AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                        }
                    }

                }
                break;
            case R.id.layoutPay:
                // Validation matches Get Slots, plus a chosen slot is required before a booking is
                // created.
                final String serviceName = titleText.getText().toString();
                selectedDate = dateText.getText().toString();
                if (categorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showMessage(getActivity(), "Please Select Category");
                } else if (subCategorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showMessage(getActivity(), "Please Select Subcategory");
                } else if (selectedDate.equals("Select Date")) {
                    AppUtils.showMessage(getActivity(), "Please Select Date");
                } else if (scheduleId == 0) {
                    AppUtils.showMessage(getActivity(), "Please Select Slot");
                } else {
                    try {

                        mainJsonObject = new JSONObject();
                        jsonObject = new JSONObject();

                        // The body has the shape {"osr_appointment": {"heading": ...,
                        // "osr_schedule_id": ..., "on_date": ..., "osr_category_id": ...,
                        // "osr_sub_category_id": ...}}.
                        jsonObject.put("heading", titleText.getText().toString());
                        jsonObject.put("osr_schedule_id", scheduleId);
                        jsonObject.put("on_date", dateText.getText().toString());
                        jsonObject.put("osr_category_id", categoryId);
                        jsonObject.put("osr_sub_category_id", subCategoryId);
                        mainJsonObject.put("osr_appointment", jsonObject);

                        Log.e("mainJsonObject", "" + mainJsonObject);

                        if (getActivity() != null) {
                            if (AppUtils.isNetworkAvailable(getActivity())) {
                                progressDialog.show();
                                String url = "https://www.app-backend.example/crm/osr_bookings.json?token=" + tokenProvider.getToken();
                                requestHelper = RequestManager.getInstance(getActivity());
                                // The reply is expected to carry payment_method and
                                // osr_schedule_id, which routes it to the appointment branch of
                                // onResponse.
                                requestHelper.addToRequestQueue("GET_TAG", Request.Method.POST, url, mainJsonObject, this, this);
                            } else {
                                AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        // Every request here is queued as a JSON object request, and this cast relies on that.
        JSONObject jsonObject = (JSONObject) response;
        Log.e("Response", "" + jsonObject);
        Gson gson = new Gson();

        // All requests share this listener; the response is told apart by its keys
        try {
            // A reply whose payment_method is exactly "Paytm" takes the final else branch,
            // whatever its other keys are; every other reply is matched by the key checks below,
            // in order.
            if (!jsonObject.has("payment_method") || jsonObject.getString("payment_method") == null || !jsonObject.getString("payment_method").equals("Paytm")) {
                // Reply to the checksum request sent by startPayment on the Paytm path.
                if (jsonObject.has("CHECKSUMHASH")) {

                    checksumHash = jsonObject.getString("CHECKSUMHASH");
                    startPaytmTransaction();

                } else if (jsonObject.has("payment_method") && jsonObject.has("osr_schedule_id")) {

                    appointmentResponse = gson.fromJson(jsonObject.toString(), OSRAppointmentResponse.class);

                    // A booking with amount 0 skips the payment gateway and goes straight to the
                    // success screen.
                    if (appointmentResponse.getAmountFull() != 0) {
                        startPayment();
                    } else {
                        showPaymentFragment();
                    }

                } else if (jsonObject.has("osr_statuses") && jsonObject.has("osr_categories")) {
                    progressDialog.dismiss();

                    // The adapter is emptied and gets its placeholder back, but categoryIds is
                    // only appended to: it gains a 0 and then one id per category on each setup
                    // reply.
                    categoryAdapter.clear();
                    categoryAdapter.add("Select Category");
                    categoryIds.add(0);
                    categoryResponse = gson.fromJson(jsonObject.toString(), OSRCategory.class);

                    // The spinner adapter is only set when at least one category comes back; with
                    // an empty list the spinner keeps its previous adapter.
                    if (categoryResponse.getOsrCategories().size() != 0) {
                        for (int i = 0; i < categoryResponse.getOsrCategories().size(); i++) {
                            categoryAdapter.add(categoryResponse.getOsrCategories().get(i).getName());
                            categoryIds.add(categoryResponse.getOsrCategories().get(i).getId());
                        }
                        categorySpinner.setAdapter(categoryAdapter);
                        categoryAdapter.notifyDataSetChanged();
                    }

                } else if (jsonObject.has("osr_sub_category")) {

                    try {
                        if (jsonObject.getJSONObject("osr_sub_category") != null) {
                            priceText.setText("");
                            if (jsonObject.getJSONObject("osr_sub_category").get("price") != null) {
                                // The price is cast to int, which drops any fraction: 499.75
                                // becomes 499 and shows as the rupee symbol followed by " 499/-".
                                int amount = (int) jsonObject.getJSONObject("osr_sub_category").getDouble("price");
                                priceText.setText(getActivity().getString(R.string.rupees_symbol) + " " + amount + "/-");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else if (jsonObject.has("osr_sub_categories")) {

                    try {

                        if (jsonObject.getJSONArray("osr_sub_categories") != null) {

                            Log.e("Array", "Yes");

                            // Adds back the placeholder and its 0 id that the category branch
                            // cleared, so positions and ids line up again.
                            subCategoryAdapter.add("Select SubCategory");
                            subCategoryIds.add(0);
                            subCategoryResponse = gson.fromJson(jsonObject.toString(), OSRSubCategory.class);

                            if (subCategoryResponse.getOsrSubCategories().size() != 0) {
                                for (int i = 0; i < subCategoryResponse.getOsrSubCategories().size(); i++) {
                                    subCategoryAdapter.add(subCategoryResponse.getOsrSubCategories().get(i).getName());
                                    subCategoryIds.add(subCategoryResponse.getOsrSubCategories().get(i).getId());
                                }
                                subCategorySpinner.setAdapter(subCategoryAdapter);
                                subCategoryAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (JSONException e1) {
                        e1.getStackTrace();
                    }

                } else if (jsonObject.has("osr_schedules")) {

                    // An empty slot list hides the grid and shows the no-data text in its place.
                    if (jsonObject.getJSONArray("osr_schedules").length() > 0) {
                        slotResponse = null;
                        slotResponse = gson.fromJson(jsonObject.toString(), OSRAppointmentSlot.class);
                        // A new adapter is built over the new list, and onItemClick reads ids from
                        // slotResponse at the same positions that this adapter shows.
                        schedules = slotResponse.getOsrSchedules();
                        slotAdapter = new OsrSlotAdapter(schedules, this, getActivity());
                        recyclerView.setVisibility(View.VISIBLE);
                        noDataText.setVisibility(View.GONE);
                        recyclerView.setAdapter(slotAdapter);
                    } else {
                        recyclerView.setVisibility(View.GONE);
                        noDataText.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                // Shown and then dismissed again just below once the success screen has been
                // placed.
                progressDialog.show();
                showPaymentFragment();
            }
            // Runs after every branch above unless a JSONException is thrown first, in which case
            // the dialog stays up.
            progressDialog.dismiss();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Errors are only logged, and the progress dialog is closed.
        Log.e("VolleyError", "" + error.getMessage());
        progressDialog.dismiss();
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only when slots have been loaded once: the chosen slot and the shown slots belong to the
        // old date, so both are dropped.
        if (slotAdapter != null) {
            scheduleId = 0;
            schedules.clear();
            slotAdapter.notifyDataSetChanged();
        }

        // Hides any no-data message left over from the previous date.
        noDataText.setVisibility(View.GONE);
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Create Service");
        // Reloads the categories each time the screen comes back to the front.
        fetchSetupDetails();
    }

    @Override
    public void onItemClick(View view, int position) {
        switch (view.getId()) {
            case R.id.linearLayoutSlot:
                // The position indexes the same list that the adapter shows, so the id matches the
                // tapped slot.
                scheduleId = slotResponse.getOsrSchedules().get(position).getId();
                Log.e("slotId", "" + scheduleId);
                break;
        }
    }

    /**
     * Replaces whatever is in mOsrContainer with the success screen; it is reached for zero-amount
     * bookings and for replies whose payment_method is "Paytm".
     */
    public final void showPaymentFragment() {
        Fragment fragment = new PaymentSuccessFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.mOsrContainer, fragment, PaymentSuccessFragment.class.getName());
        transaction.commit();
    }

    /**
     * Needs appointmentResponse from the booking reply. It builds the order id and then either
     * opens CCAvenue directly or asks the server for a Paytm checksum, whose reply comes back to
     * onResponse.
     */
    public final void startPayment() {

        Intent intent;

        // Suffix in the range 0 to 999.
        orderRandom = random.nextInt(1000);
        //For Account Store
        account = accountStore.accounts.get(0);
        // Example: appointment id 42 and suffix 317 give "42-osrapnt-317".
        orderId = appointmentResponse.getId() + "-osrapnt-" + orderRandom;
        if (DashboardMenu.paymentGateway.equals(PaymentGateway.ccavenue)) {
            intent = new Intent(getActivity(), WebViewActivity.class);
            intent.putExtra("from", "OSR");
            intent.putExtra("id", appointmentResponse.getId());
            intent.putExtra("access_code", getResources().getString(R.string.ccavenue_access_code).trim());
            intent.putExtra("merchant_id", getResources().getString(R.string.ccavenue_merchant_id).trim());
            intent.putExtra("order_id", orderId.trim());
            intent.putExtra("currency", getResources().getString(R.string.ccavenue_currency).trim());
            // The amount is sent as its string form, for example "250.0" if getAmountFull returns
            // a double of 250.
            intent.putExtra("amount", String.valueOf(appointmentResponse.getAmountFull()).trim());
            intent.putExtra("redirect_url", "https://app-backend.example/ccavenue_network_callback".trim());
            intent.putExtra("cancel_url", "https://app-backend.example/ccavenue_network_callback".trim());
            intent.putExtra("rsa_key_url", "https://chat.app-backend.example/ccavenue/GetRSA.php".trim());
            Log.e("cca_sub_account", "" + ccaSubAccountId);
            // An empty string is passed when no sub-account was configured.
            intent.putExtra("sub_account_id", ccaSubAccountId != null ? ccaSubAccountId.trim() : "");
            startActivity(intent);
        } else {
            // The mobile number and email are URI-encoded here. The callback URL and order id are
            // appended as they are, and every value must match what startPaytmTransaction later
            // gives to Paytm.
            checksumUrl = "https://www.app-backend.example/api/generate_checksum?" +
                    "ORDER_ID=" + orderId +
                    "&MID=" + PAYTM_MID +
                    "&CUST_ID=" + account.getId() +
                    "&CHANNEL_ID=" + CHANNEL_ID +
                    "&INDUSTRY_TYPE_ID=" + INDUSTRY_TYPE_ID +
                    "&WEBSITE=" + WEBSITE +
                    "&TXN_AMOUNT=" + appointmentResponse.getAmountFull() +
                    "&REQUEST_TYPE=" + "DEFAULT" +
                    "&THEME=" + "merchant" +
                    "&MOBILE_NO=" + Uri.encode(account.getMobile()) +
                    "&EMAIL=" + Uri.encode(account.getEmail()) +
                    "&CALLBACK_URL=" + CALLBACK_URL + orderId +
                    "&token=" + tokenProvider.getToken();

            if (getActivity() != null) {
                if (AppUtils.isNetworkAvailable(getActivity())) {
                    String getCheckSumHash = checksumUrl;
                    requestHelper = RequestManager.getInstance(getActivity());
                    // The reply is expected to hold CHECKSUMHASH, which routes it to
                    // startPaytmTransaction through onResponse.
                    requestHelper.addToRequestQueue("POST_APPOINTMENT", Request.Method.POST, getCheckSumHash, null, this, this);
                } else {
                    AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
                }
            }
        }
    }

    /**
     * Relies on orderId, account and appointmentResponse already set by startPayment, and on
     * checksumHash from the checksum reply; it must therefore run only after that reply arrives.
     */
    public void startPaytmTransaction() {
        paytmService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID", "" + orderId);
        paramMap.put("MID", PAYTM_MID);
        paramMap.put("CUST_ID", "" + account.getId());
        paramMap.put("CHANNEL_ID", CHANNEL_ID);
        paramMap.put("INDUSTRY_TYPE_ID", INDUSTRY_TYPE_ID);
        paramMap.put("WEBSITE", WEBSITE);
        paramMap.put("TXN_AMOUNT", "" + appointmentResponse.getAmountFull());//get from server
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        // The mobile number and email go in raw here, while the checksum URL carried them
        // URI-encoded.
        paramMap.put("MOBILE_NO", account.getMobile());
        paramMap.put("EMAIL", account.getEmail());
        paramMap.put("CHECKSUMHASH", checksumHash);//get from server
        paramMap.put("CALLBACK_URL", CALLBACK_URL + orderId);
        Log.e("paramMap", "" + paramMap);

        PaytmOrder paytmOrderParams = new PaytmOrder(paramMap);
        // Sets up the order with these parameters before the payment screen is started.
        paytmService.initialize(paytmOrderParams, null);
        paytmService.startPaymentTransaction(getActivity(), true, true, new PaytmPaymentTransactionCallback() {

            @Override
            public void networkNotAvailable() {
                Log.e("networkNotAvailable", "called");
                AppUtils.showMessage(getActivity(), getActivity().getResources().getString(R.string.connection_error));
            }

            @Override
            @SuppressLint("LongLogTag")
            public void clientAuthenticationFailed(String inErrorMessage) {
                Log.e("clientAuthenticationFailed", "called " + inErrorMessage);
                AppUtils.showMessage(getActivity(), inErrorMessage);
            }

            @Override
            public void someUIErrorOccurred(String inErrorMessage) {
                Log.e("someUIErrorOccurred", "called " + inErrorMessage);
                AppUtils.showMessage(getActivity(), inErrorMessage);
            }

            @Override
            public void onErrorLoadingWebPage(int inErrorCode, String inErrorMessage, String inFailingUrl) {
                Log.e("onErrorLoadingWebPage", "called " + inErrorMessage);
                AppUtils.showMessage(getActivity(), inErrorMessage);
            }

            @Override
            @SuppressLint("LongLogTag")
            public void onBackPressedCancelTransaction() {
                Log.e("onBackPressedCancelTransaction", "called");
                // Backing out of the payment returns to MySocietyActivity on its Services module,
                // clearing the activities above it.
                final Intent intent = new Intent(getActivity(), MySocietyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("crmItemPosition", 0);
                intent.putExtra("moduleName", "Services");
                CreateOsrScheduleFragment.this.startActivity(intent);
            }

            // Paytm SDK Response
            @Override
            public void onTransactionResponse(Bundle bundle) {

                Log.e("bundle", "" + bundle);
                if (bundle != null) {
                    //Making JsonObject from Bundle Object
                    JSONObject jsonObjectFromBundle = new JSONObject();
                    try {
                        jsonObjectFromBundle.put("STATUS", bundle.getString("STATUS"));
                        jsonObjectFromBundle.put("BANKNAME", bundle.getString("BANKNAME"));
                        jsonObjectFromBundle.put("ORDERID", bundle.getString("ORDERID"));
                        jsonObjectFromBundle.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                        jsonObjectFromBundle.put("TXNDATE", bundle.getString("TXNDATE"));
                        jsonObjectFromBundle.put("MID", bundle.getString("MID"));
                        jsonObjectFromBundle.put("TXNID", bundle.getString("TXNID"));
                        jsonObjectFromBundle.put("RESPCODE", bundle.getString("RESPCODE"));
                        jsonObjectFromBundle.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                        jsonObjectFromBundle.put("BANKTXNID", bundle.getString("BANKTXNID"));
                        jsonObjectFromBundle.put("CURRENCY", bundle.getString("CURRENCY"));
                        jsonObjectFromBundle.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                        jsonObjectFromBundle.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                        jsonObjectFromBundle.put("RESPMSG", bundle.getString("RESPMSG"));
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObjectFromBundle);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", "" + e.getMessage());
                    }

                    // Only TXN_SUCCESS and TXN_FAILURE are acted on; any other status does
                    // nothing.
                    if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {

                        progressDialog.show();

                        String callbackUrl = "https://www.app-backend.example/paytm_network_callback.json" + "?" + "token=" + tokenProvider.getToken();
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObjectFromBundle);
                        RequestManager requestHelper = RequestManager.getInstance(getActivity());
                        // This fragment is the listener here too, so the server's reply goes
                        // through onResponse, and a reply whose payment_method is "Paytm" shows
                        // the success screen.
                        requestHelper.addToRequestQueue("PayTmPaymentFragment", Request.Method.POST, callbackUrl, jsonObjectFromBundle, CreateOsrScheduleFragment.this, CreateOsrScheduleFragment.this);

                    } else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                        // The failure message shows the response code that Paytm returned;
                        // pressing OK goes back to the Services module.
                        builder.setMessage("TRANSECTION FAILURE\n" + bundle.getString("RESPCODE"));

                        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final Intent intent = new Intent(getActivity(), MySocietyActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("crmItemPosition", 0);
                                intent.putExtra("moduleName", "Services");
                                startActivity(intent);
                            }
                        });

                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }
        });
    }
}
