/*
 * Decides where the app goes at launch. startSplashFlow, a hook overridden from the parent
 * permission activity, first checks Google Play services. It then makes sure a Firebase token is
 * stored and, for signed-in users, posts device details to the server. With no saved token it
 * opens the login screen; otherwise fetchAccount requests the account. onResponse then either
 * routes to OTP verification, or copies the account into preferences and the shared UserSession
 * before opening CRMActivity. Both network calls report to the same onResponse and
 * onErrorResponse, and errors show a Retry snackbar.
 */
package com.android.lockated.splash;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.LockatedApplication;
import com.android.lockated.LockatedPermissionActivity;
import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;
import com.lockated.android.R;

import app.analytics.AnalyticsTracker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the Volley listener for both of its requests, so replies are told apart only by
 * their content: onResponse acts only when the JSON has number_verified.
 */
public class SplashActivity extends LockatedPermissionActivity implements Response.Listener<JSONObject>, Response.ErrorListener {


    /**
     * Preference-backed store for the token, the Firebase id and the account fields copied in
     * onResponse. It is created in startSplashFlow, so the other methods rely on that having run.
     */
    public AppPreferences mSession;
    /**
     * Shared session singleton whose account list onResponse replaces. It is assigned only after
     * the Play services check passes.
     */
    public UserSession mSessionStore;
    public String TAG = SplashActivity.class.getSimpleName();


    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(R.layout.fragment_splash);
        AnalyticsTracker.trackScreen("App Launch");
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void startSplashFlow() {
        // Stays false when Play services are missing or need user action, which ends this call
        // without any login or account request.
        boolean isGPSEnabled = false;
        mSession = new AppPreferences(this);
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this, GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE);

        if (result != ConnectionResult.SUCCESS) {
            // Recoverable states show Google's resolution dialog and the flow stops there;
            // unrecoverable ones show a toast and close the activity.
            if (GooglePlayServicesUtil.isUserRecoverableError(result)) {
                googleAPI.getErrorDialog(this, result,
                        9000, null).show();
            } else {
                Log.i(TAG, "This device is not supported. Google Play Services not installed!");
                Toast.makeText(getApplicationContext(),
                        "This device is not supported. Google Play Services not installed!", Toast.LENGTH_LONG)
                        .show();
                finish();
            }
        } else {
            isGPSEnabled = true;
        }

