/*
 * Takes the fields of a new torvolin request from the previous screen, lets the user choose pay
 * online or pay at site, and POSTs the request. onCreate reads the extras and keeps the
 * sub-account id of the FITOUTS fee. onClick sets payOption, builds the body and queues the POST
 * with this activity as both listeners. onResponse reads payOption again to open WebViewActivity
 * with the payment parameters for the new request, or to return to MySocietyActivity for pay at
 * site.
 */
package com.android.lockated.ResidentialUser.Torvolin.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.torvolin.TorvolinRequest;
import com.android.lockated.model.modulepermission.LockFee;
import com.lockated.android.R;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final step of creating a torvolin request: takes the request fields from the intent extras, lets
 * the user pick a payment option and submits the request.
 */
public class TorvolinPaymentMethodActivity extends AppCompatActivity
        implements Response.ErrorListener, Response.Listener,
        RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener,
        View.OnClickListener {

    /**
     * Session whose first account is read when the user pays online.
     */
    public UserSession userSession;
    public static final String TAG = TorvolinPaymentMethodActivity.class.getSimpleName();
    public AppPreferences preferences;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    public RadioGroup radioGroup;
    public RadioButton radioPayOnline, radioPayAtSite;
    public LinearLayout payOnlineLayout, payAtSiteLayout;
    public TextView txtPayment, txtSubmit;
    public Random random;
    /**
     * Random suffix of the most recent order id, drawn again on each online payment.
     */
    public int orderSuffix = 0;
    /**
     * Request fields copied from the extras. A missing extra stays null, and JSONObject.put with a
     * null value removes the key, so that field is left out of the body.
     */
    public String torvolinCategoryId, description, startDate, societyId, userSocietyId, amount, subAccountId, orderId, payOption;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torvolin_payment_method);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Payment Method");

        random = new Random();
        preferences = new AppPreferences(this);
        userSession = UserSession.getInstance();
        txtPayment = findViewById(R.id.txtPayment);
        txtSubmit = findViewById(R.id.txtSubmit);
        radioGroup = findViewById(R.id.radioGroup);
        radioPayOnline = findViewById(R.id.radio0);
        radioPayAtSite = findViewById(R.id.radio1);
        payOnlineLayout = findViewById(R.id.pay_online_layout);
        payAtSiteLayout = findViewById(R.id.pay_at_site_layout);

        radioPayOnline.setOnCheckedChangeListener(this);
        radioPayAtSite.setOnCheckedChangeListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        txtSubmit.setOnClickListener(this);

        if (getIntent().getExtras() != null) {
            torvolinCategoryId = getIntent().getExtras().getString("torvolin_category_id");
            description = getIntent().getExtras().getString("description");
            startDate = getIntent().getExtras().getString("start_date");
            societyId = getIntent().getExtras().getString("society_id");
            userSocietyId = getIntent().getExtras().getString("user_society_id");
            amount = getIntent().getExtras().getString("amount");
            // The amount is shown after the rupees_symbol string and a space, exactly as it came
            // in the extra.
            txtPayment.setText(getString(R.string.rupees_symbol) + " " + amount);
        }

        // Only the sub-account id is kept from this FITOUTS fee, and it is added to the payment
        // intent only when non-empty.
        LockFee lockFee = ModulePermissions.getInstance().findLockFee(ModuleType.FITOUTS);
        subAccountId = lockFee.getCcaSubAccount();
        Object obj = lockFee.getFeeType();
        Object obj1 = lockFee.getRate();
    }

    /**
     * The home arrow acts the same as the back button.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.txtSubmit:

                // Pay at site submits the request; pay online submits it and then opens the card
                // payment page. With no option selected a toast asks for one.
                if (radioPayAtSite.isChecked() || radioPayOnline.isChecked()) {
                    Log.e("A", "1");
                    // If both radios were somehow checked, pay at site wins, since it is tested
                    // first.
                    payOption = radioPayAtSite.isChecked() ? "pay_at_site" : "pay_online";
                    if (AppUtils.isNetworkAvailable(TorvolinPaymentMethodActivity.this)) {
                        JSONObject jsonObjectA = new JSONObject();
                        // Body shape: {"torvolin_request": {category, description, start date,
                        // society ids, amount, "pay_mode"}}. "PAY AT SITE" must match the string
                        // TorvolinDetailActivity compares against.
                        JSONObject jsonObjectMain = new JSONObject();
                        try {
                            jsonObjectA.put("torvolin_category_id", torvolinCategoryId);
                            jsonObjectA.put("description", description);
                            jsonObjectA.put("start_date", startDate);
                            jsonObjectA.put("society_id", societyId);
                            jsonObjectA.put("user_society_id", userSocietyId);
                            jsonObjectA.put("amount", amount);
                            if (payOption.equals("pay_online")) {
                                jsonObjectA.put("pay_mode", "ONLINE");
                            } else if (payOption.equals("pay_at_site")) {
                                jsonObjectA.put("pay_mode", "PAY AT SITE");
                            }
                            jsonObjectMain.put("torvolin_request", jsonObjectA);
                            Log.e("jsonObjectMain", "" + jsonObjectMain);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        try {
                            // The token is appended directly here, and the log line masks its
                            // value the same way the detail screen does.
                            String url = "https://www.society-portal.example/torvolin_requests.json?token=" + preferences.getToken();
                            Log.e("url", "" + url.replaceAll("token=[^&]*", "token=***"));
                            progressDialog = ProgressDialog.show(TorvolinPaymentMethodActivity.this, "", "Please Wait...", false);
                            requestManager = RequestManager.getInstance(TorvolinPaymentMethodActivity.this);
                            // This activity receives both the reply and any error, so onResponse
                            // and onErrorResponse handle the result.
                            requestManager.addToRequestQueue(TAG, Request.Method.POST, url, jsonObjectMain, this, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                } else {
                    AppUtils.showToast(this, "Please Select Payment Option");
                }
                break;

            default:
                break;

        }
    }

    /**
     * Selection changes are only logged here; submit reads the radio buttons directly.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radio0) {
            Log.e("Checked", "radio0");
        } else if (checkedId == R.id.radio1) {
            Log.e("Checked", "radio1");
        }
    }

    /**
     * Empty, yet needed by CompoundButton.OnCheckedChangeListener, which onCreate registers on
     * both radio buttons.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    /**
     * Only radio1 is handled. When it becomes checked, the at-site panel gets the selected
     * drawable, the online panel gets the accent color and the online radio is unchecked. A radio0
     * click changes nothing here.
     */
    public void onRadioButtonClicked(View view) {
        // Is the button now checked?
        boolean checked = ((RadioButton) view).isChecked();

        // Check which radio button was clicked
        switch (view.getId()) {
            case R.id.radio1:
                if (checked) {
                    payAtSiteLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.payment_method_selected));
                    payOnlineLayout.setBackgroundColor(getResources().getColor(R.color.accent));
                    radioPayOnline.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject object = (JSONObject) response;
        AppUtils.logJson("", object, "Response");
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        Gson gsonParser = new Gson();
        // Only a body with both "id" and "torvolin_category_id" counts as a created request.
        // Anything else just closes the dialog.
        if (object.has("id") && object.has("torvolin_category_id")) {
            TorvolinRequest torvolinRequest = gsonParser.fromJson(object.toString(), TorvolinRequest.class);

            // payOption was set in onClick before the POST, so it shows which option produced this
            // request.
            if (payOption.equals("pay_online")) {
                // nextInt(1000) gives 0 to 999, e.g. request 42 with suffix 317 gives order id
                // "42-torvolin-317". Repeated attempts for one request therefore usually get
                // different order ids.
                orderSuffix = random.nextInt(1000);
                AccountData accountData = userSession.accounts.get(0);

                orderId = torvolinRequest.getId() + "-torvolin-" +  orderSuffix;
                String accessCode = getResources().getString(R.string.ccavenue_access_code);
                String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
                String currency = getResources().getString(R.string.ccavenue_currency);
                // The charged amount comes from the server's reply, not from the amount extra
                // shown on screen.
                Object orderAmount = torvolinRequest.getAmount();
                // Each string extra is null-guarded to "" and trimmed before it is handed to
                // WebViewActivity, and "from" is set to "TORVOLIN" along with the request id.
                Intent intent = new Intent(TorvolinPaymentMethodActivity.this, WebViewActivity.class)
                        .putExtra("from", "TORVOLIN")
                        .putExtra("id", torvolinRequest.getId())
                        .putExtra("access_code", (accessCode == null ? "" : accessCode).toString().trim())
                        .putExtra("merchant_id", (merchantId == null ? "" : merchantId).toString().trim())
                        .putExtra("order_id", (orderId == null ? "" : orderId).toString().trim())
                        .putExtra("currency", (currency == null ? "" : currency).toString().trim())
                        .putExtra("amount", (orderAmount == null ? "" : orderAmount).toString().trim())
                        .putExtra("redirect_url", "https://society-portal.example/ccavenue_network_callback".toString().trim())
                        .putExtra("cancel_url", "https://society-portal.example/ccavenue_network_callback".toString().trim())
                        .putExtra("rsa_key_url", "https://chat.society-portal.example/ccavenue/GetRSA.php".toString().trim());
                if (subAccountId != null && !subAccountId.equals("")) {
                    intent.putExtra("sub_account_id", subAccountId.toString().trim());
                }
                startActivity(intent);
            } else {
                // After a pay-at-site request, CLEAR_TOP finishes the activities above an existing
                // MySocietyActivity, which gets moduleName "Torvolin".
                Intent intent = new Intent(TorvolinPaymentMethodActivity.this, MySocietyActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("moduleName", "Torvolin");
                startActivity(intent);
            }
        }
    }

    /**
     * After a failed POST the dialog closes and the user stays on this screen with the selection
     * kept, so submit can be pressed again.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        AppUtils.showRequestError(this, error);
    }
}
