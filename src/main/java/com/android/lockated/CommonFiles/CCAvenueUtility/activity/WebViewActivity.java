/*
 * Runs a CCAvenue payment inside a WebView and sends the user to a result screen that depends on
 * which module started the payment. onCreate queues a request to rsa_key_url with the access code
 * and order id. EncryptAndPostTask then treats responseData as a Base64 RSA public key, encrypts
 * the amount and currency with it, and posts the payment form to the gateway's initTrans page.
 * When a gateway response page finishes loading, its HTML is handed to a JavaScript interface.
 * Server replies come back through onResponse, which picks a branch from the tag of the request
 * last queued on requestManager. Invoice and torvolin payments take two requests: a decrypt call,
 * then, on "Success", a payment-record post. OSR and facility replies go straight to a result
 * screen.
 */
package com.android.lockated.CommonFiles.CCAvenueUtility.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import com.android.lockated.ResidentialUser.Facility.activity.FacilityThankActivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.network.RequestManager;
import payment.ccavenue.EncResponseHandler;
import payment.ccavenue.NoOpErrorListener;
import payment.ccavenue.PaymentDialogClickListener;
import payment.ccavenue.PaymentParamsRequest;
import payment.ccavenue.RsaKeyResponseListener;
import payment.ccavenue.ShowPaymentViewRunnable;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import com.android.lockated.model.CCAvenueInvoice.InvoiceResponse;
import com.android.lockated.model.FitoutResponse;
import com.android.lockated.model.OSR.AppointmentCreated.OsrResponse;
import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lockated.android.R;


import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the Volley listener for every request queued through addToRequestQueue with this as the
 * listener. The RSA key request in onCreate uses its own success and error listeners instead.
 */
