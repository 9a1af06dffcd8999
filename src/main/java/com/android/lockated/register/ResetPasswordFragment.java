/*
 * Resets a password with a one-time code sent to a mobile number. The number and the opener's name
 * arrive as arguments, and the screen collects the code and two passwords; submit starts enabled
 * only when all three fields have text. Submit and resend both POST to the same forgot-password
 * endpoint with different flag fields and tags, and onResponse uses the tag on
 * requestManager.jsonRequest to tell them apart. After a successful reset, openFrom decides
 * whether to navigate up or finish the host activity.
 */
package com.android.lockated.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.fragment.NavHostFragment;

import app.register.watchers.ResetConfirmPasswordWatcher;
import app.register.watchers.ResetNewPasswordWatcher;
import app.register.watchers.ResetPasswordWatcher;
import app.network.RequestManager;
import app.ui.misc.AppUtils;

import com.lockated.android.R;

import androidx.core.content.ContextCompat;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

    public TextView resendOtpButton, submitButton;
    public ImageView showNewPasswordIcon, showConfirmPasswordIcon;
    public EditText phoneEditText, otpEditText,
            newPasswordEditText, confirmPasswordEditText;
    public RequestManager requestManager;
    public ProgressDialog progressDialog;
    /**
     * Each flag is flipped by its eye icon and decides which transformation the next tap applies;
     * both start false.
     */
    public boolean newPasswordVisible, confirmPasswordVisible;
    /**
     * Filled from arguments in onCreate. onResponse acts on openFrom values "LoginFragment" and
     * ChangePasswordActivity's simple name.
     */
    public String mobileNumber, openFrom;
    public Activity activity;
    /**
     * Used only by the LoginFragment branch of onResponse to navigate up.
     */
    public NavController navController;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Used for colours, dialogs and toasts by every click and response handler.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments override any openFrom set directly on the instance before it was added.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mobileNumber = bundle.getString("mobileNumber");
            openFrom = getArguments().getString("openFrom");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_reset_password, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Navigation is looked up only under a NavHostFragment. When hosted directly by
        // ChangePasswordActivity, navController stays null and that flow finishes the activity
        // instead.
        if (getParentFragment() instanceof NavHostFragment) navController = Navigation.findNavController(view);
        resendOtpButton = view.findViewById(R.id.mButtonResendOtp);
        submitButton = view.findViewById(R.id.mButtonSubmit);
        showNewPasswordIcon = view.findViewById(R.id.mImageViewShowNewPassword);
        showConfirmPasswordIcon = view.findViewById(R.id.mImageViewShowConfirmPassword);
        phoneEditText = view.findViewById(R.id.mEditTextPhone);
        otpEditText = view.findViewById(R.id.mEditTextOTP);
        newPasswordEditText = view.findViewById(R.id.mEditTextNewPassword);
        confirmPasswordEditText = view.findViewById(R.id.mEditTextConfirmPassword);

        resendOtpButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        showNewPasswordIcon.setOnClickListener(this);
        showConfirmPasswordIcon.setOnClickListener(this);

        // Submit and resend both send this field's text as it is at click time, not mobileNumber.
        phoneEditText.setText(mobileNumber);

        // Sets the starting enabled state from the three fields' current text; each field then
        // gets its own watcher holding this fragment.
        if (AppUtils.getTextLength(otpEditText) > 0
                && AppUtils.getTextLength(newPasswordEditText) > 0
                && AppUtils.getTextLength(confirmPasswordEditText) > 0) {
            enableSubmitButton();
        } else {
            disableSubmitButton();
        }

        otpEditText.addTextChangedListener(new ResetPasswordWatcher(ResetPasswordFragment.this));
        newPasswordEditText.addTextChangedListener(new ResetNewPasswordWatcher(ResetPasswordFragment.this));
        confirmPasswordEditText.addTextChangedListener(new ResetConfirmPasswordWatcher(ResetPasswordFragment.this));
    }

    /**
     * Static entry point that only forwards to disableSubmitButton on the given fragment.
     */
    public static void disableSubmitFromFragment(ResetPasswordFragment fragment) {
        fragment.disableSubmitButton();
    }

    /**
     * The disabled and enabled states both keep white text and differ only in the enabled flag and
     * the background colour, secondary_text versus appGreen.
     */
    public final void disableSubmitButton() {
        submitButton.setEnabled(false);
        submitButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        submitButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.secondary_text));
    }

    public final void enableSubmitButton() {
        submitButton.setEnabled(true);
        submitButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        submitButton.setBackgroundColor(ContextCompat.getColor(activity,R.color.appGreen));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each eye icon flips its flag and swaps the transformation:
            // PasswordTransformationMethod masks the text and HideReturnsTransformationMethod
            // shows the characters. AppUtils.refreshText is then called on the same field.
            case R.id.mImageViewShowNewPassword:
                if (newPasswordVisible) {
                    newPasswordVisible = false;
                    newPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AppUtils.refreshText(newPasswordEditText);
                } else {
                    newPasswordVisible = true;
                    newPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    AppUtils.refreshText(newPasswordEditText);
                }
                break;
            case R.id.mImageViewShowConfirmPassword:
                if (confirmPasswordVisible) {
                    confirmPasswordVisible = false;
                    confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    AppUtils.refreshText(confirmPasswordEditText);
                } else {
                    confirmPasswordVisible = true;
                    confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    AppUtils.refreshText(confirmPasswordEditText);
                }
                break;
            case R.id.mButtonSubmit:
                String phoneNumber = phoneEditText.getText().toString();
                String otp = otpEditText.getText().toString();
                String newPassword = newPasswordEditText.getText().toString();
                String confirmPassword = confirmPasswordEditText.getText().toString();
                boolean cancel = false;
                View focusView = null;
                // Every empty field is checked, so focus lands on the last empty one in the order
                // phone, code, new, confirm. With code and confirm empty, the confirm field gets
                // focus; one blank-field message covers all cases.
                if (TextUtils.isEmpty(phoneNumber)) {
                    cancel = true;
                    focusView = phoneEditText;
                }
                if (TextUtils.isEmpty(otp)) {
                    cancel = true;
                    focusView = otpEditText;
                }
                if (TextUtils.isEmpty(newPassword)) {
                    cancel = true;
                    focusView = newPasswordEditText;
                }
                if (TextUtils.isEmpty(confirmPassword)) {
                    cancel = true;
                    focusView = confirmPasswordEditText;
                }
                if (cancel) {
                    focusView.requestFocus();
                    AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        progressDialog = ProgressDialog.show(activity, "", "" + "Please Wait...", false);
                        JSONObject jsonObject = AppUtils.newRequestJson(progressDialog);
                        try {
                            // The two passwords are not compared here; both are sent, with
                            // verify_otp "1" marking this as the reset call.
                            jsonObject.put("verify_otp", "1");
                            jsonObject.put("mobile", phoneNumber);
                            jsonObject.put("otp", otp);
                            jsonObject.put("newpassword", newPassword);
                            jsonObject.put("newpassword_confirm", confirmPassword);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager = RequestManager.getInstance(activity);
                        // Same endpoint as resend. The "ResetPassword" tag is what onResponse uses
                        // to treat this reply as a completed reset.
                        requestManager.addToRequestQueue("ResetPassword", 1 /* POST */, "https://www.backend.example/api/users/forgot_password_otp", jsonObject, this, this);
                    }else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }
                break;
            case R.id.mButtonResendOtp:
                // Resend reuses the submit branch's locals, resetting cancel and focusView first,
                // and needs only a non-empty phone number.
                phoneNumber = phoneEditText.getText().toString();
                cancel = false;
                focusView = null;
                if (TextUtils.isEmpty(phoneNumber)) {
                    cancel = true;
                    focusView = phoneEditText;
                }
                if (cancel) {
                    focusView.requestFocus();
                    AppUtils.showMessage(activity, R.string.login_blank_field_error, activity);
                } else {
                    if (AppUtils.isNetworkAvailable(activity)) {
                        progressDialog = ProgressDialog.show(activity, "", "" + "Please Wait...", false);
                        JSONObject jsonObject = AppUtils.newRequestJson(progressDialog);
                        try {
                            // request_otp "1" marks this as a code request, queued under the tag
                            // "ResetPasswordFragment".
                            jsonObject.put("request_otp", "1");
                            jsonObject.put("mobile", phoneNumber);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        requestManager = RequestManager.getInstance(activity);
                        requestManager.addToRequestQueue("ResetPasswordFragment", 1 /* POST */, "https://www.backend.example/api/users/forgot_password_otp", jsonObject, this, this);
                    }else {
                        AppUtils.showMessage(activity, R.string.internet_connection_error, activity);
                    }
                }
                break;
        }
    }

    @Override
    public void onResponse(JSONObject response) {
        JSONObject jResponse = response;
        // Closes the dialog first, then handles the reply only when activity is set.
        progressDialog.dismiss();
        if (activity != null) {
            try {
                // Routing compares the tag on requestManager.jsonRequest with the two tags this
                // class queues under; a reply with any other tag is ignored.
                if (requestManager.jsonRequest.getTag().toString().equals("ResetPassword")) {
                    String mMessage = jResponse.getString("message");
                    AppUtils.showToast(activity, mMessage);
                    // openFrom "LoginFragment" navigates up unless the activity is finishing, and
                    // ChangePasswordActivity's simple name finishes that activity. Any other value
                    // only shows the message.
                    if (openFrom.equals("LoginFragment")) {
                        if (!activity.isFinishing()) {
                            navController.navigateUp();
                        }
                    } else if (openFrom.equals(ChangePasswordActivity.class.getSimpleName())) {
                        activity.finish();
                    }
                } else if (requestManager.jsonRequest.getTag().toString().equals("ResetPasswordFragment")) {
                    // getString throws when "otp" is missing, so the message toast for that reply
                    // is then skipped. The broad catch also absorbs a null openFrom or
                    // navController in the branch above.
                    String mOTP = jResponse.getString("otp");
                    String mMessage = jResponse.getString("message");
                    AppUtils.showToast(activity, mMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // As on success, closes the dialog and then shows the Volley error when activity is set.
        progressDialog.dismiss();
        if (activity != null) {
            AppUtils.showRequestError(activity, error);
        }
    }


}
