/*
 * Verifies the user's mobile number with a one-time code. On view creation it fills in the number
 * and country, then requests a code unless a stored flag says one was already sent. Submitting
 * posts the code for verification, and a verified result triggers an account fetch whose response
 * decides whether to open CRMActivity or navigate to the society detail screen. All three requests
 * use this fragment as listener, and onResponse tells them apart by the tag on
 * requestManager.jsonRequest, so the calls run in the order generate, verify, account.
 */
package com.android.lockated.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.register.watchers.CountryCodeChangeListener;
import app.register.watchers.OtpInputWatcher;
import app.session.UserSession;
import app.session2.AppPreferences;
import app.network.RequestManager;
import app.ui.misc.AppUtils;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.lockated.android.R;
import com.lockated.countrycodepicker.CountryCodePicker;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OTPGeneratorFragment extends Fragment implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {

    public TextView submitOtpText, resendOtpText;
    public CountryCodePicker countryCodePicker;
    public EditText otpEditText, contactNumberEditText;
    public String mobileNumber;
    public Activity activity;
    public ProgressDialog progressDialog;
    public RequestManager requestManager;
    public AppPreferences sessionManager;
    /**
     * Set from the account response and read by navigateAfterVerify to choose between CRMActivity
     * and the society detail screen.
     */
    public boolean hasSociety;
    public UserSession accountDataHolder;
    /**
     * Only assigned when the parent is a NavHostFragment, and navigateAfterVerify's last branch
     * needs it.
     */
    public NavController navController;
    /**
     * Replaced in onViewCreated by the "EditPersonalInformationFragment" argument whenever
     * arguments exist, which can make it null. navigateAfterVerify treats that exact string as the
     * edit-profile flow.
     */
    public String fragmentTag = "OTPGeneratorFragment";
    public AppPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_otp_generate, container, false);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // activity comes from onAttach, which runs before this, so both preference objects wrap
        // the same context.
        preferences = new AppPreferences(activity);
        if (getParentFragment() instanceof NavHostFragment) navController = Navigation.findNavController(view);
        accountDataHolder = UserSession.getInstance();
        sessionManager = new AppPreferences(activity);
        submitOtpText = view.findViewById(R.id.mTextViewSubmitOTP);
        resendOtpText = view.findViewById(R.id.mTextViewResendOTP);
        countryCodePicker = view.findViewById(R.id.ccp);
        otpEditText = view.findViewById(R.id.mEditTextOTPNumber);
        contactNumberEditText = view.findViewById(R.id.mEditTextContactNumber);

        // The submit text starts disabled and greyed out.
        submitOtpText.setEnabled(false);
        submitOtpText.setTextColor(ContextCompat.getColor(activity, R.color.secondary_text));

        submitOtpText.setOnClickListener(this);
        resendOtpText.setOnClickListener(this);

        // With arguments the number comes from "mobileNumber"; without them it comes from the
        // stored contact number.
        Bundle bundle = getArguments();
        if (bundle != null) {
            String number = bundle.getString("mobileNumber");
            fragmentTag = getArguments().getString("EditPersonalInformationFragment");
            AppUtils.log(new StringBuilder(""), fragmentTag, "argument");
            contactNumberEditText.setText(number);
        } else {
            contactNumberEditText.setText(sessionManager.getContactNumber());
        }
        countryCodePicker.setEditText_registeredCarrierNumber(contactNumberEditText);
        countryCodePicker.setEditText_registeredCarrierNumber(contactNumberEditText);
        // The stored code must be numeric for parseInt. Empty values and the literal "blank" are
        // skipped, so the picker keeps its default.
        if (sessionManager.getCountryCode() != null && !sessionManager.getCountryCode().equals("") && !sessionManager.getCountryCode().equals("blank")) {
            countryCodePicker.setCountryForPhoneCode(Integer.parseInt(sessionManager.getCountryCode()));
        }

        // Applied after the phone code, so when both are stored the name code is the last
        // selection made.
        if (sessionManager.getCountryNameCode() != null && !sessionManager.getCountryNameCode().equals("")) {
            countryCodePicker.setCountryForNameCode(sessionManager.getCountryNameCode());
        }

        Log.e("Code", "" + sessionManager.getCountryCode());
        Log.e("CountryCodeName", "" + sessionManager.getCountryNameCode());

        countryCodePicker.setOnCountryChangeListener(new CountryCodeChangeListener(OTPGeneratorFragment.this));
        otpEditText.addTextChangedListener(new OtpInputWatcher(OTPGeneratorFragment.this));
        // ask for a code unless one was already sent
        if (!preferences.preferences.getBoolean(preferences.otpGenerated, false)) {
            // Once the flag is stored, later view creations skip this automatic request, while the
            // resend button can still ask for a new code.
            requestOtp();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both checks run, so when the code is empty and the number length is also wrong,
            // focus and the toast go to the number because it is checked later.
            case R.id.mTextViewSubmitOTP:
                String otp = otpEditText.getText().toString();
                mobileNumber = contactNumberEditText.getText().toString();
                View focusView = null;
                boolean cancel = false;
                String error = "";
                if (TextUtils.isEmpty(otp)) {
                    cancel = true;
                    focusView = otpEditText;
                    error = activity.getResources().getString(R.string.otp_verify_error);
                }
                // The number must have exactly as many characters as the picker's hint. With a
                // 10-character hint, 9 or 11 typed characters fail.
                if (mobileNumber.length() != countryCodePicker.getHint().length()) {
                    cancel = true;
                    focusView = contactNumberEditText;
                    Log.e("Length", "" + mobileNumber.length());
                    error = "Please Enter " + countryCodePicker.getHint().length() + "Digit valid Mobile Number";
                }
                if (cancel) {
                    focusView.requestFocus();
                    AppUtils.showToast(activity, error);
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        progressDialog = ProgressDialog.show(activity, "", "" + "Please Wait...", false);
                        JSONObject jsonObject = AppUtils.newRequestJson(progressDialog);
                        try {
                            jsonObject.put("token", sessionManager.getToken());
                            // The mobile sent is the number saved to preferences by requestOtp,
                            // not the field's current text, so edits made after requesting a code
                            // are not what gets verified.
                            jsonObject.put("mobile", sessionManager.getContactNumber()); //country_code,country_code_name
                            jsonObject.put("otp", otp);
                            jsonObject.put("country_code", sessionManager.getCountryCode());
                            jsonObject.put("country_code_name", sessionManager.getCountryNameCode());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager = RequestManager.getInstance(activity);
                        // onResponse matches the tag "OTPVerifyFragment" to handle this reply.
                        requestManager.addToRequestQueue("OTPVerifyFragment", 1 /* POST */, "https://www.backend.example/verify_code", jsonObject, this, this);
                    }else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }
                break;
            // Resend calls requestOtp whatever the otpGenerated flag holds.
            case R.id.mTextViewResendOTP:
                requestOtp();
                break;
        }
    }

    /**
     * Fetches the account after a successful verification. The URL ends in "?token=" and
     * AppUtils.appendTokenAndBuild completes it from sessionManager; then a GET with no body is
     * queued under the "AccountDetail" tag.
     */
    public final void fetchAccountDetails() {
        if (AppUtils.isNetworkAvailable(activity)) {
            progressDialog = ProgressDialog.show(activity, "", "" + "Please Wait...", false);
            progressDialog.show();
            StringBuilder urlBuilder = new StringBuilder().append("https://www.backend.example/api/users/account").append("?token=");
            String url = AppUtils.appendTokenAndBuild(sessionManager, urlBuilder);
            requestManager = RequestManager.getInstance(activity);
            requestManager.addToRequestQueue("AccountDetail", 0 /* GET */, url, null, this, this);
        }else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }

    }


    @Override
    public void onResponse(JSONObject response) {
        // Closes the dialog of whichever request was in flight before any branch runs.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        if (activity != null) {
            JSONObject jResponse = response;
            try {
                Gson gsonParser = new Gson();
                // Routing goes by the tag on requestManager.jsonRequest, matched against the three
                // tags this class queues with. A reply whose tag matches none of them is ignored.
                if (requestManager.jsonRequest.getTag().toString().equals("OTPGeneratorFragment")) {
                    // Restores the saved number into the field, moves the cursor to its end and
                    // shows the cursor again, since requestOtp hid it.
                    contactNumberEditText.setText(sessionManager.getContactNumber());
                    int position = contactNumberEditText.getText().toString().length();
                    contactNumberEditText.setSelection(position);
                    contactNumberEditText.setCursorVisible(true);
                    if (jResponse.has("message")) {
                        String mMessage = jResponse.getString("message");
                        AppUtils.showToast(activity, mMessage);
                        // Only a reply with "message" marks a code as sent; an "error" reply only
                        // shows its text.
                        preferences.editor.putBoolean(preferences.otpGenerated, true).commit();
                    } else if (jResponse.has("error")) {
                        String mError = jResponse.getString("error");
                        AppUtils.showToast(activity, mError);
                    }
                } else if (requestManager.jsonRequest.getTag().toString().equals("OTPVerifyFragment")) {
                    // A missing "verified" key throws JSONException, which the catch below only
                    // logs, so nothing further happens.
                    boolean mVerified = jResponse.getBoolean("verified");
                    if (mVerified) {
                        fetchAccountDetails();
                    } else {
                        AppUtils.showToast(activity, getResources().getString(R.string.otp_verify_error));
                    }
                } else if (requestManager.jsonRequest.getTag().toString().equals("AccountDetail")) {
                    // The shared session keeps only this one account: the list is cleared before
                    // the parsed AccountData is added.
                    accountDataHolder.accounts.clear();
                    AccountData accountData = gsonParser.fromJson(response.toString(), AccountData.class);
                    accountDataHolder.accounts.add(accountData);
                    sessionManager.setUserSocietyId(accountData.getSelectedUserSociety());
                    // A "society" key wins; otherwise the first residence decides. For example,
                    // {"residences":[{"society_id":5}]} sets hasSociety true, an empty residences
                    // array sets it false, and a first residence without society_id leaves the
                    // earlier value. If "residences" is absent, getJSONArray throws and navigation
                    // is skipped.
                    if (jResponse.has("society"))
                        hasSociety = true;
                    else if (jResponse.getJSONArray("residences").length() > 0) {
                        JSONArray residences = jResponse.getJSONArray("residences");
                        JSONObject obj = residences.getJSONObject(0);
                        if (obj.has("society_id"))
                            hasSociety = true;
                    } else
                        hasSociety = false;
                    navigateAfterVerify();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Closes the dialog, then shows the Volley error only while the fragment has its activity.
        progressDialog.dismiss();
        if (activity != null) {
            AppUtils.showRequestError(activity, error);
        }
    }


    /**
     * Requests a new code. The typed number must match the length of the picker's hint, and it is
     * saved as the contact number before the POST so the later verify call sends it. The cursor
     * stays hidden until the reply arrives.
     */
    public final void requestOtp() {
        if (AppUtils.isNetworkAvailable(activity)) {

            mobileNumber = contactNumberEditText.getText().toString();
            if (mobileNumber.length() == countryCodePicker.getHint().length()) {
                sessionManager.setContactNumber(contactNumberEditText.getText().toString());
                contactNumberEditText.setCursorVisible(false);
                progressDialog = ProgressDialog.show(activity, "", "" + "Please Wait...", false);
                JSONObject jsonObject = AppUtils.newRequestJson(progressDialog);
                try {
                    jsonObject.put("token", sessionManager.getToken());
                    jsonObject.put("mobile", sessionManager.getContactNumber());
                    // change_number is sent as the string "true", not as a JSON boolean.
                    jsonObject.put("change_number", "true");  //country_code,country_code_name
                    jsonObject.put("country_code", sessionManager.getCountryCode());
                    jsonObject.put("country_code_name", sessionManager.getCountryNameCode());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                requestManager = RequestManager.getInstance(activity);
                requestManager.addToRequestQueue("OTPGeneratorFragment", 1 /* POST */, "https://www.backend.example/generate_code", jsonObject, this, this);
            } else {
                AppUtils.showToast(activity, "Please Enter " + countryCodePicker.getHint().length() + " Digits Valid Number");
            }
        }else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }
    }

    /**
     * Chooses the screen after verification. The edit-profile flow (fragmentTag equal to
     * "EditPersonalInformationFragment") and any account with a society both open CRMActivity with
     * that same extra and finish the host activity. Otherwise the nav graph moves to the society
     * detail screen, which needs navController to be set.
     */
    public final void navigateAfterVerify() {
        AppUtils.log(new StringBuilder(":-"), fragmentTag, "mRedirectToScreenOTP");
        if (activity != null) {
            if (fragmentTag != null && fragmentTag.equals("EditPersonalInformationFragment")) {
                Intent societyHomeIntent = new Intent(activity, CRMActivity.class);
                societyHomeIntent.putExtra(fragmentTag, fragmentTag);
                startActivity(societyHomeIntent);
                activity.finish();
            } else {
                if (hasSociety) {
                    Intent societyHomeIntent = new Intent(activity, CRMActivity.class);
                    societyHomeIntent.putExtra("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                    startActivity(societyHomeIntent);
                    activity.finish();
                } else {
                    navController.navigate(R.id.action_otpGenratorFragment_to_societyDetailFragment, null, null);
                }
            }
        }
    }
}
