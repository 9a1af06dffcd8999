/*
 * Runs the sign-up screen: it validates the name, email, mobile and password fields, saves the
 * entered contact details and selected country codes in AppPreferences, and posts a JSON
 * registration request through RequestManager. The fragment is its own click listener and its own
 * Volley success and error listener, so onClick starts the request and onResponse or
 * onErrorResponse finishes it by dismissing the shared progressDialog. A successful reply stores
 * the returned token, user id and mobile number, hides the host activity's tabs, and navigates
 * onward with the mobile number. The CountryCodePicker's hint fixes the expected mobile length,
 * and changing country clears the number and re-saves the codes.
 */
package com.android.lockated.register;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.ui.misc.AppUtils;
import app.register.watchers.SignUpFieldWatcher;
import app.register.watchers.SignUpFormWatcher;
import app.register.watchers.SignUpPasswordWatcher;
import app.register.watchers.SignUpPhoneWatcher;
import app.register.watchers.SignUpTextWatcher;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lockated.android.R;
import com.lockated.countrycodepicker.CountryCodePicker;
import com.skydoves.balloon.ArrowOrientation;
import com.skydoves.balloon.Balloon;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpFragment extends Fragment implements View.OnClickListener, Response.ErrorListener, Response.Listener<JSONObject> {

    public AppPreferences preferences;
    public TextView signUpTab, signInTab, signUpBar, signInBar, signUpButton;
    public LinearLayout tabLayout;
    public EditText firstNameEdit, lastNameEdit, emailEdit, passwordEdit, mobileEdit;
    public ProgressDialog progressDialog;
    /**
     * Host activity set in onAttach; used for resources, preferences and colors, and checked for
     * null before response handling touches the UI.
     */
    public Activity activity;
    public NavController navController;
    /**
     * Tracks whether the password field currently shows plain text; starts false, matching the
     * masked default, and is flipped on each eye-icon click.
     */
    public boolean passwordVisible;
    public CountryCodePicker countryCodePicker;

    public ImageView showPasswordImage;
    public ImageView tooltipAnchor;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the fragment is attached to an Activity; any other Context type throws
        // ClassCastException here.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_signup, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        this.preferences = new AppPreferences(activity);
        // These tab views are looked up in the host activity's layout, not in this fragment's
        // view, so the host must contain them or later calls on them fail with a null reference.
        this.signUpTab = (TextView) activity.findViewById(R.id.mTextViewSignUp);
        this.signInTab = (TextView) activity.findViewById(R.id.mTextViewSignIn);
        this.signUpBar = (TextView) activity.findViewById(R.id.mTextSignUpBar);
        this.signInBar = (TextView) activity.findViewById(R.id.mTextSignInBar);
        this.tabLayout = (LinearLayout) activity.findViewById(R.id.tab_sign_in_out);

        this.signUpButton = (TextView) view.findViewById(R.id.mButtonSignUp);
        this.firstNameEdit = (EditText) view.findViewById(R.id.mEditTextEnterFirstName);
        this.lastNameEdit = (EditText) view.findViewById(R.id.mEditTextEnterLastName);
        this.emailEdit = (EditText) view.findViewById(R.id.mEditTextEnterEmail);
        this.passwordEdit = (EditText) view.findViewById(R.id.mEditTextEnterPassword);
        this.mobileEdit = (EditText) view.findViewById(R.id.mEditTextEnterMobileNumber);
        TextView policy = (TextView) view.findViewById(R.id.mPolicy);

        String privacyPolicy = "By Clicking SIGN UP you are accepting our <a href='https://www.portal.example/cms/privacy_policy'>Privacy Policy</a><br />" +
                "& agree to the  <a href='https://www.portal.example/cms/terms'>Terms & Conditions</a>";

        // Html.fromHtml turns the anchor tags into clickable spans, and LinkMovementMethod on the
        // next line is what makes those spans respond to taps.
        policy.setText(Html.fromHtml(privacyPolicy));
        policy.setMovementMethod(LinkMovementMethod.getInstance());


        this.countryCodePicker = (CountryCodePicker) view.findViewById(R.id.ccp);
        this.showPasswordImage = (ImageView) view.findViewById(R.id.mImageViewEnterShowPassword);
        this.tooltipAnchor = (ImageView) view.findViewById(R.id.ivShowToolTip);

        // Binding the mobile field to the picker lets the picker supply the hint that onClick
        // compares lengths against. The default country's codes are saved right away so the
        // request body carries them even if the user never picks another country.
        countryCodePicker.setEditText_registeredCarrierNumber(mobileEdit);
        preferences.setCountryCode(countryCodePicker.getSelectedCountryCode());
        preferences.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());

        Log.e("Code", "" + preferences.getCountryCode());
        Log.e("CodeName", "" + preferences.getCountryNameCode());

        countryCodePicker.setOnCountryChangeListener(this::onCountryChanged);

        Log.e("numberHint", "" + countryCodePicker.getHint());

        // Requires this view to sit inside a navigation host; onResponse uses this controller to
        // move to the next screen.
        this.navController = Navigation.findNavController(view);

        this.signUpButton.setOnClickListener(this);
        this.showPasswordImage.setOnClickListener(this);
        this.tooltipAnchor.setOnClickListener(this);

        // Each field gets its own watcher constructed with this fragment, giving the watchers
        // access to its public fields and button helpers.
        this.firstNameEdit.addTextChangedListener(new SignUpFormWatcher(this));
        this.lastNameEdit.addTextChangedListener(new SignUpFieldWatcher(this));
        this.emailEdit.addTextChangedListener(new SignUpTextWatcher(this));
        this.passwordEdit.addTextChangedListener(new SignUpPasswordWatcher(this));
        this.mobileEdit.addTextChangedListener(new SignUpPhoneWatcher(this));
        this.showPasswordImage.setVisibility(View.GONE);

        // The button starts disabled and grey; only enableSignUpButton turns it back on. The tab
        // colors then mark the sign-up tab as the selected one.
        disableSignUpButton();
        this.signInTab.setTextColor(ContextCompat.getColor(activity, R.color.primary_text));
        this.signInTab.setBackgroundColor(ContextCompat.getColor(activity, R.color.white));
        this.signUpTab.setTextColor(ContextCompat.getColor(activity, R.color.white));
        this.signUpTab.setBackgroundColor(ContextCompat.getColor(activity, R.color.appBlue));
        this.signUpBar.setVisibility(View.GONE);
        this.signInBar.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // The checks below all run in sequence, and each one that fails overwrites etError and
        // toastMessage, so the last failing check decides which field gets focus and which message
        // appears. For example, an empty email also fails the pattern match, so its blank-field
        // message is replaced by the email error string.
        if (id == R.id.mButtonSignUp) {

            EditText etError = null;
            String strFirstName = firstNameEdit.getText().toString();
            String strLastName = lastNameEdit.getText().toString();
            String strEmail = emailEdit.getText().toString();
            String strPassword = passwordEdit.getText().toString();
            String strMobile = mobileEdit.getText().toString();
            String toastMessage = activity.getResources().getString(R.string.signup_blank_field_error);

            boolean error = false;
            if (TextUtils.isEmpty(strFirstName)) {
                etError = firstNameEdit;
                toastMessage = activity.getResources().getString(R.string.signup_blank_field_error);
                error = true;
            }
            if (TextUtils.isEmpty(strLastName)) {

                etError = lastNameEdit;
                toastMessage = activity.getResources().getString(R.string.signup_blank_field_error);
                error = true;
            }
            if (TextUtils.isEmpty(strEmail)) {

                etError = emailEdit;
                toastMessage = activity.getResources().getString(R.string.signup_blank_field_error);
                error = true;
            }

            String EMAIL_PATTERN = "^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
            Pattern pattern = Pattern.compile(EMAIL_PATTERN);

            if (!pattern.matcher(strEmail).matches()) {

                etError = emailEdit;
                toastMessage = activity.getResources().getString(R.string.email_blank_field_error);
                error = true;
            }

            // The number must have exactly as many characters as the picker's hint; with a
            // 10-character hint, a 9- or 11-character entry fails and the message embeds the 10.
            if (!(strMobile.length() == countryCodePicker.getHint().length())) {

                etError = mobileEdit;

                toastMessage = "Please Enter "
                        .concat(String.valueOf(countryCodePicker.getHint().length()))
                        .concat("Digit valid Mobile Number");

                error = true;
            }

            if (TextUtils.isEmpty(strPassword)) {

                etError = passwordEdit;
                toastMessage = activity.getResources().getString(R.string.signup_blank_field_error);
                error = true;
            }

            // etError is non-null whenever error is true, because every branch that sets the flag
            // also sets the field.
            if (error) {

                etError.requestFocus();

                AppUtils.showToast(activity, toastMessage);

            } else {

                // The email is stored as username and any stored password removed before the
                // network check, so this happens even when the device is offline and no request is
                // sent.
                preferences.editor.putString(preferences.username, emailEdit.getText().toString()).commit();
                preferences.editor.remove(preferences.password).commit();
                preferences.setContactNumber(mobileEdit.getText().toString());

                if (AppUtils.isNetworkAvailable(activity)) {

                    progressDialog = ProgressDialog.show(activity, "", "Please Wait...", false);
                    progressDialog.show();

                    // The body has the shape user containing email, password, firstname, lastname,
                    // mobile, country_code and country_code_name; the country fields come from
                    // preferences, kept current by onViewCreated and onCountryChanged.
                    JSONObject parentObject = new JSONObject();
                    JSONObject childObject = new JSONObject();

                    try {

                        childObject.put("email", strEmail);
                        childObject.put("password", strPassword);
                        childObject.put("firstname", strFirstName);
                        childObject.put("lastname", strLastName);
                        childObject.put("mobile", strMobile);
                        childObject.put("country_code", preferences.getCountryCode());
                        childObject.put("country_code_name", preferences.getCountryNameCode());
                        parentObject.put("user", childObject);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String registerRequest = "https://www.portal.example/api/users/sign_up";
                    Log.e("Register url", "" + registerRequest);
                    RequestManager requestManager = RequestManager.getInstance(activity);
                    // The class simple name is used as the request tag, and this fragment is
                    // passed as both the success and the error listener.
                    requestManager.addToRequestQueue(SignUpFragment.class.getSimpleName(),
                            Request.Method.POST, registerRequest, parentObject, this, this);

                } else {
                    AppUtils.showToast(activity, activity.getResources().getString(R.string.internet_connection_error));
                }

            }

        } else if (id == R.id.mImageViewEnterShowPassword) {

            if (passwordVisible) {
                passwordVisible = false;

                // PasswordTransformationMethod masks the characters and
                // HideReturnsTransformationMethod shows them as plain text; setSelection puts the
                // cursor back at the end of the entered text after the switch.
                passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            } else {
                passwordVisible = true;

                passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                passwordEdit.setSelection(passwordEdit.getText().length());
            }

        } else if (id == R.id.ivShowToolTip) {

            String password_hint = "Password should contain minimum of 1 number, and 1 character." +
                    " Password length should be greater than 7.";


            // Builds a fresh tooltip on each tap and shows it on the info icon, with a top arrow
            // centered along its edge (position 0.5); setTextIsHtml makes the hint string render
            // as HTML.
            Balloon.Builder builder = new Balloon.Builder(getContext());
            builder.setArrowSize(10);
            builder.setArrowOrientation(ArrowOrientation.TOP);
            builder.setArrowPosition(0.5F);
            builder.setTextSize(15.0F);
            builder.setCornerRadius(4.0F);
            builder.setAlpha(0.9F);
            builder.setText(password_hint);
            builder.setTextIsHtml(true);
            builder.setMarginLeft(10);
            builder.setMarginRight(10);
            builder.setPaddingLeft(5);
            builder.setPaddingTop(5);
            builder.setPaddingRight(5);
            builder.setPaddingBottom(5);
            Balloon balloon = builder.build();

            View anchor = this.tooltipAnchor;
            balloon.show(anchor);


        }
    }

    /**
     * Clearing first stops a number typed for the previous country from being checked against the
     * new hint length; the picker is then rebound and the new country and name codes replace the
     * stored ones used by the next request.
     */
    public void onCountryChanged() {

        this.mobileEdit.getText().clear();

        countryCodePicker.setEditText_registeredCarrierNumber(mobileEdit);
        preferences.setCountryCode(countryCodePicker.getSelectedCountryCode());
        preferences.setCountryNameCode(countryCodePicker.getSelectedCountryNameCode());

        Log.e("Code", "" + preferences.getCountryCode());
        Log.e("CodeName", "" + preferences.getCountryNameCode());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onResponse(JSONObject response) {

        // Dismissed first so the dialog closes whatever the reply contains; all further handling
        // is skipped when activity is null.
        progressDialog.dismiss();

        if (activity != null) {
            JSONObject object = response;

            try {
                // optInt returns 0 when code is missing or not numeric, which sends the reply to
                // the error branch. In the success branch getString throws if spree_api_key,
                // mobile or id is absent; since all three are read before any save, the catch
                // leaves nothing stored and no navigation happens.
                if (object.optInt("code") == 200) {

                    String token = object.getString("spree_api_key");
                    String mobileNumber = object.getString("mobile");
                    String userId = object.getString("id");

                    // customUrl is stored as the literal blank, then the mobile number and user id
                    // returned by the server replace the locally entered values.
                    preferences.editor.putString(preferences.customUrl, "blank").commit();
                    preferences.setContactNumber(mobileNumber);
                    preferences.editor.putString(preferences.userId, userId).commit();
                    preferences.setToken(token);

                    // The tabs belong to the host activity, so they would stay visible over the
                    // next screen unless hidden here.
                    signUpTab.setVisibility(View.GONE);
                    signInTab.setVisibility(View.GONE);
                    signUpBar.setVisibility(View.GONE);
                    signInBar.setVisibility(View.GONE);
                    tabLayout.setVisibility(View.GONE);

                    Bundle bundle = new Bundle();
                    bundle.putString("mobileNumber", mobileNumber);
                    // The destination receives the server's mobile number under the key
                    // mobileNumber.
                    navController.navigate(R.id.action_signupFragment_to_otpGenratorFragment, bundle, null);

                } else {
                    // If the reply has no error string, getString throws here and the user sees no
                    // toast.
                    Log.e("Error", "" + object.getString("error"));
                    AppUtils.showToast(activity, object.getString("error"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        // Same order as onResponse: the dialog is closed before AppUtils reports the Volley error.
        progressDialog.dismiss();

        if (activity != null) {
            AppUtils.showRequestError(activity, error);
        }

    }

    /**
     * Disabling also greys the background with secondary_text so the state is visible;
     * enableSignUpButton restores appBlue.
     */
    public final void disableSignUpButton() {

        this.signUpButton.setEnabled(false);
        this.signUpButton.setTextColor(ContextCompat.getColor(activity, R.color.white));
        this.signUpButton.setBackgroundColor(ContextCompat.getColor(activity, R.color.secondary_text));
    }

    /**
     * The static helpers take the fragment explicitly, so any code holding a SignUpFragment
     * reference can toggle the button; both assume onViewCreated has set signUpButton and onAttach
     * has set activity.
     */
    public static void enableSignUpButton(SignUpFragment fragment) {
        fragment.signUpButton.setEnabled(true);
        fragment.signUpButton.setTextColor(ContextCompat.getColor(fragment.activity, R.color.white));
        fragment.signUpButton.setBackgroundColor(ContextCompat.getColor(fragment.activity, R.color.appBlue));
    }

    public static void disableSignUpButtonOf(SignUpFragment fragment) {
        fragment.disableSignUpButton();
    }
}
