/*
 * Runs the sign-in screen: a consent dialog gates the sign-in button, and the email-or-phone and
 * password fields are checked for emptiness. It then drives a chain of Volley requests that stores
 * the user's session and leaves for the CRM screen or an OTP step. Every request uses this
 * fragment as both listeners, and onResponse tells them apart by the tag of requestManager's
 * current jsonRequest. A "LoginFragment" success stores the token and user id and calls fetchRole;
 * the role reply is saved and calls fetchAccountDetail; the "AccountDetail" reply is parsed with
 * Gson into AccountData and copied into AppPreferences. A separate "ForgotPassword" request asks
 * for an OTP for the typed number. apiToken carries the sign-in key into both later URLs, so that
 * order is required.
 */
package com.android.lockated.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.model.AccountApiData.AccountData;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.login.watchers.LoginFieldWatcher;
import app.login.watchers.LoginPasswordWatcher;


import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginFragment extends Fragment implements View.OnClickListener, Response.Listener<JSONObject>, Response.ErrorListener {
    public Activity activity;
    public NavController navController;
    public UserSession accountDataHolder;
    public AppPreferences sessionPrefs;
    public EditText emailEdit, passwordEdit;
    public ImageView showPasswordIcon;
    public TextView signInButton, forgotPasswordText, signUpTab, signInTab, signUpBar, signInBar;
    /**
     * Tracks whether the password is shown in plain text; it is flipped by each tap on the eye
     * icon.
     */
    public boolean passwordVisible;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    /**
     * apiToken is set only by a successful sign-in response and appended as the token query
     * parameter to the role and account URLs. roleTag is the tag the role request is queued under
     * and matched against in onResponse.
     */
    public String apiToken, roleTag = "Role";
    /**
     * This becomes true only through the consent dialog's agree button; while it is false, the
     * sign-in button only shows a toast. Being a plain field, it starts false again whenever a new
     * fragment instance is created.
     */
    public boolean termsAccepted = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires the host context to be an Activity; any other context throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // UserSession and RequestManager come from getInstance. AppPreferences is built over the
        // host activity and wraps the stored session values.
        accountDataHolder = UserSession.getInstance();
        sessionPrefs = new AppPreferences(activity);
        requestManager = RequestManager.getInstance(activity);

        // The tabs and their bars are looked up among the host activity's views, not in this
        // fragment's layout.
        signUpTab = activity.findViewById(R.id.mTextViewSignUp);
        signInTab = activity.findViewById(R.id.mTextViewSignIn);
        signUpBar = activity.findViewById(R.id.mTextSignUpBar);
        signInBar = activity.findViewById(R.id.mTextSignInBar);

        signInButton = view.findViewById(R.id.mButtonSignIn);
        forgotPasswordText = view.findViewById(R.id.mTextViewForgotPassword);
        showPasswordIcon = view.findViewById(R.id.mImageViewShowPassword);
        emailEdit = view.findViewById(R.id.mEditTextEmail);
        passwordEdit = view.findViewById(R.id.mEditTextPassword);
        navController = Navigation.findNavController(view);
        TextView  textViewPolicy = view.findViewById(R.id.mPolicy);
        String text = "By Clicking SIGN IN you are accepting our <a href='https://info.portal.example/apps-privacy-policy/'>Privacy Policy</a><br />& agree to the  <a href='https://www.portal.example/cms/terms'>Terms & Conditions</a>";
        // Html.fromHtml turns the two anchors into link spans, and LinkMovementMethod makes them
        // respond to taps.
        textViewPolicy.setText(Html.fromHtml(text));
        textViewPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        signInButton.setOnClickListener(this);
        showPasswordIcon.setOnClickListener(this);
        forgotPasswordText.setOnClickListener(this);
        // Each watcher receives this fragment, so it can reach the public fields and the enable
        // and disable methods below.
        emailEdit.addTextChangedListener(new LoginFieldWatcher(LoginFragment.this));
        passwordEdit.addTextChangedListener(new LoginPasswordWatcher(LoginFragment.this));
        // The screen starts with the eye icon hidden and the button disabled and grey.
        showPasswordIcon.setVisibility(View.GONE);

        disableSignInButton();

        // Clears the notifications stored for the previous user.
        StaffDataBase.getDatabase(getContext()).notificationDao().deleteAll();

        // Styles the tabs so that sign-in looks selected (white on blue) and sign-up does not,
        // with both underline bars hidden.
        signUpTab.setTextColor(ContextCompat.getColor(activity, R.color.primary_text));
        signUpTab.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        signInTab.setTextColor(ContextCompat.getColor(activity, R.color.white));
        signInTab.setBackgroundColor(ContextCompat.getColor(activity, R.color.appBlue));
        signUpBar.setVisibility(View.GONE);
        signInBar.setVisibility(View.GONE);

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        // Back presses and outside taps cannot close this dialog, so the agree button is its only
        // exit. The dialog is built on every onViewCreated.
        builder.setCancelable(false);
        String message = getString(R.string.user_phone_number_consent_message);
        builder.setMessage(message);
        DialogInterface.OnClickListener agreeListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                termsAccepted = true;
                dialogInterface.dismiss();
            }
        };
        builder.setPositiveButton("I agree", agreeListener);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        AppUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Any failed request ends the chain. The error is reported only while an activity
        // reference exists.
        progressDialog.dismiss();
        if (activity != null) {
            AppUtils.showRequestError(activity, error);
        }
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResponse(JSONObject response) {
        JSONObject jsonObject = response;
        progressDialog.dismiss();
        if (activity != null) {
            Gson parser = new Gson();
            try {
                // The branch is chosen from the tag of requestManager.jsonRequest, the request
                // object the manager holds at the moment, not from anything in the response. A
                // ForgotPassword reply with code, message and otp toasts the message, then moves
                // to the reset screen with the typed number and openFrom "LoginFragment". The
                // isFinishing check skips that move if the activity is closing.
                if (requestManager.jsonRequest.getTag().toString().equals("ForgotPassword") && jsonObject.has("otp")) {
                    if (jsonObject.has("code") && jsonObject.has("message") && jsonObject.has("otp")) {
                        AppUtils.showToast(activity, jsonObject.getString("message"));
                        Toast.makeText(activity, "SMS will be auto detected", Toast.LENGTH_SHORT).show();
                        String mobile = emailEdit.getText().toString();
                        if (!activity.isFinishing()) {
                            Bundle otpBundle = new Bundle();
                            otpBundle.putString("mobileNumber", mobile);
                            otpBundle.putString("openFrom", "LoginFragment");
                            navController.navigate(R.id.action_loginFragment_to_forgotPasswordFragment, otpBundle, null);
                        }
                    }
                } else if (requestManager.jsonRequest.getTag().toString().equals("ForgotPassword")) {
                    // Without otp, only the server message is shown. A missing message key throws
                    // JSONException, which is printed below.
                    String message = jsonObject.getString("message");
                    AppUtils.showToast(activity, message);
                } else if (requestManager.jsonRequest.getTag().toString().equals("LoginFragment")) {
                    // optInt returns 0 when code is missing or not a number, so such a reply falls
                    // into the error branch. There getString("error") also throws JSONException if
                    // that key is absent.
                    if (jsonObject.optInt("code") == 200) {
                        sessionPrefs.setLogout(false);
                        // getString throws if spree_api_key or id is missing, which skips
                        // fetchRole after the dialog is already gone. The token is stored before
                        // fetchRole because the role URL is built from apiToken.
                        apiToken = jsonObject.getString("spree_api_key");
                        sessionPrefs.setToken(apiToken);
                        sessionPrefs.editor.putString(sessionPrefs.lockatedUserId, jsonObject.getString("id")).commit();
                        fetchRole();
                    } else {
                        AppUtils.showToast(activity, jsonObject.getString("error"));
                    }
                } else if (requestManager.jsonRequest.getTag().toString().equals(roleTag)) {
                    // The role reply is stored as its raw JSON text. fetchAccountDetail then
                    // reuses apiToken from the sign-in reply.
                    sessionPrefs.setRolesJson(jsonObject.toString());
                    fetchAccountDetail();
                } else if (requestManager.jsonRequest.getTag().toString().equals("AccountDetail")) {
                    // Clearing before adding leaves exactly one AccountData in accounts after each
                    // login.
                    accountDataHolder.accounts.clear();

                    AccountData accountData = parser.fromJson(jsonObject.toString(), AccountData.class);

                    accountDataHolder.accounts.add(accountData);

                    // The multiple-society flag is true whenever residences has at least one
                    // entry, including exactly one.
                    if (!accountData.getResidences().isEmpty()) {
                        sessionPrefs.setMultipleSociety(true);
                    } else {
                        sessionPrefs.setMultipleSociety(false);
                    }

                    // A key in the account payload replaces the stored sign-in token; apiToken
                    // itself keeps the sign-in value.
                    if (accountData.getSpreeApiKey() != null) {
                        Log.e("Spree_api", "Spree API key received");
                        sessionPrefs.setToken(accountData.getSpreeApiKey());
                    }
                    // With no splash URL, the literal "blank" is written straight through the
                    // editor under the customUrl key.
                    if (accountData.getSocietySplashScreen() != null && !accountData.getSocietySplashScreen().equals("")) {
                        sessionPrefs.setCustomUrl(accountData.getSocietySplashScreen());
                    } else {
                        sessionPrefs.editor.putString(sessionPrefs.customUrl, "blank").commit();
                    }
                    // Country values are copied only when the raw JSON has those keys; otherwise
                    // the previously stored values stay.
                    if (jsonObject.has("country_code"))
                        sessionPrefs.setCountryCode(accountData.getCountryCode());
                    if (jsonObject.has("country_code_name"))
                        sessionPrefs.setCountryNameCode(accountData.getCountryCodeName());
                    sessionPrefs.setPrimary(accountData.getIsPrimary());
                    sessionPrefs.setOwnership(accountData.getOwnership());
                    sessionPrefs.setContactNumber(accountData.getMobile());
                    sessionPrefs.setProjectType(accountData.getProjectType());
                    sessionPrefs.setUserSocietyId(accountData.getSelectedUserSociety());
                    sessionPrefs.setUserId(String.valueOf(accountData.getId()));
                    sessionPrefs.setFirstName(accountData.getFirstname());
                    sessionPrefs.setLastName(accountData.getLastname());
                    sessionPrefs.setApproved(accountData.isApprove());
                    sessionPrefs.setOtpGenerated(false);

                    // The society name is "block/flat-building": block A, flat 101 and building
                    // Tower give "A/101-Tower". It comes from user_flat plus society when both
                    // exist, else from the first residence. The inner try keeps a bad user_flat
                    // object from stopping the rest of the setup.
                    if (jsonObject.has("user_flat")) {
                        if (accountData.getUserFlat() != null) sessionPrefs.setSocietyFlatId(accountData.getUserFlat().getId());
                        if (accountData.getUserFlat() != null && accountData.getSociety() != null)
                            sessionPrefs.setSocietyName(accountData.getUserFlat().getBlock() + "/" + accountData.getUserFlat().getFlat() + "-" + accountData.getSociety().getBuildingName());
                        else if (accountData.getResidences() != null && !accountData.getResidences().isEmpty())
                            sessionPrefs.setSocietyName(accountData.getResidences().get(0).getBlock() + "/" + accountData.getResidences().get(0).getFlat() + "-" + accountData.getResidences().get(0).getSociety().getBuildingName());
                        try {
                            if (jsonObject.getJSONObject("user_flat").has("ivr_enabled"))
                                sessionPrefs.setIVRCallEnabled(jsonObject.getJSONObject("user_flat").getBoolean("ivr_enabled"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // The display view is stored as 0 for "Pre Sales" and 1 for "Post Sales". Any
                    // other value leaves the stored one unchanged.
                    if (accountData.getDisplayView() != null && accountData.getDisplayView().equals("Pre Sales")) {
                        sessionPrefs.setDisplayView(0);
                    } else if (accountData.getDisplayView() != null && accountData.getDisplayView().equals("Post Sales")) {
                        sessionPrefs.setDisplayView(1);
                    }

                    // The society id comes from society, else from the first residence, else the
                    // literal "blank". The OSR and visitor-approval settings are written only when
                    // they are non-null.
                    if (accountData.getSociety() != null) {
                        sessionPrefs.setSocietyUrl(accountData.getSociety().getUrl());
                        sessionPrefs.setSocietyId(accountData.getSociety().getId() + "");
                        if (accountData.getSociety().getOsrSubscription() != null) {
                            sessionPrefs.setOsrStaffSubscription(accountData.getSociety().getOsrSubscription());
                        }
                        if (accountData.getSociety().isVisitorAprroval() != null) {
                            sessionPrefs.setVisitorApprover(accountData.getSociety().isVisitorAprroval());
                        }
                    } else if (accountData.getResidences() != null && !accountData.getResidences().isEmpty()) {
                        sessionPrefs.setSocietyId(String.valueOf(accountData.getResidences().get(0).getSocietyId()));
                    } else {
                        sessionPrefs.setSocietyId("blank");
                    }
                    // numberVerified 0 sends the user to the OTP generator with the stored mobile
                    // number. Any other value opens CRMActivity and finishes the host activity, so
                    // back does not return to login.
                    if (accountData.getNumberVerified() == 0) {
                        if (activity != null) {
                            Bundle bundle = new Bundle();
                            if (sessionPrefs.getContactNumber() != null) {
                                bundle.putString("mobileNumber", sessionPrefs.getContactNumber());
                            }
                            navController.navigate(R.id.action_loginFragment_to_otpGenratorFragment, bundle, null);
                        }
                    } else {
                        if (activity != null) {
                            startActivity(new Intent(activity, CRMActivity.class));
                            activity.finish();
                        }
                    }
                } else {
                    // Replies with any other tag are ignored.
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View view) {
        // cancel and focusView collect the validation result. In sign-in the email check runs
        // second, so an empty email takes focus over an empty password.
        boolean cancel = false;
        View focusView = null;

        switch (view.getId()) {
            case R.id.mImageViewShowPassword:
                // Swaps between the password mask and plain text, then keeps the cursor at the end
                // of the typed text.
                if (passwordVisible) {
                    passwordVisible = false;
                    passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AppUtils.moveCursorToEnd(passwordEdit);
                } else {
                    passwordVisible = true;
                    passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    AppUtils.moveCursorToEnd(passwordEdit);
                }
                break;

            case R.id.mTextViewForgotPassword:
                // The email field doubles as the mobile number for the OTP request; only emptiness
                // is checked.
                String mobileNumber = emailEdit.getText().toString();
                if (TextUtils.isEmpty(mobileNumber)) {
                    cancel = true;
                    focusView = emailEdit;
                }

                if (cancel) {
                    focusView.requestFocus();
                    AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {

                        progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);

                        // AppUtils.newRequestJson builds the base body and is handed the dialog. A
                        // JSONException while adding request_otp "1" and mobile is only printed,
                        // and the request is still queued.
                        JSONObject jsonObject = AppUtils.newRequestJson(progressDialog);

                        try {
                            jsonObject.put("request_otp", "1");
                            jsonObject.put("mobile", mobileNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager.addToRequestQueue("ForgotPassword", Request.Method.POST, "https://www.portal.example/api/users/forgot_password_otp", jsonObject, this, this);
                    } else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }

                break;

            case R.id.mButtonSignIn:
                // Sign-in proceeds only after consent has been given.
                if (termsAccepted) {
                    String emailPhone = AppUtils.getTrimmedText(emailEdit);
                    String password = passwordEdit.getText().toString();

                    // The trimmed username is saved on every attempt, even before validation, and
                    // any stored password entry is removed.
                    sessionPrefs.editor.putString(sessionPrefs.username, AppUtils.getTrimmedText(emailEdit)).commit();
                    sessionPrefs.editor.remove(sessionPrefs.password).commit();

                    if (TextUtils.isEmpty(password)) {
                        cancel = true;
                        focusView = passwordEdit;
                    }
                    if (TextUtils.isEmpty(emailPhone)) {
                        cancel = true;
                        focusView = emailEdit;
                    }

                    if (cancel) {
                        focusView.requestFocus();
                        AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                    } else {
                        if (AppUtils.isNetworkAvailable(activity)) {
                            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                            // The body is {"user": {"email": ..., "password": ...}}. The email key
                            // carries whatever was typed, email or phone; the password is sent
                            // untrimmed.
                            JSONObject jsonObject = new JSONObject();
                            JSONObject jsonObject1 = new JSONObject();
                            try {
                                jsonObject1.put("email", emailPhone);
                                jsonObject1.put("password", password);
                                jsonObject.put("user", jsonObject1);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            requestManager = RequestManager.getInstance(activity);
                            requestManager.addToRequestQueue("LoginFragment", Request.Method.POST, "https://www.portal.example/api/users/sign_in", jsonObject, this, this);
                        } else {
                            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                        }

                    }
                } else {
                    Toast.makeText(getContext(), "You have to first agree to let us collect your information.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Greys out and disables the button, so taps do nothing until enableSignInButton runs.
     */
    public final void disableSignInButton() {
        signInButton.setEnabled(false);
        signInButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.secondary_text));
        signInButton.setTextColor(ContextCompat.getColor(activity, R.color.white));

    }

    /**
     * Restores the enabled blue style.
     */
    public void enableSignInButton() {
        signInButton.setEnabled(true);
        signInButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        signInButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.appBlue));
    }

    private void fetchRole() {
        // The role request is a GET with no body and no new progress dialog of its own. With no
        // network, only a toast appears and the chain stops, with the token already stored.
        if (AppUtils.isNetworkAvailable(activity)) {
            String rolesUrl = "https://www.portal.example/admin/get_role.json?token=" + apiToken;
            AppUtils.log("", rolesUrl, "Role Url");
            requestManager.addToRequestQueue(roleTag, Request.Method.GET, rolesUrl, null, LoginFragment.this, this);
        } else {
            AppUtils.showToast(activity, getResources().getString(R.string.internet_connection_error));
        }
    }

    private void fetchAccountDetail() {
        // Opens a fresh progress dialog, which onResponse or onErrorResponse dismisses. The URL
        // carries apiToken as its token parameter.
        if (AppUtils.isNetworkAvailable(activity)) {
            progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
            String accountDetailUrl = "https://www.portal.example/api/users/account" + "?token=" + apiToken;
            requestManager = RequestManager.getInstance(activity);
            requestManager.addToRequestQueue("AccountDetail", Request.Method.GET, accountDetailUrl, null, LoginFragment.this, this);
        } else {
            AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
        }
    }
}