        if (isGPSEnabled) {
            // A stored Firebase id is reused; otherwise the token is fetched asynchronously and
            // device registration happens in the callback.
            if (mSession.getGcmId() != null) {

                // Register device to server to receive notification
                if (!mSession.getToken().equals("")) {
                    registerUserDevice();
                }

            } else {


                // The listener is tied to this activity's lifecycle, and the code below does not
                // wait for it, so the login screen or account fetch may start before the token
                // arrives.
                FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(this, instanceIdResult -> {
                    mSession.setGcmId(instanceIdResult.getToken());
                    // Register device to server to receive notification
                    if (!mSession.getToken().equals("")) {
                        registerUserDevice();
                    }
                });


            }

            LockatedApplication.getInstance();
            mSessionStore = UserSession.getInstance();

            // An empty token means no signed-in user.
            if (mSession.getToken().equals("")) {
                openLoginScreen();
            } else {
                fetchAccount();
            }
        }
    }

    /**
     * Retry to load accounts
     */
    public static void retryFetchAccount(SplashActivity splashActivity) {
        // Static entry point so that code holding only the activity reference can rerun the
        // account request.
        splashActivity.fetchAccount();
    }

    /**
     * Fetches the accounts
     */
    public final void fetchAccount() {
        // Without a connection no request is queued; the indefinite snackbar offers Retry instead.
        if (AppUtils.isNetworkAvailable(this)) {
            String baseUrl = "https://www.residentapp.example/api/users/account";
            // The token travels in the query string; only baseUrl is logged.
            String url = baseUrl + "?token=" + mSession.getToken();
            Log.e("Url ", "" + baseUrl);
            // The activity is both the success and error listener, so the reply lands in
            // onResponse or onErrorResponse.
            RequestManager.getInstance(this).addToRequestQueue("SplashActivity",
                    Request.Method.GET, url, null, this, this);
        } else {
            showErrorSnackbar(getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * Opens In login screen when no token is found
     */
    public final void openLoginScreen() {

        // finish() below keeps the splash off the back stack, so Back cannot return to it.
        Intent indexActivity = new Intent(SplashActivity.this, IndexActivity.class);
        indexActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        indexActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        indexActivity.putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        startActivity(indexActivity);
        finish();
    }


    /**
     * Register Device to get Notifications from mobile
     */
    public final void registerUserDevice() {

        if (AppUtils.isNetworkAvailable(this)) {

            // Stays 0 if the package lookup fails, and 0 is then sent as app_version.
            int versionCode = 0;
            try {
                versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            String gcmKey = mSession.getGcmId();
            String deviceModel = Build.MODEL;
            String deviceOs = Build.VERSION.RELEASE;
            // For SDK_INT 33 and release "13" this gives "Android SDK: 33 (13)".
            String deviceVersion = "Android SDK: " + Build.VERSION.SDK_INT + " (" + deviceOs + ")";
            JSONObject userDevices = new JSONObject();
            JSONObject jsonObjectMain = new JSONObject();
            try {
                userDevices.put("device_id", "1");
                userDevices.put("app_id", "1");
                userDevices.put("device_type", "android");
                userDevices.put("gcm_key", gcmKey);
                userDevices.put("device_name", deviceModel);
                userDevices.put("device_os_version", deviceVersion);
                userDevices.put("app_version", versionCode);
                // If a put throws, the body is left partly filled, but the request below is still
                // sent.
                jsonObjectMain.put("user_device", userDevices);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.e("jsonObjectMain", "" + jsonObjectMain);

            String url = "https://www.residentapp.example/user_devices.json?token=" + mSession.getToken();
            // The reply also goes to onResponse, which ignores it unless it carries
            // number_verified.
            RequestManager.getInstance(this).addToRequestQueue("SEN_USER_DEVICE_DETAILS", Request.Method.POST, url,
                    jsonObjectMain, this, this);

        } else {
            // Without a network, registration shows only a toast and is not retried.
            AppUtils.showToast(this, getResources().getString(R.string.internet_connection_error));
        }

    }

    /**
     * To show an error to users.
     */
    public void showErrorSnackbar(String message) {
        // LENGTH_INDEFINITE keeps the bar until it is dismissed or Retry is tapped; the tap is
        // handled by RetryListener.
        Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new RetryListener(this));
        View snackbarView = snackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        textView.setTextColor(Color.WHITE);
        snackbar.show();
    }


    /**
     * On error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // Shows the generic request error first, then a Retry snackbar with the Volley message.
        AppUtils.showRequestError(this, error);

        showErrorSnackbar(error.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 101 is handled. A non-OK result reruns the token check: the login
        // screen when the token is empty, otherwise a new account fetch.
        if (requestCode == 101) {
            if (resultCode != RESULT_OK) {
                if (mSession.getToken().equals("")) {
                    openLoginScreen();
                } else {

                    fetchAccount();

                }
            }
        }
    }

    /*
     * On get data result
     */
    @Override
    public void onResponse(JSONObject response) {
        JSONObject res = response;
        Log.d(TAG, "" + res.toString());
        try {
            Gson parser = new Gson();
            // Responses without number_verified, such as device registration replies, fall through
            // and change nothing.
            if (res.has("number_verified")) {
                // is_approve is read only when number_verified is 0, so an unverified number with
                // is_approve true still takes the account path. A missing is_approve throws and
                // ends in the catch snackbar.
                if (res.getInt("number_verified") == 0 && !res.getBoolean("is_approve")) {
                    Intent indexActivity = new Intent(SplashActivity.this, IndexActivity.class);
                    indexActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    indexActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    indexActivity.putExtra("FromSplashOtpFragment", "OTPFRAGMENT");
                    startActivity(indexActivity);
                    finish();
                } else {
                    // Clearing first leaves exactly one account in the shared list.
                    mSessionStore.accounts.clear();
                    AccountData accountDetails = parser.fromJson(res.toString(), com.android.lockated.model.AccountApiData.AccountData.class);
                    mSessionStore.accounts.add(accountDetails);

                    // Any non-empty residences list flags multiple societies.
                    if(accountDetails.getResidences() != null && !accountDetails.getResidences().isEmpty()){
                        mSession.setMultipleSociety(true);
                    }else {
                        mSession.setMultipleSociety(false);
                    }

                    mSession.setPrimary(accountDetails.getIsPrimary());
                    mSession.setOwnership(accountDetails.getOwnership());
                    mSession.setContactNumber(accountDetails.getMobile());
                    mSession.setCustomUrl(accountDetails.getSocietySplashScreen());

                    mSession.setProjectType(accountDetails.getProjectType());

                    mSession.setUserSocietyId(accountDetails.getSelectedUserSociety());
                    mSession.setUserId("" + accountDetails.getId());
                    mSession.setFirstName(accountDetails.getFirstname());
                    mSession.setLastName(accountDetails.getLastname());

                    Log.e("Approve", "" + accountDetails.isApprove());
                    mSession.setApproved(accountDetails.isApprove());
                    Log.e("isApprove", "" + mSession.isApproved());



                    mSession.setLogout(false);
                    // Country fields are written only when their keys exist, so absent keys keep
                    // earlier stored values.
                    if (res.has("country_code")) {
                        mSession.setCountryCode(accountDetails.getCountryCode());
                    }
                    if (res.has("country_code_name")) {
                        mSession.setCountryNameCode(accountDetails.getCountryCodeName());
                    }
                    if (res.has("user_flat")) {
                        if (accountDetails.getUserFlat() != null) {
                            if (accountDetails.getSociety() != null) {
                                // For example, block A, flat 101 and building Tower give
                                // "A/101-Tower".
                                mSession.setSocietyName(accountDetails.getUserFlat().getBlock() + "/" + accountDetails.getUserFlat().getFlat() + "-" + accountDetails.getSociety().getBuildingName());
                            }
                            mSession.setAssociateFlatId(String.valueOf(accountDetails.getUserFlat().getSocietyFlatId()));
                        }
                        // The inner try means a user_flat value that is not an object stops only
                        // the IVR update, not the navigation below.
                        try {
                            if (res.getJSONObject("user_flat").has("ivr_enabled")) {
                                mSession.setIVRCallEnabled(res.getJSONObject("user_flat").getBoolean("ivr_enabled"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Any other value, or null, leaves the stored display view unchanged.
                    if (accountDetails.getDisplayView() != null && accountDetails.getDisplayView().equals("Pre Sales")) {
                        mSession.setDisplayView(0);
                    } else if (accountDetails.getDisplayView() != null && accountDetails.getDisplayView().equals("Post Sales")) {
                        mSession.setDisplayView(1);
                    }

                    // The society id comes from the society object first, then the first
                    // residence, and is otherwise the literal "blank".
                    if (accountDetails.getSociety() != null) {
                        mSession.setSocietyUrl(accountDetails.getSociety().getUrl());
                        mSession.setSocietyId("" + accountDetails.getSociety().getId());
                        if (accountDetails.getSociety().getOsrSubscription() != null) {
                            mSession.setOsrStaffSubscription(accountDetails.getSociety().getOsrSubscription());
                        }
                        if (accountDetails.getSociety().isVisitorAprroval() != null) {
                            mSession.setVisitorApprover(accountDetails.getSociety().isVisitorAprroval());
                        }


                    } else if (accountDetails.getResidences() != null && !accountDetails.getResidences().isEmpty()) {
                        mSession.setSocietyId("" + accountDetails.getResidences().get(0).getSocietyId());
                    } else
                        mSession.setSocietyId("blank");
                    // Reached only on the full account path; finish() removes the splash.
                    Intent homeIntent = new Intent(SplashActivity.this, CRMActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(homeIntent);
                    finish();
                }
            }
        } catch (Exception e) {
            // Any parse or JSON failure shows its message in a Retry snackbar instead of
            // navigating.
            e.printStackTrace();
            showErrorSnackbar(e.getMessage());

        }
    }


}
