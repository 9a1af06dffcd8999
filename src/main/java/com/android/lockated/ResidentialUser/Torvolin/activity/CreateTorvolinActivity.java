/*
 * Runs a form to request a Torvolin with a fee-inclusive total. onCreate fires two GET requests,
 * first the module fee and then the categories, and their replies may come back in either order.
 * Each reply lands in onResponse, which either stores the fee or fills the spinner and its
 * parallel id and amount lists. A spinner selection computes totalAmount from the category amount
 * and the fee, and a fee reply recomputes it if the categories are already loaded. Submit
 * validates the form and forwards it to the payment-method screen, while a reply describing a
 * created request opens the payment WebView instead.
 */
package com.android.lockated.ResidentialUser.Torvolin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.torvolin.TorvolinCategoryList;
import com.android.lockated.model.torvolin.TorvolinRequest;
import com.android.lockated.model.modulepermission.LockFee;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.ui.misc.DatePickerFragment;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONObject;

/**
 * Torvolin request form. It loads the module fee and the category list, shows a fee-inclusive total,
 * and passes the form to TorvolinPaymentMethodActivity. One onResponse handles every reply, told
 * apart by its JSON keys.
 */
public class CreateTorvolinActivity extends AppCompatActivity implements Response.Listener, Response.ErrorListener, View.OnClickListener, AdapterView.OnItemSelectedListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Used as the queue tag for every request this screen adds to RequestManager.
     */
    public static final String TAG = CreateTorvolinActivity.class.getSimpleName();

    public Spinner categorySpinner;
    public EditText descriptionView;
    public TextView startDateView;
    public TextView endDateView;
    public TextView amountView;

    public TextView convenienceView;
    public TextView totalView;
    public CheckBox termsCheckBox;
    public TextView submitButton;

    public ArrayAdapter<String> categoryAdapter;
    /**
     * Parallel to the adapter rows: index 0 holds the placeholder's 0, and index i holds the id of
     * the category shown at spinner position i.
     */
    public ArrayList<Integer> categoryIds;
    /**
     * Parallel to categoryIds, with the same placeholder 0 at index 0; the values are the base
     * amounts the total is built from.
     */
    public ArrayList<Integer> categoryAmounts;
    /**
     * Set to 0 while the placeholder row is chosen; passed on submit as a string extra.
     */
    public Integer selectedCategoryId;

    public String orderId;
    public Random random;
    public AppPreferences userSession;
    public UserSession accountCache;
    public RequestManager requestQueue;
    /**
     * The random 0–999 suffix of the last order id built in onResponse.
     */
    public int orderSuffix = 0;
    /**
     * 1 when the terms box is checked, 0 otherwise; submit refuses to proceed while it is 0.
     */
    public int termsAccepted;
    /**
     * Fee-inclusive total, recomputed on each category selection and on each fee reply; it stays 0
     * until both the fee and a category are known.
     */
    public float totalAmount;
    /**
     * Null until the fee reply arrives; both the total calculation and submit wait on it.
     */
    public LockFee lockFee;
    /**
     * Set only when the fee type is "percentage" or "fixed". Any other type leaves it unchanged,
     * and while it is null the total adds the rate as a fixed sum.
     */
    public String feeType;

    /**
     * The reply is recognized by its "torvolin_categories" key.
     */
    private void callTorvolinCategoryList() {
        // Without a network only a toast is shown, and the spinner never gets an adapter.
        if (AppUtils.isNetworkAvailable(this)) {
            StringBuilder getTorvolinCategoryUrl = new StringBuilder();
            getTorvolinCategoryUrl.append("https://www.society-portal.example/torvolin_categories.json?token=");

            // logged before the auth token is appended
            Log.e("getTorvolinCategory", "" + getTorvolinCategoryUrl);
            getTorvolinCategoryUrl.append(userSession.getToken());
            requestQueue = RequestManager.getInstance(this);
            requestQueue.addToRequestQueue(TAG, Request.Method.GET, getTorvolinCategoryUrl.toString(), null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Fetches the society's fee for this module; onResponse recognizes the reply by its "code" and
     * "module" keys. Submit calls this again when the fee is still missing.
     */
    public void callLockFee() {
        if (AppUtils.isNetworkAvailable(this)) {
            String getLockFeeUrlFinal = "https://www.society-portal.example/module_for_society.json?fee_for_id=" + userSession.getSocietyId() + "&module=FITOUTS&token=" + userSession.getToken();

            // the auth token is cut off before logging
            Log.e("getTorvolinCategory", getLockFeeUrlFinal.substring(0, getLockFeeUrlFinal.indexOf("token=")));
            requestQueue = RequestManager.getInstance(this);
            requestQueue.addToRequestQueue(TAG, Request.Method.GET, getLockFeeUrlFinal, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // An exception here, such as a position beyond the id lists, is printed and swallowed, and
        // the rest of the update is skipped.
        try {
            if (position != 0) {
                selectedCategoryId = categoryIds.get(position);
                Integer selectedAmount = categoryAmounts.get(position);
                amountView.setText(selectedAmount + "");
                // Without the fee the total is held at 0 rather than shown as the bare amount. The
                // fee reply calls this method again to fill it in.
                if (lockFee == null) {
                    totalAmount = 0;
                    totalView.setText("0");
                    return;
                }
                float convenience;
                // Example: an amount of 500 with a percentage rate of 2 gives a convenience of 10
                // and a total of 510.0. With a fixed rate of 50 the total is 550.0. The float text
                // is shown as it is.
                if (this.feeType != null && this.feeType.equals("percentage")) {
                    convenience = ((float) categoryAmounts.get(position) * this.lockFee.getRate()) / 100;
                    totalAmount = (float) categoryAmounts.get(position) + convenience;
                } else {
                    totalAmount = (float) categoryAmounts.get(position) + lockFee.getRate();
                }
                totalView.setText(totalAmount + "");
            } else {
                // Placeholder row: the id and the amount and total views reset to 0, while the
                // convenience view keeps the fee text.
                selectedCategoryId = 0;
                amountView.setText("0");
                totalView.setText("0");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            termsAccepted = 1;
        } else {
            termsAccepted = 0;
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.mPaymentSubmit:
                String description = descriptionView.getText().toString();
                String startDate = startDateView.getText().toString();
                Log.e("strStartDate", startDate);
                // Checks run in order: category, description, start date, terms, fee. The first failure
                // shows a toast and nothing is sent. A start date still equal to the request_date
                // placeholder text counts as unset. The end date is never checked or passed on.
                if (categorySpinner.getSelectedItemPosition() == 0) {
                    AppUtils.showToast(CreateTorvolinActivity.this, "Please Select Category");
                } else if (TextUtils.isEmpty(description)) {
                    AppUtils.showToast(CreateTorvolinActivity.this, "Please Enter Description");
                } else if (TextUtils.isEmpty(startDate) || startDate.equals(getResources().getString(R.string.request_date))) {
                    AppUtils.showToast(CreateTorvolinActivity.this, "Please select Start Date");
                } else if (this.termsAccepted == 0) {
                    AppUtils.showToast(CreateTorvolinActivity.this, " Please agree to the Terms & Conditions to proceed");
                } else if (lockFee == null) {
                    AppUtils.showToast(CreateTorvolinActivity.this, "Loading fee details, please try again");
                    callLockFee();
                } else {
                    intent = new Intent(CreateTorvolinActivity.this, TorvolinPaymentMethodActivity.class);
                    // Values travel as strings. "amount" carries the fee-inclusive total, for
                    // example "510.0", not the category's base amount.
                    intent.putExtra("torvolin_category_id", selectedCategoryId + "");
                    intent.putExtra("description", description);
                    intent.putExtra("start_date", startDate);
                    intent.putExtra("society_id", userSession.getSocietyId());
                    intent.putExtra("user_society_id", userSession.getUserSocietyId() + "");
                    intent.putExtra("amount", totalAmount + "");
                    startActivity(intent);
                }
                break;
            case R.id.mTxtTorvoLinStartDate:
                // Each picker is handed the view it fills through targetView; both pickers share
                // the "DatePicker" tag.
                DatePickerFragment startFragment = new DatePickerFragment();
                startFragment.targetView = startDateView;
                startFragment.show(getSupportFragmentManager(), "DatePicker");
                break;
            case R.id.mTxtTorvoLinEndDate:
                DatePickerFragment endFragment = new DatePickerFragment();
                endFragment.targetView = endDateView;
                endFragment.show(getSupportFragmentManager(), "DatePicker");
                break;
            default:
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_torvolin);
        super.setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        super.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        super.getSupportActionBar().setDisplayShowHomeEnabled(true);
        super.getSupportActionBar().setTitle("Create Torvolin");
        // Feeds the order id suffix built when a created-request reply arrives.
        random = new Random();
        accountCache = UserSession.getInstance();
        ArrayList<AccountData> accounts = new ArrayList<>();
        categoryIds = new ArrayList<>();
        categoryAmounts = new ArrayList<>();
        userSession = new AppPreferences(CreateTorvolinActivity.this);
        categorySpinner = findViewById(R.id.mSpinnerCategory);
        descriptionView = this.findViewById(R.id.mDescription);
        startDateView = findViewById(R.id.mTxtTorvoLinStartDate);
        endDateView = findViewById(R.id.mTxtTorvoLinEndDate);
        amountView = findViewById(R.id.mTxtTorvoLinAmount);
        TextView gstView = findViewById(R.id.mTxtTorvoLinGst);
        convenienceView = findViewById(R.id.mTxtTorvoLinConvenience);
        totalView = findViewById(R.id.mTxtTorvoLinTotal);
        submitButton = findViewById(R.id.mPaymentSubmit);
        termsCheckBox = findViewById(R.id.mCheckTerms);


        submitButton.setOnClickListener(this);
        categorySpinner.setOnItemSelectedListener(this);
        termsCheckBox.setOnCheckedChangeListener(this);
        startDateView.setOnClickListener(this);
        endDateView.setOnClickListener(this);

        // The two requests go out back to back and can be answered in either order. onResponse
        // covers a fee that lands after the categories by recomputing the total for the current
        // selection.
        callLockFee();
        callTorvolinCategoryList();

    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }


    @Override
    public void onResponse(Object response) {
        // Every reply is cast to JSONObject. Its keys choose the branch, and a reply matching none
        // of them is ignored.
        JSONObject json = (JSONObject) response;
        String str = "";
        Log.e("Response", str + json);
        if (json != null) {
            Gson gsonParser = new Gson();
            // Categories branch: the placeholder goes first in the adapter and in both lists, so
            // that spinner positions line up with list indexes.
            if (json.has("torvolin_categories")) {
                TorvolinCategoryList torvolinCategoryList = gsonParser.fromJson(json.toString(), TorvolinCategoryList.class);
                categoryAdapter = new ArrayAdapter<>(CreateTorvolinActivity.this, R.layout.support_simple_spinner_dropdown_item);
                categoryAdapter.add("Select Category");
                categoryIds.add(0, 0);
                categoryAmounts.add(0, 0);
                for (int i = 0; i < torvolinCategoryList.getTorvolinCategories().size(); i++) {
                    categoryAdapter.add(torvolinCategoryList.getTorvolinCategories().get(i).getName());
                    categoryIds.add(torvolinCategoryList.getTorvolinCategories().get(i).getId());
                    categoryAmounts.add(torvolinCategoryList.getTorvolinCategories().get(i).getAmount());
                }
                categorySpinner.setAdapter(categoryAdapter);
            } else if (json.has("id") && json.has("torvolin_category_id")) {
                TorvolinRequest torvolinRequest = gsonParser.fromJson(json.toString(), TorvolinRequest.class);
                // Order id is the request id, "-torvolin-", then a random 0–999, e.g.
                // "42-torvolin-317". With only 1000 suffixes, two attempts for one request can get
                // the same id.
                orderSuffix = random.nextInt(1000);
                AccountData account = accountCache.accounts.get(0);
                orderId = torvolinRequest.getId() + "-torvolin-" + orderSuffix;
                Intent intent = new Intent(CreateTorvolinActivity.this, WebViewActivity.class);
                intent.putExtra("from", "TORVOLIN");
                intent.putExtra("id", torvolinRequest.getId());
                String accessCode = getResources().getString(R.string.ccavenue_access_code);
                if (accessCode == null) {
                    accessCode = "";
                }
                intent.putExtra("access_code", accessCode.toString().trim());
                String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
                if (merchantId == null) {
                    merchantId = "";
                }
                intent.putExtra("merchant_id", merchantId.toString().trim());
                if (orderId == null) {
                    orderId = "";
                }
                intent.putExtra("order_id", orderId.toString().trim());
                String currency = getResources().getString(R.string.ccavenue_currency);
                if (currency == null) {
                    currency = "";
                }
                intent.putExtra("currency", currency.toString().trim());
                Float amount = torvolinRequest.getAmount();
                // With no amount on the request, the empty str is sent, so the extra holds an
                // empty string.
                intent.putExtra("amount", (amount != null ? amount : str).toString().trim());
                // The redirect and cancel extras point to the same callback address.
                intent.putExtra("redirect_url", "https://society-portal.example/ccavenue_network_callback".toString().trim());
                intent.putExtra("cancel_url", "https://society-portal.example/ccavenue_network_callback".toString().trim());
                intent.putExtra("rsa_key_url", "https://chat.society-portal.example/ccavenue/GetRSA.php".toString().trim());
                startActivity(intent);
            } else if (json.has("code") && json.has("module")) {
                // Fee branch: the convenience view shows the rate followed by "%" for a percentage
                // fee, or the bare rate for a fixed fee. Any other type leaves both the text and
                // feeType unchanged.
                lockFee = gsonParser.fromJson(json.toString(), LockFee.class);
                if (lockFee.getFeeType() != null && lockFee.getFeeType().equals("percentage")) {
                    this.feeType = lockFee.getFeeType();
                    convenienceView.setText(lockFee.getRate() + "%");
                } else if (lockFee.getFeeType() != null && lockFee.getFeeType().equals("fixed")) {
                    this.feeType = lockFee.getFeeType();
                    convenienceView.setText(lockFee.getRate() + "");
                }
                // If the categories are already loaded, recompute the total for the current
                // selection, since the fee may arrive after the user has picked a category.
                if (categoryAdapter != null) {
                    onItemSelected(categorySpinner, null, categorySpinner.getSelectedItemPosition(), 0);
                }
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // A failure on any request, whether fee or categories, goes to the same shared error
        // display, and no retry is made here.
        AppUtils.showRequestError(CreateTorvolinActivity.this, error);
    }
}
