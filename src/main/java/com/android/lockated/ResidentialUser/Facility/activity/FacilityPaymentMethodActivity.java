/*
 * Lets a resident choose how to pay for a booked facility slot, posts the booking, and when online
 * payment is due runs either a web-view gateway screen or the Paytm SDK. onCreate reads head
 * counts, the amount and the allowed payment modes from the launching Intent, and shows only the
 * permitted option layouts. onClick turns the checked radio button into a payment method, and
 * submitBooking builds the JSON body that postBooking queues. Every network reply lands in the
 * single onResponse, which branches on the tag of apiClient's last request and on the keys the
 * reply holds. The online path runs startPayment, then for Paytm a checksum request,
 * startPaytmTransaction, and finally paymentSuccessful or cancelBooking, passing bookedResponse,
 * account, orderId and checksumHash between them as fields.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import app.session.UserSession;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.android.lockated.model.modulepermission.LockFee;
import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;
import app.dashboard2.PaymentGateway;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;


import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FacilityPaymentMethodActivity extends AppCompatActivity implements Response.ErrorListener, Response.Listener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Reassigned before each request is queued; onResponse reads the tag of apiClient.jsonRequest
     * to tell which request a reply answers.
     */
    public RequestManager apiClient;
    public AppPreferences userSession;
    public UserSession accountManager;
    public TextView paymentText,submitText;
    public AccountData account;
    public ProgressDialog progressDialog;
    public RadioGroup paymentRadioGroup;
    public RadioButton payOnlineRadio, payOnFacilityRadio, payLaterRadio;
    public LinearLayout payOnlineLayout, payOnFacilityLayout, payLaterLayout;
    /**
     * Taken from the Intent; each flag decides whether its payment option layout is shown.
     */
    public boolean prepaid, postpaid, payOnFacility;
    /**
     * Random value from 0 to 999 appended to the booking id, so repeated payment attempts for one
     * booking get different order ids.
     */
    public int orderSuffix = 0;
    public Random random;
    /**
     * Shown under the payment heading and sent as amount_full when the booking is created.
     */
    public double totalPayment;
    /**
     * orderId is built in startPayment as booking id, "-fcbooking-", suffix; for example, booking
     * 57 with suffix 342 gives "57-fcbooking-342". checksumHash is filled from a CHECKSUMHASH
     * reply before startPaytmTransaction runs.
     */
    public String orderId, checksumUrl, checksumHash;
    /**
     * Head counts per guest category; submitBooking sends only the categories whose count is not
     * zero.
     */
    public int adultMemberCount, childMemberCount, adultNonMemberCount, childNonMemberCount, adultGuestCount,
            childGuestCount, adultTenantCount, childTenantCount;
    public float adultTotalAmount, childTotalAmount;
    /**
     * Parsed from the server's booking reply; startPayment and cancelBooking read its id, so it
     * must be set before either runs.
     */
    public BookedResponse bookedResponse;
    public int facilityId, slotId;
    /**
     * Static, so it outlives this instance; set to true when the server answers with code "402",
     * just before the screen backs out.
     */
    public static boolean closeOnBack = false;
    public PaytmPGService paytmService=null;
    public String facilityType=null;
    public String startDate=null;
    /**
     * Comes from the CMS module's lock fee; it stays null if that lookup throws, and startPayment
     * then sends an empty sub account.
     */
    public String ccaSubAccount;
    /**
     * Time since boot, in milliseconds, of the last accepted submit; submitBooking uses it to drop
     * double taps.
     */
    public long lastClickTime=0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_facility_payment_method);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setTitle("Payment Method");
        random = new Random();
        userSession = new AppPreferences(this);
        accountManager = UserSession.getInstance();
        paymentText = findViewById(R.id.txtPayment);
        submitText = findViewById(R.id.txtSubmit);
        paymentRadioGroup = findViewById(R.id.radioGroup);
        payOnlineRadio = findViewById(R.id.radio0);
        payOnFacilityRadio = findViewById(R.id.radio1);
        payLaterRadio = findViewById(R.id.radio2);
        payOnlineLayout = findViewById(R.id.pay_online_layout);
        payOnFacilityLayout = findViewById(R.id.pay_on_facility_layout);
        payLaterLayout = findViewById(R.id.pay_later_layout);
        submitText.setOnClickListener(this);
        payOnlineRadio.setOnCheckedChangeListener(this);
        paymentRadioGroup.setOnCheckedChangeListener(this);

        // Each getXxxExtra passes the field's current value as the default, so on a fresh activity
        // a missing key leaves 0 or false.
        if (getIntent().getExtras() != null) {
            adultMemberCount = getIntent().getIntExtra("adult_member_count", adultMemberCount);
            childMemberCount = getIntent().getIntExtra("child_member_count", childMemberCount);
            adultNonMemberCount = getIntent().getIntExtra("adult_non_member_count", adultNonMemberCount);
            childNonMemberCount = getIntent().getIntExtra("child_non_member_count", childNonMemberCount);
            adultGuestCount = getIntent().getIntExtra("adult_guest_count", adultGuestCount);
            childGuestCount = getIntent().getIntExtra("child_guest_count", childGuestCount);
            adultTenantCount = getIntent().getIntExtra("adult_tenant_count", adultTenantCount);
            childTenantCount = getIntent().getIntExtra("child_tenant_count", childTenantCount);
            adultTotalAmount = getIntent().getFloatExtra("adultTotalAmount", adultTotalAmount);
            childTotalAmount = getIntent().getFloatExtra("childTotalAmount", childTotalAmount);
            totalPayment = getIntent().getDoubleExtra("totalPayment", totalPayment);
            prepaid = getIntent().getBooleanExtra("prepaid", prepaid);
            postpaid = getIntent().getBooleanExtra("postpaid", postpaid);
            payOnFacility = getIntent().getBooleanExtra("payonfacility", payOnFacility);
            slotId = getIntent().getIntExtra("slotId", slotId);
            facilityId = getIntent().getIntExtra("facility_id", facilityId);
            facilityType=getIntent().getStringExtra("fac_type");
            startDate=getIntent().getStringExtra("startdate");
            // Only the modes the facility allows become visible, which limits the buttons the user
            // can reach.
            if (prepaid) {
                payOnlineLayout.setVisibility(View.VISIBLE);
            } else {
                payOnlineLayout.setVisibility(View.GONE);
            }
            if (postpaid) {
                payLaterLayout.setVisibility(View.VISIBLE);
            } else {
                payLaterLayout.setVisibility(View.GONE);
            }
            if (payOnFacility) {
                payOnFacilityLayout.setVisibility(View.VISIBLE);
            } else {
                payOnFacilityLayout.setVisibility(View.GONE);
            }

            // The rupee symbol string, a space, then the double as Java prints it, so a total of
            // 250 shows as "250.0".
            paymentText.setText(getString(R.string.rupees_symbol) + " " + totalPayment);
        }

        // The lookup may throw, for example when no CMS lock fee is found; the exception is only
        // logged so the screen still opens.
        try {
            LockFee lockFee = ModulePermissions.getInstance().findLockFee(ModuleType.CMS);
            ccaSubAccount = lockFee.getCcaSubAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights the chosen option's layout with the selected drawable, resets the other two to
     * the accent colour, and unchecks the other two buttons by hand so that only one stays
     * checked.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio0:
                if (checked) {
                    payOnlineLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnFacilityRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio1:
                if (checked) {
                    payOnFacilityLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payLaterLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnlineRadio.setChecked(false);
                    payLaterRadio.setChecked(false);
                }
                break;
            case R.id.radio2:
                if (checked) {
                    payLaterLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnFacilityLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    payOnlineRadio.setChecked(false);
                    payOnFacilityRadio.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Only logs which button id is checked; the choice itself is read later, in onClick.
        if (checkedId == R.id.radio0) {
            Log.e("Checked", "radio0");
        } else if (checkedId == R.id.radio1) {
            Log.e("Checked", "radio1");
        } else {
            Log.e("Checked", "radio2");
        }
    }

    /**
     * Priority is online first, then pay on facility; when neither of those is checked, the
     * booking is sent as "postpaid".
     */
    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.txtSubmit){
            if (payOnlineRadio.isChecked()){
                Log.e("A","0");
                // A null method means online payment; put with a null value removes the key from a
                // JSONObject, so this booking carries no payment_method.
                submitBooking(null);
            }else {
                if (payOnFacilityRadio.isChecked()){
                    Log.e("A","1");
                    submitBooking("pay_on_facility");
                }else {
                    Log.e("A","2");
                    submitBooking("postpaid");
                }
            }
        }

    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if MySocietyActivity is already in the task, every activity
     * above it, this one included, is finished. The extras select the "My Club" module and child
     * position 1 there.
     */
    public final void openMyClub() { //opens the My Club screen
        Intent feedbackIntent = new Intent(FacilityPaymentMethodActivity.this, MySocietyActivity.class);
        feedbackIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        feedbackIntent.putExtra("moduleName", "My Club");
        feedbackIntent.putExtra("crmItemPosition_child", 1);
        startActivity(feedbackIntent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            // The toolbar's up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Network Process
     **/
    public void postBooking(JSONObject jsonObject) {
        // Queues a POST tagged POST_REQUEST_TAG with this activity as both listeners, after the
        // session token is appended to the URL; no progress dialog is shown for this request.
        String url;
        if (AppUtils.isNetworkAvailable(this)) {
            url = "https://www.society-app.example" + "/crm/facility_bookings.json?token=";
            url = AppUtils.appendTokenAndBuild(userSession, new StringBuilder(url)).toString();
            apiClient = RequestManager.getInstance(this);
            apiClient.addToRequestQueue("POST_REQUEST_TAG", Request.Method.POST, url,
                    jsonObject, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
    }

    public final void submitBooking(String paymentMethod) {
        // Taps less than 1000 ms after the last accepted one are dropped; for example, a tap at
        // 5000 ms and another at 5600 ms differ by 600, so the second returns early.
        if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
            return;
        }
        lastClickTime = SystemClock.elapsedRealtime();
        JSONObject mainJsonObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("society_id", userSession.getSocietyId());
            jsonObject.put("user_society_id", userSession.getUserSocietyId());
            jsonObject.put("amount_full", totalPayment);
            // Start and end times are sent empty because the booking is made by slot id (book_by
            // "slot").
            jsonObject.put("start_hour", "");
            jsonObject.put("start_minute", "");
            jsonObject.put("end_hour", "");
            jsonObject.put("end_minute", "");
            jsonObject.put("book_by_id", slotId);
            jsonObject.put("book_by", "slot");
            jsonObject.put("facility_id", facilityId);
            jsonObject.put("payment_method", paymentMethod);
            jsonObject.put("fac_type", facilityType);
            jsonObject.put("startdate", startDate);

            JSONObject jsonObject1, jsonObject2, jsonObject3, jsonObject4, jsonObject5, jsonObject6, jsonObject7, jsonObject8;
            JSONArray jsonArray = new JSONArray();
            // Each category is added only when its count is not zero; for example, 2 adult members
            // and 1 child guest give
            // [{"oftype":"adult_member","total":2},{"oftype":"child_guest","total":1}].
            if (adultMemberCount != 0) {
                jsonObject1 = new JSONObject();
                jsonObject1.put("oftype", "adult_member");
                jsonObject1.put("total", adultMemberCount);
                jsonArray.put(jsonObject1);
            }

            if (childMemberCount != 0) {
                jsonObject2 = new JSONObject();
                jsonObject2.put("oftype", "child_member");
                jsonObject2.put("total", childMemberCount);
                jsonArray.put(jsonObject2);
            }

            if (adultNonMemberCount != 0) {
                jsonObject3 = new JSONObject();
                jsonObject3.put("oftype", "adult_non_member");
                jsonObject3.put("total", adultNonMemberCount);
                jsonArray.put(jsonObject3);
            }

            if (childNonMemberCount != 0) {
                jsonObject4 = new JSONObject();
                jsonObject4.put("oftype", "child_non_member");
                jsonObject4.put("total", childNonMemberCount);
                jsonArray.put(jsonObject4);
            }

            if (adultGuestCount != 0) {
                jsonObject5 = new JSONObject();
                jsonObject5.put("oftype", "adult_guest");
                jsonObject5.put("total", adultGuestCount);
                jsonArray.put(jsonObject5);
            }

            if (childGuestCount != 0) {
                jsonObject6 = new JSONObject();
                jsonObject6.put("oftype", "child_guest");
                jsonObject6.put("total", childGuestCount);
                jsonArray.put(jsonObject6);
            }

            if (adultTenantCount != 0) {
                jsonObject7 = new JSONObject();
                jsonObject7.put("oftype", "adult_tenant");
                jsonObject7.put("total", adultTenantCount);
                jsonArray.put(jsonObject7);
            }

            if (childTenantCount != 0) {
                jsonObject8 = new JSONObject();
                jsonObject8.put("oftype", "child_tenant");
                jsonObject8.put("total", childTenantCount);
                jsonArray.put(jsonObject8);
            }

            jsonObject.put("booked_members_attributes", jsonArray);
            // The server expects the booking fields nested under a facility_booking key.
            mainJsonObject.put("facility_booking", jsonObject);

            Log.e("mainJsonObject", "" + mainJsonObject);
            postBooking(mainJsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shared by every request this screen queues; it closes any open progress dialog, then shows
     * the request error.
     */
    @Override
    public void onErrorResponse(VolleyError apiError) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        Log.e("Error", "" + apiError.getMessage());
        AppUtils.showRequestError(this, apiError);
    }

    /**
     * Static, taking the activity, so the payment callbacks can call it. It PUTs pg_state FAILED
     * and current_status Cancelled for bookedResponse's id, tagged PUT_REQUEST, so the reply sends
     * onResponse to My Club. The progress dialog it opens is closed by onResponse or
     * onErrorResponse.
     */
    public static void cancelBooking(FacilityPaymentMethodActivity facilityPaymentMethodActivity) {
        JSONObject mainObject = new JSONObject();
        JSONObject booking = new JSONObject();
        String url;
        try {
            booking.put("pg_state", "FAILED");
            booking.put("current_status", "Cancelled");
            mainObject.put("facility_booking", booking);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (AppUtils.isNetworkAvailable(facilityPaymentMethodActivity)) {
            facilityPaymentMethodActivity.progressDialog = ProgressDialog.show(facilityPaymentMethodActivity, "",
                    "Please Wait...", false);
            url = "https://society-app.example/crm/admin/facility_bookings/";
            url = AppUtils.appendTokenAndBuild(facilityPaymentMethodActivity.userSession, new StringBuilder(url)
                    .append(facilityPaymentMethodActivity.bookedResponse.getId()).append(".json?token="))
                    .toString();
            Log.e("mainJsonObject", "" + mainObject);
            facilityPaymentMethodActivity.apiClient = RequestManager.getInstance(facilityPaymentMethodActivity);
            facilityPaymentMethodActivity.apiClient.addToRequestQueue("PUT_REQUEST", Request.Method.PUT,
                    url, mainObject, facilityPaymentMethodActivity, facilityPaymentMethodActivity);
        } else {
            AppUtils.showToast(facilityPaymentMethodActivity, facilityPaymentMethodActivity.getResources()
                    .getString(R.string.internet_connection_error));
        }
    }

    /**
     * Static entry that runs openMyClub on the given instance.
     */
    public static void returnToMyClub(FacilityPaymentMethodActivity facilityPaymentMethodActivity) {
        facilityPaymentMethodActivity.openMyClub();
    }


    @Override
    public void onResponse(Object response) {
        // The cast assumes the request manager delivers a JSONObject. A JSONException from any
        // getString or getInt on a missing key is caught below and only logged.
        JSONObject object = (JSONObject) response;
        try {
            Log.e("Response", "" + object);
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            Gson gson = new Gson();
            // The tag is checked before the body: the reply to a Paytm result post or a cancel PUT
            // always goes to My Club, whatever it contains.
            if (apiClient.jsonRequest.getTag().toString().equals("PAYMENT_SUCCESS") ||
                    apiClient.jsonRequest.getTag().toString().equals("PUT_REQUEST")) {
                openMyClub();
            } else if (object.has("payment_status") && object.has("booked_members")) {
                // No online payment is started for pay on facility, postpaid, a facility type of
                // "Request", or an amount_full of 0 or less; for example, amount_full 0 opens My
                // Club straight away.
                if (object.getString("payment_method").equals("pay_on_facility") || object.getString("payment_method").equals("postpaid")||
                        object.getString("fac_type").equals("Request")||object.getInt("amount_full")<=0) {
                    openMyClub();
                } else {
                    // Kept in a field because startPayment, and later cancelBooking, need the
                    // booking id and amount.
                    bookedResponse = gson.fromJson(object.toString(), BookedResponse.class);
                    startPayment();
                }
            }else if(object.has("CHECKSUMHASH")){
                checksumHash = object.getString("CHECKSUMHASH");
                startPaytmTransaction();
            }else if (object.has("payment_method") && object.getString("payment_method") != null
                        && !object.getString("payment_method").equals("NA")) {
                    openMyClub();
            }else if (object.has("code")&&object.getString("code").equals("402")){
                Toast.makeText(this,object.getString("error"),Toast.LENGTH_LONG).show();
                closeOnBack = true;
                onBackPressed();
            }
        }
         catch (JSONException jsonException) {
            Log.e("JSONException", "" + jsonException.getMessage());
        }
    }

    /**
     * Builds the order id from the booking id and a new random suffix, then picks a gateway from
     * DashboardMenu.paymentGateway. The ccavenue choice hands off to WebViewActivity; any other
     * value takes the Paytm checksum route.
     */
    public final void startPayment() {
        orderSuffix = random.nextInt(1000);
        // The first account of the session's account list supplies the customer id, mobile and
        // email for Paytm.
        account = accountManager.accounts.get(0);
        orderId = bookedResponse.getId() + "-" + "fcbooking" + "-" + orderSuffix;
        if (PaymentGateway.ccavenue.equals(DashboardMenu.paymentGateway)) {
            Intent intent = new Intent(FacilityPaymentMethodActivity.this, WebViewActivity.class);
            intent.putExtra("from", "FACILITY");
            intent.putExtra("id", bookedResponse.getId());
            String accessCode = getResources().getString(R.string.ccavenue_access_code);
            // Each extra falls back to "" when null and is trimmed, so the web view never receives
            // null or padded values.
            intent.putExtra("access_code", (accessCode == null ? "" : accessCode).trim());
            String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
            AppUtils.putExtraOrEmpty(merchantId == null ? "" : merchantId, intent, "merchant_id");
            intent.putExtra("order_id", (orderId == null ? "" : orderId).trim());
            String currency = getResources().getString(R.string.ccavenue_currency);
            AppUtils.putExtraOrEmpty(currency == null ? "" : currency, intent, "currency");
            // getAmountFull returns an Object, so it goes through toString before being sent as
            // the amount extra.
            Object amount = bookedResponse.getAmountFull();
            intent.putExtra("amount", (amount == null ? "" : amount).toString().trim());
            intent.putExtra("redirect_url", "https://society-app.example/ccavenue_network_callback".trim());
            intent.putExtra("cancel_url", "https://society-app.example/ccavenue_network_callback".trim());
            intent.putExtra("rsa_key_url", "https://chat.society-app.example/ccavenue/GetRSA.php".trim());
            AppUtils.log(new StringBuilder(""), ccaSubAccount, "cca_sub_account");
            intent.putExtra("sub_account_id", (ccaSubAccount == null ? "" : ccaSubAccount).trim());
            startActivity(intent);
        } else {
            // Paytm needs a server-made checksum first: the order fields go to the server as a
            // query string, with mobile and email passed through Uri.encode so characters such as
            // "+" and "@" survive. The reply carrying CHECKSUMHASH is routed by onResponse to
            // startPaytmTransaction.
            String getCheckSumHashUrl = AppUtils.newBuilder("https://www.society-app.example/api/generate_checksum?",
                    "ORDER_ID=").append(orderId)
                    .append("&MID=").append("YOUR_PAYTM_MERCHANT_ID")
                    .append("&CUST_ID=").append(account.getId())
                    .append("&CHANNEL_ID=").append("WAP")
                    .append("&INDUSTRY_TYPE_ID=").append("Retail108")
                    .append("&WEBSITE=").append("YOUR_PAYTM_WEBSITE")
                    .append("&TXN_AMOUNT=").append(bookedResponse.getAmountFull())
                    .append("&REQUEST_TYPE=").append("DEFAULT")
                    .append("&THEME=").append("merchant")
                    .append("&MOBILE_NO=").append(Uri.encode(account.getMobile()))
                    .append("&EMAIL=").append(Uri.encode(account.getEmail()))
                    .append("&CALLBACK_URL=https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=").append(orderId)
                    .append("&token=").toString();
            // The built string ends in "&token=", and appendTokenAndBuild adds the session token
            // after it.
            checksumUrl =  AppUtils.appendTokenAndBuild(userSession,new StringBuilder(getCheckSumHashUrl)).toString();
            if (AppUtils.isNetworkAvailable(this)) {
                getCheckSumHashUrl = checksumUrl;
                apiClient = RequestManager.getInstance(this);
                // Sent with a null body, since every field is in the query string; it reuses the
                // POST_REQUEST_TAG tag, so onResponse tells this reply apart only by its
                // CHECKSUMHASH key.
                apiClient.addToRequestQueue("POST_REQUEST_TAG", Request.Method.POST, getCheckSumHashUrl,
                        null, this, this);
            } else {
                AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    /**
     * Uses the production Paytm service. The order parameters repeat the values sent in the
     * checksum request, with the returned hash added as CHECKSUMHASH; here MOBILE_NO and EMAIL go
     * unencoded because they are map values, not parts of a URL.
     */
    public void startPaytmTransaction() {
        paytmService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<>();
        paramMap.put("ORDER_ID",  AppUtils.newBuilder("").append(orderId).toString());
        paramMap.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        paramMap.put("CUST_ID", ""+account.getId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", ""+bookedResponse.getAmountFull());
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", account.getMobile());
        paramMap.put("EMAIL", account.getEmail());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        Log.e("paramMap","" +paramMap);
        PaytmOrder paytmOrderParams = new PaytmOrder(paramMap);
        paytmService.initialize(paytmOrderParams,null);
        paytmService.startPaymentTransaction(this,true,true,
           new PaytmPaymentTransactionCallback() {
                @Override
                public void onTransactionResponse(Bundle bundle) {
                    Log.e("bundle","" +bundle);
                    // A null bundle is ignored; otherwise selected result fields are copied into a
                    // JSONObject for the server.
                    if (bundle != null) {
                      JSONObject jsonObject = new JSONObject();
                        try{
                            jsonObject.put("STATUS", bundle.getString("STATUS"));
                            jsonObject.put("BANKNAME", bundle.getString("BANKNAME"));
                            jsonObject.put("ORDERID", bundle.getString("ORDERID"));
                            jsonObject.put("TXNAMOUNT", bundle.getString("TXNAMOUNT"));
                            jsonObject.put("TXNDATE", bundle.getString("TXNDATE"));
                            jsonObject.put("MID", bundle.getString("MID"));
                            jsonObject.put("TXNID", bundle.getString("TXNID"));
                            jsonObject.put("RESPCODE", bundle.getString("RESPCODE"));
                            jsonObject.put("PAYMENTMODE", bundle.getString("PAYMENTMODE"));
                            jsonObject.put("BANKTXNID", bundle.getString("BANKTXNID"));
                            jsonObject.put("CURRENCY", bundle.getString("CURRENCY"));
                            jsonObject.put("GATEWAYNAME", bundle.getString("GATEWAYNAME"));
                            jsonObject.put("IS_CHECKSUM_VALID", bundle.getString("IS_CHECKSUM_VALID"));
                            jsonObject.put("RESPMSG", bundle.getString("RESPMSG"));
                            Log.e("jsonObjectTxnSuccessful",""+jsonObject);
                        }catch (JSONException e){
                            e.printStackTrace();
                            Log.e("JSONException",""+e.getMessage());
                        }
                        // Only TXN_SUCCESS and TXN_FAILURE are acted on; for any other status,
                        // nothing further happens here.
                        if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                            paymentSuccessful(jsonObject);
                        }else if (bundle.getString("STATUS").equals("TXN_FAILURE")) {
                            // On failure, the booking is cancelled only after the user confirms
                            // the dialog with OK.
                            android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(FacilityPaymentMethodActivity.this);
                            builder.setMessage("TRANSECTION FAILURE\n  # 256");
                            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    cancelBooking(FacilityPaymentMethodActivity.this);
                                }
                            });
                            android.app.AlertDialog FailureDialog = builder.create();
                            FailureDialog.show();
                        }
                    }
                }

                // Failures while loading the gateway page, network loss and client authentication
                // or UI errors show a toast only and leave the booking untouched.
                @Override
                public void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl) {
                    AppUtils.log("called ",errorMessage,"onErrorLoadingWebPage");
                    AppUtils.showToast(FacilityPaymentMethodActivity.this,errorMessage);
                }

                @Override
                public void networkNotAvailable() {
                    Log.e("networkNotAvailable","called");
                    AppUtils.showToast(FacilityPaymentMethodActivity.this,getResources().getString(R.string.connection_error));
                }

                @SuppressLint("LongLogTag")
                @Override
                public void clientAuthenticationFailed(String message) {
                    AppUtils.log("called ",message,"clientAuthenticationFailed");
                    AppUtils.showToast(FacilityPaymentMethodActivity.this,message);
                }

                @Override
                public void someUIErrorOccurred(String message) {
                    AppUtils.log("called ",message,"someUIErrorOccurred");
                    AppUtils.showToast(FacilityPaymentMethodActivity.this,message);
                }

                @SuppressLint("LongLogTag")
                @Override
                public void onBackPressedCancelTransaction() {
                    Log.e("onBackPressedCancelTransaction","called");
                    cancelBooking(FacilityPaymentMethodActivity.this);
                }
            });
    }

    /**
     * Posts the Paytm result tagged PAYMENT_SUCCESS behind a progress dialog; onResponse closes
     * the dialog and, seeing that tag, opens My Club.
     */
    private void paymentSuccessful(JSONObject jsonObject) {
        String url;
        progressDialog = ProgressDialog.show(this, "", "Please Wait...", false);
        url = "https://www.society-app.example" + "/" + "paytm_network_callback" + ".json?token=";
        url = AppUtils.appendTokenAndBuild(userSession, new StringBuilder(url)).toString();
        apiClient = RequestManager.getInstance(this);
        apiClient.addToRequestQueue("PAYMENT_SUCCESS", Request.Method.POST, url,
                jsonObject, this, this);
    }
}
