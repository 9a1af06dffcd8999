/*
 * Handles the two buttons of a dialog tied to a WebViewActivity payment. The positive button only
 * closes the dialog. The negative button abandons the payment in a way chosen by
 * activity.fromModule. The module string is first mapped to a number, and a second switch then
 * acts on that number. FACILITY and OSR send a PUT that marks the booking as cancelled. INVOICE
 * returns to MySocietyActivity, and TORVOLIN first posts a failure record and then does the same.
 * Each request uses activity.entityId and the session token, replaces activity.requestManager, and
 * passes the activity as both listener and error listener.
 */
package payment.ccavenue;

import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.android.lockated.CommonFiles.CCAvenueUtility.activity.WebViewActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.lockated.android.R;


import app.network.RequestManager;
import app.ui.misc.AppUtils;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class PaymentDialogClickListener implements DialogInterface.OnClickListener {
    public final WebViewActivity activity;

    public PaymentDialogClickListener(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {

            // The payment page stays open; only the dialog closes.
            case DialogInterface.BUTTON_POSITIVE:
                dialog.dismiss();
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                // FOODORDER and every other unlisted value give -1. No case below matches -1, so
                // the negative button then does nothing, and the dialog is not even dismissed.
                int choice;
                // Switching on a null fromModule throws NullPointerException.
                switch (activity.fromModule) {
                    case "FACILITY":
                        choice = 0;
                        break;
                    case "OSR":
                        choice = 1;
                        break;
                    case "INVOICE":
                        choice = 2;
                        break;
                    case "TORVOLIN":
                        choice = 3;
                        break;
                    default:
                        choice = -1;
                        break;
                }

                switch (choice) {
                    case 0: {
                        dialog.dismiss();
                        // The request body becomes {"facility_booking": {"pg_state": "FAILED",
                        // "current_status": "Cancelled"}}.
                        JSONObject bookingJson = new JSONObject();
                        JSONObject requestJson = new JSONObject();
                        try {
                            bookingJson.put("pg_state", "FAILED");
                            bookingJson.put("current_status", "Cancelled");
                            requestJson.put("facility_booking", bookingJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Only this FACILITY branch calls showLoading before its request. Without
                        // a network, nothing is sent and the user only sees a message.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            activity.showLoading();
                            String url = "https://portal.example/crm/admin/facility_bookings/" + activity.entityId
                                    + ".json?token=" + activity.loginSession.getToken();
                            activity.requestManager = RequestManager.getInstance(activity);
                            // The reply comes back to the activity under the tag
                            // PUT_FACILITY_REQUEST.
                            activity.requestManager.addToRequestQueue("PUT_FACILITY_REQUEST", Request.Method.PUT, url, requestJson, activity, activity);
                        } else {
                            AppUtils.showMessage(activity, activity.getResources().getString(R.string.internet_connection_error));
                        }
                        break;
                    }
                    case 1: {
                        dialog.dismiss();
                        Calendar calendar = Calendar.getInstance();
                        // The pattern gives a four-digit year, then month, then day, separated by
                        // slashes. Locale.ENGLISH keeps the digits ASCII whatever the device
                        // locale is.
                        String cancelledOn = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH).format(calendar.getTime());
                        JSONObject appointmentJson = new JSONObject();
                        JSONObject mainJsonObject = new JSONObject();
                        try {
                            // accounts must hold at least one entry. Otherwise get(0)
                            // throws IndexOutOfBoundsException, which the JSONException catch does
                            // not stop.
                            appointmentJson.put("cancelled_by", "" + activity.appConfig.accounts.get(0).getId());
                            appointmentJson.put("cancelled_on", cancelledOn);
                            // The body becomes {"osr_appointment": {"cancelled_by",
                            // "cancelled_on", "cancellation_reason"}}, with the first account's id
                            // given as a string.
                            appointmentJson.put("cancellation_reason", "User pressed back button");
                            mainJsonObject.put("osr_appointment", appointmentJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (AppUtils.isNetworkAvailable(activity)) {
                            String url = "https://portal.example/crm/osr_bookings/" + activity.entityId
                                    + ".json?token=" + activity.loginSession.getToken();
                            // The session token is left out of the log
                            Log.e("url", "" + url.substring(0, url.indexOf("?token=")));
                            Log.e("mainJsonObject", "" + mainJsonObject);
                            activity.requestManager = RequestManager.getInstance(activity);
                            activity.requestManager.addToRequestQueue("PUT_OSR_REQUEST", Request.Method.PUT, url, mainJsonObject, activity, activity);
                        } else {
                            AppUtils.showMessage(activity, activity.getResources().getString(R.string.internet_connection_error));
                        }
                        break;
                    }
                    // No server call is made for INVOICE. FLAG_ACTIVITY_CLEAR_TOP brings an
                    // existing MySocietyActivity to the front and finishes the activities above it
                    // in the task.
                    case 2: {
                        Intent intent = new Intent(activity, MySocietyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("moduleName", "Bills & Payment");
                        activity.startActivity(intent);
                        dialog.dismiss();
                        break;
                    }
                    case 3: {
                        // If this check fails, no failure record is posted, but the user is still
                        // sent back to Torvolin below.
                        if (AppUtils.isNetworkAvailable(activity)) {
                            JSONObject paymentJson = new JSONObject();
                            try {
                                // With the one-argument URLEncoder.encode, the platform default
                                // charset is used. A missing order_id extra yields null, and
                                // encode then throws NullPointerException.
                                paymentJson.put("order_number", URLEncoder.encode(activity.intent.getStringExtra("order_id")));
                                paymentJson.put("payment_status", "Failure");
                                paymentJson.put("payment_method", "Online");
                                paymentJson.put("payment_gateway", "CCAVENUE");
                                // Because the URL and the request sit inside the try, a
                                // JSONException skips the request, but the navigation below still
                                // runs.
                                String url = "https://portal.example/torvolin_requests/" + activity.entityId
                                        + "/payment.json?token=" + activity.loginSession.getToken();
                                // The session token is left out of the log
                                Log.e("url", "" + url.substring(0, url.indexOf("?token=")));
                                Log.e("jsonObjectTxnSuccessful", "" + paymentJson);
                                activity.requestManager = RequestManager.getInstance(activity);
                                activity.requestManager.addToRequestQueue("POST_TORVOLIN_RESPONSE", Request.Method.POST, url, paymentJson, activity, activity);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The request above is only queued, not awaited, so the activity switch
                        // happens whether or not the post succeeds.
                        Intent intent = new Intent(activity, MySocietyActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("moduleName", "Torvolin");
                        activity.startActivity(intent);
                        dialog.dismiss();
                        break;
                    }
                }

                // Ends the negative-button case; any other button value reaches no case and is
                // ignored.
                break;
        }
    }
}
