/*
 * Lets the user edit their first and last name, email and mobile number with a country picker.
 * onCreateView prefills the fields from AppPreferences and connects the picker to the mobile field
 * and to PhoneCountryChangeListener, which writes the chosen codes back to those preferences. On
 * submit, onClick validates the fields in order and PUTs a "user" object that also carries the
 * stored country codes. onResponse reads the reply and either closes the activity, opens the OTP
 * step or shows the server's error.
 */
package app.account.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.register.OTPGeneratorFragment;
import com.lockated.android.R;
import com.lockated.countrycodepicker.CountryCodePicker;

import app.network.RequestManager;
import app.session2.AppPreferences;
import app.session.UserSession;
import app.ui.misc.AppUtils;
import androidx.fragment.app.FragmentTransaction;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import com.android.volley.Request;

public class EditPersonalInformationFragment extends Fragment implements View.OnClickListener, com.android.volley.Response.ErrorListener, com.android.volley.Response.Listener {
    public EditText firstNameEdit;
    public EditText lastNameEdit;
    public EditText emailEdit;
    public EditText mobileEdit;
    public TextView sendOtpButton;
    public TextView submitButton;
    public String firstName;
    public String lastName;
    public String email;
    public String mobile;
    public UserSession accountCache;
    public RequestManager apiClient;
    public CountryCodePicker countryPicker;
    public AppPreferences userPrefs;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_personal_information, container, false);
        this.userPrefs = new AppPreferences(getActivity());

        this.firstNameEdit = (EditText) view.findViewById(R.id.editTextFirstName);
        this.lastNameEdit = (EditText) view.findViewById(R.id.editTextLastName);
        this.emailEdit = (EditText) view.findViewById(R.id.editTextEmailAddress);
        this.mobileEdit = (EditText) view.findViewById(R.id.editTextMobileNumber);
        EditText otpEdit = (EditText) view.findViewById(R.id.editTextOTP);
        this.sendOtpButton = (TextView) view.findViewById(R.id.textSendOtp);
        this.submitButton = (TextView) view.findViewById(R.id.textViewSubmit);
        this.accountCache = UserSession.getInstance();
        this.countryPicker = (CountryCodePicker) view.findViewById(R.id.ccp);

        List<AccountData> response = this.accountCache.accounts;
        this.mobileEdit.setText(this.userPrefs.getContactNumber());
        this.firstNameEdit.setText(this.userPrefs.getFirstName());
        this.lastNameEdit.setText(this.userPrefs.getLastName());
        // Email is read straight from the shared preferences under the key held in
        // userPrefs.email, defaulting to an empty string.
        this.emailEdit.setText(this.userPrefs.preferences.getString(this.userPrefs.email, ""));
        this.submitButton.setOnClickListener(this);
        this.sendOtpButton.setOnClickListener(this);

        //for country picker
        countryPicker.setEditText_registeredCarrierNumber(mobileEdit);

        // A stored country code is a number; "blank" means none was stored yet.
        if (userPrefs.getCountryCode() != null && !userPrefs.getCountryCode().equals("") && !userPrefs.getCountryCode().equals("blank")) {
            countryPicker.setCountryForPhoneCode(Integer.parseInt(userPrefs.getCountryCode()));
        }
        if (userPrefs.getCountryNameCode() != null && !userPrefs.getCountryNameCode().equals("") && !userPrefs.getCountryNameCode().equals("blank")) {
            // Runs after the phone-code call, so when both are stored, this later call decides the
            // selected country.
            countryPicker.setCountryForNameCode(userPrefs.getCountryNameCode());
        }

        // Registered only after the restore calls above, so restoring the saved country cannot
        // reach the listener's field clearing or preference writes.
        countryPicker.setOnCountryChangeListener(new PhoneCountryChangeListener(this));
        return view;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if (getActivity() != null) {
            AppUtils.showRequestError(getActivity(), error);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewSubmit) {
            this.firstName = this.firstNameEdit.getText().toString();
            this.lastName = this.lastNameEdit.getText().toString();
            this.email = this.emailEdit.getText().toString();
            this.mobile = this.mobileEdit.getText().toString();
            // The first failing check shows its toast and stops. The order is mobile, first name,
            // last name, email, then a mobile shorter than the text returned by the picker's
            // getHint; for example, with an 11-character hint, a 10-character number is rejected.
            if (TextUtils.isEmpty(mobile)) {
                AppUtils.showToast(getActivity(), "Please Enter Valid Mobile Number");

            } else if (TextUtils.isEmpty(firstName)) {
                AppUtils.showToast(getActivity(), "Please Enter  First Name");

            } else if (TextUtils.isEmpty(lastName)) {
                AppUtils.showToast(getActivity(), "Please Enter  Last Name");

            } else if (TextUtils.isEmpty(email)) {
                AppUtils.showToast(getActivity(), "Please Enter  Emai");

            } else if (mobile.length() < countryPicker.getHint().length()) {
                AppUtils.showToast(getActivity(), "Please Enter Valid Mobile Number");
            } else if (AppUtils.isNetworkAvailable(getActivity())) {
                // Builds {"user":{email, mobile, firstname, lastname, country_code,
                // country_code_name}}. The country codes come from preferences, which change only
                // through the country change listener, not from the picker directly.
                JSONObject profileUpdateObject = new JSONObject();
                JSONObject profileUpdateRequest = new JSONObject();
                try {
                    profileUpdateObject.put("email", this.email);
                    profileUpdateObject.put("mobile", this.mobile);
                    profileUpdateObject.put("firstname", this.firstName);
                    profileUpdateObject.put("lastname", this.lastName);

                    profileUpdateObject.put("country_code", userPrefs.getCountryCode());
                    profileUpdateObject.put("country_code_name", userPrefs.getCountryNameCode());

                    profileUpdateRequest.put("user", profileUpdateObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The session token is appended after "?token=" in the query string.
                String url = AppUtils.appendTokenAndBuild(this.userPrefs, AppUtils.newBuilder("https://www.app-backend.example/api/users?token="));
                this.apiClient = RequestManager.getInstance(getActivity());
                this.apiClient.addToRequestQueue("ChangeInformation", Request.Method.PUT, url, profileUpdateRequest, this, this);
                return;
            } else {
                AppUtils.showToast(getActivity(), getActivity().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void onResponse(Object response) {
        JSONObject jObject = (JSONObject) response;
        // The reply is logged before the attachment check, so detached responses are still logged.
        AppUtils.logJson("", jObject, "PInfo response");
        if (getActivity() == null) {
            return;
        }
        try {
            // A reply with no "id", or with no keys at all, is either an OTP prompt or an error; a
            // reply carrying "id" counts as a saved profile.
            if (!jObject.has("id") || jObject.length() <= 0) {
                if (jObject.has("message") && jObject.has("otp")) {
                    Fragment personalInfoFragment = new OTPGeneratorFragment();
                    Bundle bundle = new Bundle();
                    // Passes the number currently in the field plus a key naming this screen to
                    // the OTP fragment.
                    bundle.putString("mobileNumber", this.mobileEdit.getText().toString());
                    bundle.putString("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                    personalInfoFragment.setArguments(bundle);

                    androidx.fragment.app.FragmentManager manager = getActivity().getSupportFragmentManager();
                    FragmentTransaction transaction = manager.beginTransaction();
                    transaction.replace(R.id.personalInfoEditContainer, personalInfoFragment, null);
                    // Allowing state loss lets the swap go through even if the reply arrives after
                    // the activity saved its state.
                    transaction.commitAllowingStateLoss();
                } else if (jObject.has("error") && jObject.has("code")) {
                    AppUtils.showToast(getActivity(), jObject.getString("error"));
                }
            } else {
                // A successful update closes the whole activity rather than just this fragment.
                getActivity().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
