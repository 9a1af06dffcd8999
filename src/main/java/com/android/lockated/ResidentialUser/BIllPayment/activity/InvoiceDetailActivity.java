/*
 * Shows one billing invoice to a resident and lets them download its PDFs or pay it online through
 * one of two payment gateways. The invoice comes either parcelled in the launching intent or from
 * an API fetch by id, and showInvoice fills the header, the totals and one inflated row per
 * charge. Paying runs as a chain of Volley requests that report back to onResponse, which picks
 * the next step from the keys in each JSON reply: first the active gateway name, then either a
 * CCAvenue web checkout or a Paytm checksum followed by the Paytm SDK transaction, whose success
 * is posted back and the returned invoice redrawn. Fields such as amount, orderId, accountData and
 * checksumHash carry state between these asynchronous steps, so each must be set before the step
 * that reads it.
 */
package com.android.lockated.ResidentialUser.BIllPayment.activity;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.Invoice.AdminInvoice;
import com.android.lockated.model.modulepermission.LockFee;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;


import app.listener.item.OnPairListener;
import app.network.RequestManager;
import app.ui.misc.PermissionHelper;
import app.analytics.AnalyticsTracker;
import app.ui.misc.AppUtils;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.dashboard2.ModulePermissions;
import app.dashboard2.ModuleType;
import app.invoice.response.InvoiceLoadedListener;
import app.invoice.response.InvoiceLoadedTabListener;
import app.android.society.resident.billing.tabs.InvoicePaymentDialog;

import java.io.File;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click, pair, Volley success and Volley error listener, so every request it
 * queues, apart from the two PDF generation calls, reports back into onResponse or
 * onErrorResponse.
 */
public class InvoiceDetailActivity extends AppCompatActivity implements View.OnClickListener, OnPairListener, Response.ErrorListener, Response.Listener {

    public TextView buildingNameView, buildingAddressView, flatNumberView, userNameView, userAddressView, billPeriodView, paymentStatusView, invoiceIdView, dueDateView, totalDueView, previousAmountDueView;
    public TextView interestOnPreviousDueView, netPayableAmountView;
    public TextView totalAmountDueView, totalAmountPaidView, totalInvoiceAmountView;
    public TextView serialNoView, particularServiceView, taxableValueView, cgstView, sgstView, igstView;
    public LinearLayout particularsContainer;
    /**
     * Reused as a scratch reference for each charge row while showInvoice inflates them; after the
     * loop it points only at the last row.
     */
    public ViewGroup individualServiceView;
    /**
     * The invoice on screen; null until the intent extra is read or the fetched invoice arrives,
     * which is why onClick ignores taps while it is null.
     */
    public AdminInvoice adminInvoice;
    public PermissionHelper networkChecker;
    public AppPreferences tokenHelper;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    public LinearLayout makePaymentLayout, downloadReceiptLayout, downloadInvoiceLayout;
    public LinearLayout serviceLayout;
    public AccountData accountData;
    public UserSession accountStore;
    /**
     * Payment state filled in across callbacks: amount by onPair, orderId by the gateway reply in
     * onResponse, checksumHash by the checksum reply, and ccaSubAccountId once in onCreate from
     * the invoice module fee.
     */
    public String orderId, checksumHash, checksumRequestUrl, amount, ccaSubAccountId;
    /**
     * Number from 0 to 999 appended to orderId, so repeated attempts on one invoice get different
     * order ids.
     */
    public int randomSuffix = 0;
    public Gson gson;
    public Random random;
    public PaytmPGService paytmService = null;