public class WebViewActivity extends AppCompatActivity
        implements Response.ErrorListener, Response.Listener {

    public String fromModule;
    public ProgressBar progressBar;
    public Intent intent;
    public WebView webView;
    public ProgressDialog progressDialog;
    /**
     * Holds the Base64 RSA ciphertext of the amount and currency pairs. It stays null when
     * responseData is empty, contains "ERROR", or fails to encrypt; onPostExecute then shows an
     * error instead of posting.
     */
    public String encryptedValue;
    /**
     * Read by EncryptAndPostTask either as a Base64 X.509 public key or as a message containing
     * "ERROR". It must be set before the task runs.
     */
    public String responseData;
    public AppPreferences loginSession;
    public UserSession appConfig;
    /**
     * Each method that queues a request with this as listener assigns it first. onResponse reads
     * the tag of its jsonRequest to choose a branch.
     */
    public RequestManager requestManager;
    /**
     * Last parsed gateway replies, one per flow. Each is overwritten when its branch in onResponse
     * runs again.
     */
    public InvoiceResponse invoiceResponse;
    public int entityId;
    public FitoutResponse torvolinResponse;
    public OsrResponse osrResponse;
    public BookedResponse bookedResponse;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ccavenue_webview);
        loginSession = new AppPreferences(WebViewActivity.this);
        appConfig = UserSession.getInstance();
        intent = getIntent();
        progressBar = findViewById(R.id.mProgressBarView);
        webView = findViewById(R.id.webview);
        if (getIntent() != null) {
            fromModule = getIntent().getStringExtra("from");
            // entityId falls back to 0 when there is no "id" extra. It is placed directly into the
            // invoice and torvolin URLs.
            entityId = getIntent().getIntExtra("id", 0);
        }

        String access_code = intent.getStringExtra("access_code");
        String order_id = intent.getStringExtra("order_id");
        String RSA_KEY_URL = intent.getStringExtra("rsa_key_url");

        // The success and error handling of this request lives in RsaKeyResponseListener and
        // NoOpErrorListener, not in this activity's onResponse and onErrorResponse.
        PaymentParamsRequest rsaKeyRequest = new PaymentParamsRequest(WebViewActivity.this, Request.Method.POST,
                RSA_KEY_URL, new RsaKeyResponseListener(WebViewActivity.this), new NoOpErrorListener(WebViewActivity.this),
                access_code, order_id);
        // The first attempt waits 30 000 ms. Volley adds timeout × multiplier on each retry, so
        // the single retry waits 60 000 ms.
        rsaKeyRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
        RequestManager.getInstance(this).getRequestQueue().add(rsaKeyRequest);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Webview");
    }

    @Override
    public void onBackPressed() {
        // Back never calls super, so it does not close the activity by itself. Both dialog buttons
        // are handled by PaymentDialogClickListener.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setMessage("To complete the payment you should stay on this page");

        PaymentDialogClickListener paymentDialogClickListener = new PaymentDialogClickListener(this);
        dialogBuilder.setPositiveButton("STAY ON THIS PAGE", paymentDialogClickListener);
        dialogBuilder.setNegativeButton("LEAVE THIS PAGE", paymentDialogClickListener);
        AlertDialog alert = dialogBuilder.create();

        // show it
        alert.show();
        // getButton returns null until the dialog has been shown, so the colors are set only after
        // show().
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.footercolor));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.footercolor));
    }

    /**
     * Shows the given text and closes the activity once OK is tapped, so every error shown here
     * ends the payment screen.
     */
    public void showErrorDialog(String rsaKey) {
        AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        dialogBuilder.setTitle("Error!!!");
        if (rsaKey.contains("\n")) {
            // The regex is an escaped newline, so every line break is removed; for example,
            // "ERROR\nbad order" becomes "ERRORbad order".
            rsaKey = rsaKey.replaceAll("\\\n", "");
        }
        dialogBuilder.setMessage(rsaKey);

        // Set Ok Button
        dialogBuilder.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });

        // show alert
        dialogBuilder.show();
    }

    /**
     * Does the encryption off the UI thread, then sets up the WebView and posts the payment form.
     * It reads responseData and writes encryptedValue on the activity, so responseData must be set
     * before execute().
     */
    @SuppressLint("StaticFieldLeak")
    public class EncryptAndPostTask extends AsyncTask<Void, Void, Void> {
        /**
         * Gives whatever receives this task instance, such as the EncResponseHandler built in
         * onPostExecute, a way back to the enclosing activity.
         */
        public final WebViewActivity owner = WebViewActivity.this;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // Dismissed as the first step of onPostExecute, before any branch, so it closes on
            // every path.
            progressDialog = ProgressDialog.show(WebViewActivity.this, "", "Please Wait...", false);
        }

        @Override
        public Void doInBackground(Void... voids) {

            // Encryption runs only for a non-empty responseData without "ERROR". Otherwise
            // encryptedValue keeps its previous value, which is null on a first run; for example,
            // "ERROR: invalid order" skips this block.
            if (!(responseData == null ? "" : responseData).equals("") && (responseData == null ? "" : responseData).toString().indexOf("ERROR") == -1) {
                StringBuffer vEncVal = new StringBuffer();
                // Both values come straight from the intent extras, with no checks here.
                vEncVal.append(AppUtils.postParam("amount", intent.getStringExtra("amount")));
                vEncVal.append(AppUtils.postParam("currency", intent.getStringExtra("currency")));

                // Encrypt the parameters with the RSA public key received from the server
                String plainText = vEncVal.substring(0, vEncVal.length() - 1);
                // The last character of the joined pairs is dropped before encryption. PKCS#1 v1.5
                // padding takes 11 bytes, so a 2048-bit key accepts at most 245 bytes of
                // plaintext.
                String encrypted;
                try {
                    // A malformed key, or plaintext too long for the key, throws here and leaves
                    // encrypted null. That null leads onPostExecute to the error dialog.
                    PublicKey publicKey = KeyFactory.getInstance("RSA")
                            .generatePublic(new X509EncodedKeySpec(Base64.decode(responseData, Base64.DEFAULT)));
                    Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                    cipher.init(Cipher.ENCRYPT_MODE, publicKey);
                    // Base64.DEFAULT wraps its output with line breaks every 76 characters.
                    // URLEncoder later turns them into %0A in enc_val.
                    encrypted = Base64.encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                    encrypted = null;
                }
                encryptedValue = encrypted;
            }
            return null;
        }

        @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            progressDialog.dismiss();

            // JavaScript must be on for the javascript: URL injected in onPageFinished to run. The
            // interface object registered below is this task, which reaches the activity through
            // owner.
            webView.getSettings().setJavaScriptEnabled(true);
            // The name "HTMLOUT" must match window.HTMLOUT in the script injected from
            // onPageFinished.
            webView.addJavascriptInterface(new EncResponseHandler(this), "HTMLOUT");
            webView.getSettings().setLoadsImagesAutomatically(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setSupportMultipleWindows(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            // The client is installed before the encryptedValue check, so it is set even when the
            // form is never posted.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    Log.e("onPageFinished", "" + url);
                    super.onPageFinished(view, url);

                    // Hand the response page's HTML to the JavaScript interface
                    if (url.contains("/ccavResponseHandler_test.jsp") || url.contains("/ccavenue_network_callback")) {
                        // Only pages whose URL contains one of these two paths are forwarded. The
                        // html element's innerHTML is wrapped back in <html> tags and passed as
                        // one string; other pages, such as the gateway's own forms, are not
                        // forwarded.
                        webView.loadUrl("javascript:window.HTMLOUT.processHTML ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    Log.e("onPageStarted", "" + url);
                    super.onPageStarted(view, url, favicon);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode,
                                            String description, String failingUrl) {
                    // Load errors are only logged. No dialog is shown and the WebView keeps
                    // whatever it displayed.
                    Log.e("errorCode", "" + errorCode);
                    Log.e("description", "" + description);
                    Log.e("failingUrl", "" + failingUrl);

                }
            });

            if (encryptedValue == null) {
                // With no ciphertext, a server text containing "ERROR" is shown as it is. Any
                // other cause, such as an empty key or failed encryption, shows the generic
                // message, and OK then finishes the activity.
                showErrorDialog(responseData != null && responseData.contains("ERROR") ? responseData : "Unable to start the payment. Please try again.");
                return;
            }

            try {
                // Each of these extras must be present. URLEncoder.encode throws
                // NullPointerException on a null value, and the catch below handles only
                // UnsupportedEncodingException.
                String vPostParams = "access_code=" + URLEncoder.encode(intent.getStringExtra("access_code"), "UTF-8") +
                        "&merchant_id=" + URLEncoder.encode(intent.getStringExtra("merchant_id"), "UTF-8") +
                        "&order_id=" + URLEncoder.encode(intent.getStringExtra("order_id"), "UTF-8") +
                        "&redirect_url=" + URLEncoder.encode(intent.getStringExtra("redirect_url"), "UTF-8") +
                        "&cancel_url=" + URLEncoder.encode(intent.getStringExtra("cancel_url"), "UTF-8") +
                        "&enc_val=" + URLEncoder.encode(encryptedValue, "UTF-8");

                // Appended only when the extra exists, and then its value must also be non-null.
                if (intent.hasExtra("sub_account_id")) {
                    Log.e("SUB_ACCOUNT", "" + intent.getStringExtra("sub_account_id"));
                    vPostParams += "&sub_account_id=" + URLEncoder.encode(intent.getStringExtra("sub_account_id"), "UTF-8");
                }

                Log.e("postData", "" + vPostParams);
                // The body is already URL-encoded ASCII, so the default charset of getBytes does
                // not alter it. postUrl sends it as a form-encoded POST.
                webView.postUrl("https://secure.ccavenue.com/transaction/initTrans", vPostParams.getBytes());

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens ResponseRedirectActivity with the module type and the SUCCESS or FAILURE outcome. This
     * activity is not finished, so it stays on the back stack.
     */
    public void openResponseRedirect(String type, String status) {
        Intent intent = new Intent(WebViewActivity.this, ResponseRedirectActivity.class);
        intent.putExtra("from", type);
        intent.putExtra("response", status);
        startActivity(intent);
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jsonObject = (JSONObject) response;
        Log.e("response", "" + jsonObject);
        // Runs before any branch, so it happens for every reply, including those that go on to
        // queue another request and call showLoading.
        runOnUiThread(new ShowPaymentViewRunnable(WebViewActivity.this));
        Gson parserGson = new Gson();
        // A tag passed as url to postCcavenueCallback comes back here, so these names must match
        // exactly what its callers pass.
        if (requestManager.jsonRequest.getTag().toString()
                .equals("PUT_FACILITY_REQUEST")) {
            Intent intent = new Intent(WebViewActivity.this, MySocietyActivity.class);
            // CLEAR_TOP removes the activities above an existing MySocietyActivity, including this
            // one, when that activity is already in the task.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "My Club");
            intent.putExtra("crmItemChildPosition", 1);
            startActivity(intent);
        } else if (requestManager.jsonRequest.getTag().toString()
                .equals("PUT_OSR_REQUEST")) {
            Intent intent = new Intent(WebViewActivity.this, MySocietyActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("moduleName", "Services");
            startActivity(intent);
        } else if (requestManager.jsonRequest.getTag().toString()
                .equals("POST_INVOICE_SUCCESS_RESPONSE")) {
            // Second step of the invoice flow, reached once the payment-record post queued in the
            // branch below has succeeded.
            openResponseRedirect("INVOICE", "SUCCESS");
        } else if (requestManager.jsonRequest.getTag().toString()
                .equals("POST_INVOICE_RESPONSE")) {
            // First step of the invoice flow: the decrypted gateway reply. Only the exact string
            // "Success" passes, so "success", "Aborted" or a null status all lead to the FAILURE
            // screen.
            invoiceResponse = parserGson.fromJson(jsonObject.toString(), InvoiceResponse.class);
            if (invoiceResponse.getOrderStatus() != null && invoiceResponse.getOrderStatus().equals("Success")) {
                JSONObject jsonObjectTxnSuccessful = new JSONObject();
                try {
                    jsonObjectTxnSuccessful.put("STATUS", invoiceResponse.getOrderStatus());
                    jsonObjectTxnSuccessful.put("BANKNAME", invoiceResponse.getCardName());
                    jsonObjectTxnSuccessful.put("ORDERID", invoiceResponse.getOrderId());
                    jsonObjectTxnSuccessful.put("amount", invoiceResponse.getAmount());
                    jsonObjectTxnSuccessful.put("TXNDATE", invoiceResponse.getTransDate());
                    jsonObjectTxnSuccessful.put("MID", "");
                    // The tracking id fills both transaction_number and BANKTXNID.
                    jsonObjectTxnSuccessful.put("transaction_number", invoiceResponse.getTrackingId());
                    jsonObjectTxnSuccessful.put("RESPCODE", invoiceResponse.getResponseCode());
                    jsonObjectTxnSuccessful.put("PAYMENTMODE", invoiceResponse.getPaymentMode());
                    jsonObjectTxnSuccessful.put("BANKTXNID", invoiceResponse.getTrackingId());
                    jsonObjectTxnSuccessful.put("CURRENCY", invoiceResponse.getCurrency());
                    jsonObjectTxnSuccessful.put("GATEWAYNAME", "CCAVENUE");
                    jsonObjectTxnSuccessful.put("RESPMSG", invoiceResponse.getStatusMessage());
                    if (AppUtils.isNetworkAvailable(this)) {
                        showLoading();
                        String url = "https://www.backend.example/api/admin_invoices/" + entityId
                                + "/recieve_payment?token=" + loginSession.getToken();
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObjectTxnSuccessful);
                        requestManager = RequestManager.getInstance(this);
                        // The tag routes this reply back to the POST_INVOICE_SUCCESS_RESPONSE
                        // branch above. Without network, only the toast appears and no result
                        // screen follows.
                        requestManager.addToRequestQueue("POST_INVOICE_SUCCESS_RESPONSE",
                                Request.Method.POST, url, jsonObjectTxnSuccessful, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                openResponseRedirect("INVOICE", "FAILURE");
            }
        } else if (requestManager.jsonRequest.getTag().toString().
                equals("POST_TORVOLIN_SUCCESS_RESPONSE")) {
            // Carries entityId to the result screen as torvolin_id, alongside the same from and
            // response extras that openResponseRedirect would set.
            int id = entityId;
            Intent intent = new Intent(WebViewActivity.this, ResponseRedirectActivity.class);
            intent.putExtra("from", "TORVOLIN");
            intent.putExtra("response", "SUCCESS");
            intent.putExtra("torvolin_id", id);
            startActivity(intent);
        } else if (requestManager.jsonRequest.getTag().toString()
                .equals("POST_TORVOLIN_RESPONSE")) {
            Log.e("i am", "here");
            // Torvolin flow, same two steps: a "Success" status posts the payment record, and its
            // reply is handled in the POST_TORVOLIN_SUCCESS_RESPONSE branch.
            torvolinResponse = parserGson.fromJson(jsonObject.toString(), FitoutResponse.class);
            if (torvolinResponse.getOrderStatus() != null && torvolinResponse.getOrderStatus().equals("Success")) {
                JSONObject jsonObject1 = new JSONObject();
                try {
                    // Uses field names different from the invoice payload. payment_method and
                    // payment_gateway are fixed values.
                    jsonObject1.put("order_number", torvolinResponse.getOrderId());
                    jsonObject1.put("payment_mode", torvolinResponse.getPaymentMode());
                    jsonObject1.put("total_amount", torvolinResponse.getAmount());
                    jsonObject1.put("payment_status", torvolinResponse.getOrderStatus());
                    jsonObject1.put("pg_response_code", torvolinResponse.getResponseCode());
                    jsonObject1.put("pg_response_msg", torvolinResponse.getStatusMessage());
                    jsonObject1.put("bankname", torvolinResponse.getCardName());
                    jsonObject1.put("pg_transaction_id", torvolinResponse.getTrackingId());
                    jsonObject1.put("payment_method", "Online");
                    jsonObject1.put("payment_gateway", "CCAVENUE");

                    if (AppUtils.isNetworkAvailable(this)) {
                        showLoading();
                        String url = "https://www.backend.example/torvolin_requests/" + entityId
                                + "/payment.json?token=" + loginSession.getToken();
                        Log.e("jsonObjectTxnSuccessful", "" + jsonObject1);
                        requestManager = RequestManager.getInstance(this);
                        // The reply returns to the POST_TORVOLIN_SUCCESS_RESPONSE branch. A status
                        // other than "Success" skips this post and shows FAILURE.
                        requestManager.addToRequestQueue("POST_TORVOLIN_SUCCESS_RESPONSE",
                                Request.Method.POST, url, jsonObject1, this, this);
                    } else {
                        AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                openResponseRedirect("TORVOLIN", "FAILURE");
            }
        } else if (requestManager.jsonRequest.getTag().toString().
                equals("POST_OSR_RESPONSE")) {
            // OSR takes one step, and only the exact status "Cancelled" means failure. A null or
            // any other status, such as "Pending", counts as SUCCESS.
            osrResponse = parserGson.fromJson(jsonObject.toString(), OsrResponse.class);
            if (osrResponse.getCurrentStatus() != null && osrResponse.getCurrentStatus().equals("Cancelled")) {
                openResponseRedirect("OSR", "FAILURE");
            } else {
                openResponseRedirect("OSR", "SUCCESS");
            }
        } else if (requestManager.jsonRequest.getTag().toString().
                equals("POST_FACILITY_RESPONCE")) {
            // Facility also takes one step: only pgState "Failure" fails. Any other value, null
            // included, hands the parsed booking to the thank-you screen as the "data" extra.
            bookedResponse = parserGson.fromJson(jsonObject.toString(), BookedResponse.class);
            if (bookedResponse.getPgState() != null && bookedResponse.getPgState().equals("Failure")) {
                openResponseRedirect("FACILITY", "FAILURE");
            } else {
                Intent intent1 = new Intent(WebViewActivity.this, FacilityThankActivity.class);
                intent1.putExtra("data", bookedResponse);
                startActivity(intent1);
            }
        }
    }

    /**
     * Takes the activity explicitly and posts the gateway payload to the decrypt endpoint. It
     * differs from postInvoiceResponse only in its tag, which decides the onResponse branch that
     * parses the reply.
     */
    public static void postTorvolinResponse(WebViewActivity webViewActivity, JSONObject jsonObjectTxnSuccessful) {
        if (AppUtils.isNetworkAvailable(webViewActivity)) {
            webViewActivity.showLoading();
            String url = "https://www.backend.example/decrypt_ccavenue.json?token="
                    + webViewActivity.loginSession.getToken();
            webViewActivity.requestManager = RequestManager.getInstance(webViewActivity);
            webViewActivity.requestManager.addToRequestQueue("POST_TORVOLIN_RESPONSE",
                    Request.Method.POST, url, jsonObjectTxnSuccessful, webViewActivity, webViewActivity);
        } else {
            AppUtils.showToast(webViewActivity, webViewActivity.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Sends the same request to the same URL as postTorvolinResponse. The POST_INVOICE_RESPONSE
     * tag routes the reply to the invoice branch, whose Success path then uses entityId as the
     * invoice id.
     */
    public static void postInvoiceResponse(WebViewActivity webViewActivity, JSONObject jsonObjectTxnSuccessful) {
        if (AppUtils.isNetworkAvailable(webViewActivity)) {
            webViewActivity.showLoading();
            String url = "https://www.backend.example/decrypt_ccavenue.json?token="
                    + webViewActivity.loginSession.getToken();
            webViewActivity.requestManager = RequestManager.getInstance(webViewActivity);
            webViewActivity.requestManager.addToRequestQueue("POST_INVOICE_RESPONSE",
                    Request.Method.POST, url, jsonObjectTxnSuccessful, webViewActivity, webViewActivity);
        } else {
            AppUtils.showToast(webViewActivity, webViewActivity.getResources().getString(R.string.internet_connection_error));
        }
    }

    /**
     * Hides the WebView and shows the spinner on the UI thread, so it can be called from any
     * thread. Every queuing method here calls it only when the network is available.
     */
    public final void showLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * url is used only as the request tag, not as the address, and the POST always goes to
     * ccavenue_network_callback.json. For example, passing "POST_OSR_RESPONSE" routes the reply to
     * the OSR branch of onResponse.
     */
    public void postCcavenueCallback(String url, JSONObject snapJsonObject) {
        if (AppUtils.isNetworkAvailable(this)) {
            showLoading();
            String ccAvenueSuccessUrl = "https://www.backend.example/ccavenue_network_callback.json?"
                    + "token=" + loginSession.getToken();
            Log.e("jsonObjectTxnSuccessful", snapJsonObject + "");
            requestManager = RequestManager.getInstance(this);
            requestManager.addToRequestQueue(url, Request.Method.POST, ccAvenueSuccessUrl, snapJsonObject, this, this);
        } else {
            AppUtils.showToast(this, this.getResources().getString(R.string.internet_connection_error));
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        AppUtils.showRequestError(this, error);
        runOnUiThread(new ShowPaymentViewRunnable(WebViewActivity.this));
    }
}