    /**
     * Writes every field of the given invoice into the views; called from onCreate for a parcelled
     * invoice and from onResponse whenever a reply parses into an invoice, so it may run more than
     * once on the same screen.
     */
    public final void showInvoice(AdminInvoice adminInvoice) {
        String invId = String.valueOf(adminInvoice.getId());
        buildingNameView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceAddress().getBuildingName()).toString());
        buildingAddressView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceAddress().getAddress()).toString());
        flatNumberView.setText(adminInvoice.getUser_flat_number());
        userNameView.setText(adminInvoice.getUser_name());
        userAddressView.setText(adminInvoice.getUser_address());

        // Picks badge colour, label and buttons from the status: paid shows the receipt and hides
        // payment, unpaid hides the receipt, and any other string is treated as a part payment; in
        // both unpaid cases payment is offered only when the invoice is the latest one.
        switch (adminInvoice.getPaymentStatus()) {
            case "paid":
                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.submit));
                paymentStatusView.setText("Paid");
                downloadReceiptLayout.setVisibility(View.VISIBLE);
                makePaymentLayout.setVisibility(View.GONE);
                break;
            case "unpaid":
                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.pass_placeholder));
                paymentStatusView.setText("Unpaid");
                downloadReceiptLayout.setVisibility(View.GONE);
                if (adminInvoice.isIs_latest()) {
                    makePaymentLayout.setVisibility(View.VISIBLE);
                } else {
                    makePaymentLayout.setVisibility(View.GONE);
                }
                break;
            default:
                paymentStatusView.setBackgroundColor(getResources().getColor(R.color.edit_icon));
                paymentStatusView.setText("Part Payment");
                downloadReceiptLayout.setVisibility(View.VISIBLE);
                if (adminInvoice.isIs_latest()) {
                    makePaymentLayout.setVisibility(View.VISIBLE);
                } else {
                    makePaymentLayout.setVisibility(View.GONE);
                }
                break;
        }

        // The receipt download is hidden whatever the payment status
        downloadReceiptLayout.setVisibility(View.GONE);
        billPeriodView.setText(adminInvoice.getBillingPeriod());
        // The invoice number is shown with a leading hash, so 1042 becomes #1042.
        invoiceIdView.setText(new StringBuilder("#").append(adminInvoice.getInvoiceNumber()).toString());
        dueDateView.setText(adminInvoice.getDueDate());
        // Appending to an empty builder turns each amount into text; a null value would show as
        // the word null.
        totalDueView.setText(new StringBuilder("").append(adminInvoice.getAmount_due()).toString());
        totalInvoiceAmountView.setText(new StringBuilder("").append(adminInvoice.getInvoice_total()).toString());
        previousAmountDueView.setText(new StringBuilder("").append(adminInvoice.getPriviousDueAmount()).toString());
        interestOnPreviousDueView.setText(new StringBuilder("").append(adminInvoice.getPriviousDueInterest()).toString());
        totalAmountDueView.setText(new StringBuilder("").append(adminInvoice.getNetInvoiceAmount()).toString());
        totalAmountPaidView.setText(new StringBuilder("").append(adminInvoice.getAmount_paid()).toString());
        interestOnPreviousDueView.setText(new StringBuilder("").append(adminInvoice.getPriviousDueInterest()).toString());
        // Net payable shows the same amount due as the total due field above.
        netPayableAmountView.setText(new StringBuilder("").append(adminInvoice.getAmount_due()).toString());

        // Rows of an earlier showInvoice are replaced, not added to.
        particularsContainer.removeAllViews();
        if (adminInvoice.getAdminInvoiceCharges().size() > 0) {
            for (int i = 0; i < adminInvoice.getAdminInvoiceCharges().size(); i++) {
                // Each row is inflated with attachToRoot false and then added explicitly at index
                // i, so rows keep the order of the charge list.
                individualServiceView = (ViewGroup) LayoutInflater.from(InvoiceDetailActivity.this).inflate(R.layout.layout_individual_service, particularsContainer, false);
                serviceLayout = (LinearLayout) individualServiceView.findViewById(R.id.mLinearLayoutIndividual);
                serialNoView = (TextView) individualServiceView.findViewById(R.id.mtxtSerialNo);
                particularServiceView = (TextView) individualServiceView.findViewById(R.id.mtxtParticularService);
                taxableValueView = (TextView) individualServiceView.findViewById(R.id.mtxtTaxableValue);
                cgstView = (TextView) individualServiceView.findViewById(R.id.mtxtCGST);
                sgstView = (TextView) individualServiceView.findViewById(R.id.mtxtSGST);
                igstView = (TextView) individualServiceView.findViewById(R.id.mtxtIGST);

                // The row index is kept as a tag and the serial number is one-based: the third
                // charge gets tag 2 and serial 3.
                serviceLayout.setTag(i);
                serialNoView.setText(new StringBuilder("").append(i + 1).toString());
                particularServiceView.setText(adminInvoice.getAdminInvoiceCharges().get(i).getName());
                taxableValueView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceCharges().get(i).getTax()).toString());
                cgstView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceCharges().get(i).getCgstAmount()).toString());
                sgstView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceCharges().get(i).getSgstAmount()).toString());
                igstView.setText(new StringBuilder("").append(adminInvoice.getAdminInvoiceCharges().get(i).getIgstAmount()).toString());

                particularsContainer.addView(individualServiceView, i);
            }
        }
    }

    public final void downloadPdf(int i) {

        AppUtils.showToast(InvoiceDetailActivity.this, "File is Downloading...");
        String url = "";
        if (i == 0) {
            url = new StringBuilder("https://").append(adminInvoice.getInvoice_pdf()).toString();
        } else {
            url = new StringBuilder("https://").append(adminInvoice.getReciept_pdf()).toString();
        }

        String fileName = URLUtil.guessFileName(url, null, null);

        File direct = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        direct.mkdirs();

        DownloadManager mgr = (DownloadManager) getApplication().getSystemService(Context.DOWNLOAD_SERVICE);

        Uri downloadUri = Uri.parse(url);

        // The download manager does the transfer in the background and keeps its notification
        // after completion, so this method returns right after enqueue without tracking the
        // download.
        DownloadManager.Request request = new DownloadManager.Request(downloadUri).setTitle(fileName).setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName).setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        Log.i("Download1", String.valueOf(request));
        mgr.enqueue(request);

    }

    /**
     * Binds the views, loads or fetches the invoice and queues the module request; the replies of
     * both requests arrive later in onResponse.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_detail);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_icon);
        getSupportActionBar().setTitle(R.string.bill_payment);

        networkChecker = new PermissionHelper(this);
        tokenHelper = new AppPreferences(this);
        accountStore = UserSession.getInstance();
        buildingNameView = (TextView) findViewById(R.id.txtBuildingName);
        buildingAddressView = (TextView) findViewById(R.id.txtBuildingAddress);
        flatNumberView = (TextView) findViewById(R.id.txtFlatNo);
        userNameView = (TextView) findViewById(R.id.txtFlatNames);
        userAddressView = (TextView) findViewById(R.id.txtFlatAddress);
        paymentStatusView = (TextView) findViewById(R.id.txtPaymentStatus);

        invoiceIdView = (TextView) findViewById(R.id.mtxtInvoiceId);
        dueDateView = (TextView) findViewById(R.id.mtxtDueDate);
        totalDueView = (TextView) findViewById(R.id.mtxtTotalDue);
        particularsContainer = (LinearLayout) findViewById(R.id.mParticularsContainer);

        totalAmountDueView = (TextView) findViewById(R.id.mtxtTotalAmountDue);
        totalAmountPaidView = (TextView) findViewById(R.id.mtxtTotalAmountPaid);
        totalInvoiceAmountView = (TextView) findViewById(R.id.mtxtTotalInvoiceAmt);
        previousAmountDueView = (TextView) findViewById(R.id.mtxtPreviousAmountDue);
        interestOnPreviousDueView = (TextView) findViewById(R.id.mtxtInterestOnPreviousAmountDue);
        netPayableAmountView = (TextView) findViewById(R.id.mtxtNetPayableAmountDue);

        TextView makePaymentView = (TextView) findViewById(R.id.mtxtMakePayment);
        TextView downloadReceiptView = (TextView) findViewById(R.id.mtxtDownloadReceipt);
        TextView downloadInvoiceView = (TextView) findViewById(R.id.mtxtDownloadInvoice);
        billPeriodView = (TextView) findViewById(R.id.mBillPeriod);
        makePaymentLayout = (LinearLayout) findViewById(R.id.linearMakePayment);
        downloadReceiptLayout = (LinearLayout) findViewById(R.id.linearDownloadReceipt);
        downloadInvoiceLayout = (LinearLayout) findViewById(R.id.linearDownloadInvoice);

        particularsContainer = (LinearLayout) findViewById(R.id.mParticularsContainer);

        random = new Random();
        gson = new Gson();

        makePaymentLayout.setOnClickListener(this);
        downloadReceiptLayout.setOnClickListener(this);
        downloadInvoiceLayout.setOnClickListener(this);

        // The list passes the invoice in "data"; a notification passes only its "invoice_id", and
        // the invoice is fetched.
        if (getIntent().hasExtra("data")) {
            adminInvoice = getIntent().getExtras().getParcelable("data");
            showInvoice(adminInvoice);
        } else if (getIntent().hasExtra("invoice_id") && AppUtils.isNetworkAvailable(this)) {
            // When offline the fetch is skipped here; the connection toast below still tells the
            // user.
            String invoiceUrl = "https://www.residentportal.example/api/admin_invoices/" + getIntent().getStringExtra("invoice_id") + "?token=" + tokenHelper.getToken();
            RequestManager.getInstance(this).addToRequestQueue("GET_INVOICE", Request.Method.GET, invoiceUrl, null, this, this);
        }

        // This module request is sent whether or not an invoice was found, and its reply goes
        // through the same key checks in onResponse.
        if (AppUtils.isNetworkAvailable(this)) {
            String url = new StringBuilder("https://www.residentportal.example/module_for_society.json?fee_for_id=").append(tokenHelper.getSocietyId()).append("&module=INVOICE&token=").append(tokenHelper.getToken()).toString();
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue("GET_APPOINTMENT_DETAIL", Request.Method.GET, url, null, this, this);
        } else {
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }
        // The sub account id is read once here and used only later, when the CCAvenue checkout
        // starts.
        LockFee lockFee = ModulePermissions.getInstance().findLockFee(ModuleType.INVOICE);
        ccaSubAccountId = lockFee.getCcaSubAccount();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            // The toolbar back arrow goes through onBackPressed, so it also opens the society
            // screen.
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Invoice Payment Detail");
    }

    /**
     * Asks the backend to sign the Paytm order. The order parameters travel in the query string of
     * a POST with no body, mobile and email are URL encoded, and the reply carrying CHECKSUMHASH
     * leads onResponse to startPaytmPayment. Needs orderId, amount and accountData, which
     * onResponse sets just before calling it.
     */
    public void requestChecksum() {
        String url = "https://www.residentportal.example/api/admin_invoices/" + adminInvoice.getId() + "/generate_checksum?ORDER_ID=" + orderId + "&MID=" +
                "YOUR_PAYTM_MID" + "&CUST_ID=" + accountData.getId() + "&CHANNEL_ID=" + "WAP" + "&INDUSTRY_TYPE_ID=" + "Retail108" + "&WEBSITE=" +
                "YOUR_PAYTM_WEBSITE" + "&TXN_AMOUNT=" + amount + "&REQUEST_TYPE=" + "DEFAULT" + "&THEME=" + "merchant" + "&MOBILE_NO=" + Uri.encode(accountData.getMobile()) + "&EMAIL=" + Uri.encode(accountData.getEmail()) +
                "&CALLBACK_URL=" + "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId + "&token=" + tokenHelper.getToken();
        checksumRequestUrl = url;
        // The dialog stays up until onResponse or onErrorResponse dismisses it, or is closed at
        // once when offline.
        progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);

        if (AppUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {

            String getCheckSumHash = url;
            requestManager = RequestManager.getInstance(InvoiceDetailActivity.this);
            requestManager.addToRequestQueue("POST_TAG", Request.Method.POST, getCheckSumHash, null, InvoiceDetailActivity.this, InvoiceDetailActivity.this);
        } else {
            progressDialog.dismiss();
            AppUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Hands the order to the web checkout screen as extras; each string is trimmed, with null
     * mapped to empty text, and the invoice id plus the source INVOICE tell that screen what is
     * being paid. The sub account id is added only when the fee record has one.
     */
    public final void startCcavenuePayment() {
        Intent intent = new Intent(InvoiceDetailActivity.this, WebViewActivity.class);

        intent.putExtra("from", "INVOICE");
        intent.putExtra("id", adminInvoice.getId());
        String accessCode = getResources().getString(R.string.ccavenue_access_code);
        intent.putExtra("access_code", (accessCode == null ? "" : accessCode).trim());
        String merchantId = getResources().getString(R.string.ccavenue_merchant_id);
        intent.putExtra("merchant_id", (merchantId == null ? "" : merchantId).trim());
        intent.putExtra("order_id", (orderId == null ? "" : orderId).trim());
        String currency = getResources().getString(R.string.ccavenue_currency);
        intent.putExtra("currency", (currency == null ? "" : currency).trim());
        intent.putExtra("amount", (amount == null ? "" : amount).trim());

        intent.putExtra("redirect_url", "https://residentportal.example/ccavenue_network_callback".trim());
        intent.putExtra("cancel_url", "https://residentportal.example/ccavenue_network_callback".trim());
        intent.putExtra("rsa_key_url", "https://chat.residentportal.example/ccavenue/GetRSA.php".trim());

        if (ccaSubAccountId != null) {
            Log.e("cca_sub_account", ccaSubAccountId);
            intent.putExtra("sub_account_id", (ccaSubAccountId != null ? ccaSubAccountId : "").trim());
        }

        startActivity(intent);
    }

    /**
     * Starts the Paytm SDK checkout with the same parameter values that were sent for signing,
     * plus the returned hash; the two sets must stay in step, since the hash was issued for the
     * values in checksumRequestUrl. Mobile and email go in unencoded here because they are map
     * values, not query text.
     */
    public void startPaytmPayment() {
        paytmService = PaytmPGService.getProductionService();
        HashMap<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("ORDER_ID", new StringBuilder("").append(orderId).toString());
        paramMap.put("MID", "YOUR_PAYTM_MID");
        paramMap.put("CUST_ID", "" + accountData.getId());
        paramMap.put("CHANNEL_ID", "WAP");
        paramMap.put("INDUSTRY_TYPE_ID", "Retail108");
        paramMap.put("WEBSITE", "YOUR_PAYTM_WEBSITE");
        paramMap.put("TXN_AMOUNT", "" + amount);
        paramMap.put("REQUEST_TYPE", "DEFAULT");
        paramMap.put("THEME", "merchant");
        paramMap.put("MOBILE_NO", accountData.getMobile());
        paramMap.put("EMAIL", accountData.getEmail());
        paramMap.put("CHECKSUMHASH", checksumHash);
        paramMap.put("CALLBACK_URL", "https://securegw.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId);
        Log.e("paramMap", "" + paramMap);
        final PaytmOrder orderParams = new PaytmOrder(paramMap);
        // The order is attached to the service before the transaction is started on this activity.
        paytmService.initialize(orderParams, null);


        paytmService.startPaymentTransaction(this, true, true, new PaytmPaymentTransactionCallback() {
            @Override
            public void onBackPressedCancelTransaction() {
            }

            @Override
            public void onTransactionResponse(Bundle bundle) {
                // Only a STATUS of TXN_SUCCESS is reported to the backend; any other status just
                // shows the response code in a failure toast.
                if (bundle.getString("STATUS").equals("TXN_SUCCESS")) {
                    Log.e("bundle", "" + bundle);
                    // Gateway fields are copied under lowercase names, with amount and
                    // transaction_number repeating TXNAMOUNT and TXNID and mode fixed to paytm; a
                    // JSONException is logged and the partly filled object is still sent.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("status", bundle.getString("STATUS"));
                        jsonObject.put("bankname", bundle.getString("BANKNAME"));
                        jsonObject.put("orderid", bundle.getString("ORDERID"));
                        jsonObject.put("txnamount", bundle.getString("TXNAMOUNT"));
                        jsonObject.put("txndate", bundle.getString("TXNDATE"));
                        jsonObject.put("mid", bundle.getString("MID"));
                        jsonObject.put("txnid", bundle.getString("TXNID"));
                        jsonObject.put("respcode", bundle.getString("RESPCODE"));
                        jsonObject.put("paymentmode", bundle.getString("PAYMENTMODE"));
                        jsonObject.put("banktxnid", bundle.getString("BANKTXNID"));
                        jsonObject.put("currency", bundle.getString("CURRENCY"));
                        jsonObject.put("gatewayname", bundle.getString("GATEWAYNAME"));
                        jsonObject.put("is_checksum_valid", bundle.getString("IS_CHECKSUM_VALID"));
                        jsonObject.put("respmsg", bundle.getString("RESPMSG"));
                        jsonObject.put("amount", bundle.getString("TXNAMOUNT"));
                        jsonObject.put("transaction_number", bundle.getString("TXNID"));
                        jsonObject.put("mode", "paytm");
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Log.e("JSONException", "" + e.getMessage());
                    }

                    progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);
                    String paytmSuccessUrl = "https://www.residentportal.example/api/admin_invoices/" + adminInvoice.getId() + "/recieve_payment?token=" + tokenHelper.getToken();
                    Log.e("jsonObjectTxnSuccessful", "" + jsonObject);
                    // The backend reply reaches onResponse, where a message key makes it show the
                    // text and redraw the returned invoice.
                    RequestManager.getInstance(InvoiceDetailActivity.this).addToRequestQueue("PAYMENT_SUCCESS", Request.Method.POST, paytmSuccessUrl, jsonObject, InvoiceDetailActivity.this, InvoiceDetailActivity.this);
                } else {
                    AppUtils.showToast(InvoiceDetailActivity.this, bundle.getString("RESPCODE") + ", Transaction Failed");
                }
            }

            // Page, UI and authentication failures of the gateway only log and show the SDK's
            // message; no request is made.
            @Override
            public void onErrorLoadingWebPage(int i, String s, String s1) {
                Log.e("onErrorLoadingWebPage", "called " + s);
                AppUtils.showToast(InvoiceDetailActivity.this, s);
            }

            @Override
            public void someUIErrorOccurred(String s) {
                Log.e("someUIErrorOccurred", "called " + s);
                AppUtils.showToast(InvoiceDetailActivity.this, s);
            }

            @SuppressLint("LongLogTag")
            @Override
            public void clientAuthenticationFailed(String s) {
                Log.e("clientAuthenticationFailed", "called " + s);
                AppUtils.showToast(InvoiceDetailActivity.this, s);
            }

            @Override
            public void networkNotAvailable() {
                Log.e("networkNotAvailable", "called");
                AppUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.connection_error));
            }
        });
    }

    /**
     * Receives the chosen mode and amount, either from InvoicePaymentDialog or straight from
     * onClick with the full amount due. Only the amount is kept; the mode is just logged. It then
     * asks which gateway is active, and the pg key of that reply drives the next step in
     * onResponse.
     */
    @Override
    public void onPair(String mode, String amount) {
        Log.e("Payment Mode", "" + mode);
        Log.e("Payment Amount", "" + amount);
        this.amount = amount;
        String url = "https://www.residentportal.example/active_pg.json?token=" + tokenHelper.getToken();
        RequestManager.getInstance(InvoiceDetailActivity.this).addToRequestQueue("GET_APPOINTMENT_DETAIL", Request.Method.GET, url, null, this, this);
    }

    /**
     * Every failed request lands here, the PDF generation calls included, so any open progress
     * dialog is closed before the toast.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (progressDialog != null)
            progressDialog.dismiss();
        Log.e("VolleyError", new StringBuilder("").append(error.getMessage()).toString());
        AppUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.connection_error));
    }

    /**
     * After the activity finishes, the society screen is opened at item 0 of the bills module, so
     * leaving this screen by back or the toolbar arrow lands there.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.putExtra("crmItemPosition", 0);
        intent.putExtra("moduleName", "Bills & Payment");
        startActivity(intent);
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onClick(View view) {
        if (adminInvoice == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.linearMakePayment:
                // Invoices that allow part payment open a dialog to pick the amount, and the
                // dialog calls onPair through pairListener.
                if (adminInvoice.isPartPayment()) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", adminInvoice);
                    InvoicePaymentDialog dialog = new InvoicePaymentDialog();
                    dialog.setArguments(bundle);
                    dialog.pairListener = this;
                    dialog.show(getSupportFragmentManager(), "Show");
                } else {
                    // An invoice without part payments is paid in full.
                    onPair("online", adminInvoice.getAmount_due());
                }
                break;
            case R.id.linearDownloadReceipt:
                // Without the helper's permission it is requested and nothing else happens, so the
                // user taps again once it is granted. With a stored receipt path the PDF downloads
                // directly; otherwise the backend is asked to generate it, and the reply goes to
                // InvoiceLoadedTabListener instead of onResponse while errors still come to
                // onErrorResponse.
                if (networkChecker.hasPermission()) {
                    if (adminInvoice.getReciept_pdf() != null) {
                        Log.e("adminInvoice.getReciept_pdf()", new StringBuilder("").append(adminInvoice.getReciept_pdf()).toString());
                        downloadPdf(1);
                    } else {
                        progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);
                        if (AppUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {
                            String generateMyReceiptPDF = "https://www.residentportal.example/api/admin_invoices/" + adminInvoice.getId() + "/generate_reciept_pdf?token=" + tokenHelper.getToken();
                            requestManager = RequestManager.getInstance(InvoiceDetailActivity.this);
                            requestManager.addToRequestQueue("POST_TAG", Request.Method.GET, generateMyReceiptPDF, null, new InvoiceLoadedTabListener(InvoiceDetailActivity.this), InvoiceDetailActivity.this);
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
                        }
                    }
                } else {
                    networkChecker.requestPermission();
                }
                break;
            case R.id.linearDownloadInvoice:

                // Same flow as the receipt, for the invoice PDF, with InvoiceLoadedListener
                // receiving the generated result.
                if (networkChecker.hasPermission()) {
                    if (adminInvoice.getInvoice_pdf() != null) {
                        Log.e("adminInvoice.getInvoice_pdf()", new StringBuilder("").append(adminInvoice.getInvoice_pdf()).toString());
                        downloadPdf(0);
                    } else {
                        progressDialog = ProgressDialog.show(InvoiceDetailActivity.this, "", "Please Wait...", false);
                        if (AppUtils.isNetworkAvailable(InvoiceDetailActivity.this)) {
                            String generateMyReceiptPDF = "https://www.residentportal.example/api/admin_invoices/" + adminInvoice.getId() + "/generate_invoice_pdf?token=" + tokenHelper.getToken();
                            requestManager = RequestManager.getInstance(InvoiceDetailActivity.this);
                            requestManager.addToRequestQueue("POST_TAG", Request.Method.GET, generateMyReceiptPDF, null, new InvoiceLoadedListener(InvoiceDetailActivity.this), InvoiceDetailActivity.this);
                        } else {
                            progressDialog.dismiss();
                            AppUtils.showToast(InvoiceDetailActivity.this, getResources().getString(R.string.internet_connection_error));
                        }
                    }
                } else {
                    networkChecker.requestPermission();
                }
                break;
        }
    }

    /**
     * Every reply queued with this activity as listener comes here, and the first matching key
     * decides the step, so a reply holding both message and error is handled as a message. The
     * progress dialog is dismissed first, whatever the reply.
     */
    @Override
    public void onResponse(Object o) {
        JSONObject response = (JSONObject) o;
        try {
            Log.e("Response", "" + response);
            if (progressDialog != null)
                progressDialog.dismiss();
            // A pg reply starts a payment attempt: the first stored account supplies customer
            // details, and a new order id is built from the invoice id and the suffix, so invoice
            // 512 with suffix 37 gives 512-invoice_id-37. ccavenue goes to the web checkout; any
            // other value goes through the checksum and Paytm.
            if (response.has("pg")) {
                randomSuffix = random.nextInt(1000);
                accountData = accountStore.accounts.get(0);
                orderId = adminInvoice.getId() + "-invoice_id-" + randomSuffix;
                if (response.getString("pg").equals("ccavenue")) {
                    startCcavenuePayment();
                } else {
                    requestChecksum();
                }
            } else if (response.has("CHECKSUMHASH")) {
                checksumHash = response.getString("CHECKSUMHASH");
                startPaytmPayment();
            } else if (response.has("message")) {
                AppUtils.showToast(this, response.getString("message"));
                adminInvoice = gson.fromJson(response.toString(), AdminInvoice.class);
                showInvoice(adminInvoice);
            } else if (response.has("error")) {
                AppUtils.showToast(this, response.getString("error"));
            } else if (response.has("invoice_number")) {
                adminInvoice = gson.fromJson(response.toString(), AdminInvoice.class);
                showInvoice(adminInvoice);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
