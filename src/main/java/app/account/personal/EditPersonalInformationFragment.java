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
import d.o.d.a0;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPersonalInformationFragment extends Fragment implements View.OnClickListener, e.a.c.q.a_2, e.a.c.q.b_2 {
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
    public View c0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_personal_information, container, false);
        this.userPrefs = new AppPreferences(o());
        o();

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
        this.emailEdit.setText(this.userPrefs.preferences.getString(this.userPrefs.emailKey, ""));
        this.submitButton.setOnClickListener(this);
        this.sendOtpButton.setOnClickListener(this);

        //for country picker
        countryPicker.setEditText_registeredCarrierNumber(mobileEdit);

        // The stored country code must parse as an integer, or Integer.parseInt throws while the
        // view is built.
        if (userPrefs.getCountryCode() != null && !userPrefs.getCountryCode().equals("")) {
            countryPicker.setCountryForPhoneCode(Integer.parseInt(userPrefs.getCountryCode()));
        }
        // This runs after the phone-code restore, so the saved name code decides the country when
        // several countries share one phone code.
        if (userPrefs.getCountryNameCode() != null && !userPrefs.getCountryNameCode().equals("")) {
            countryPicker.setCountryForNameCode(userPrefs.getCountryNameCode());
        }

        // The listener is attached last, so the restores above do not clear the number filled from
        // preferences.
        countryPicker.setOnCountryChangeListener(new PhoneCountryChangeListener(this));
        return view;
    }

    @Override
    public void l(e.a.c.u error) {
        if (o() != null) {
            d.c0.u.J0(o(), error);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.textViewSubmit) {
            this.firstName = this.firstNameEdit.getText().toString();
            this.lastName = this.lastNameEdit.getText().toString();
            this.email = this.emailEdit.getText().toString();
            this.mobile = this.mobileEdit.getText().toString();
            // The first failing check shows its toast and nothing is sent. The order is mobile,
            // first name, last name, email, then length.
            if (TextUtils.isEmpty(mobile)) {
                AppUtils.showToast(o(), "Please Enter Valid Mobile Number");

            } else if (TextUtils.isEmpty(firstName)) {
                AppUtils.showToast(o(), "Please Enter  First Name");

            } else if (TextUtils.isEmpty(lastName)) {
                AppUtils.showToast(o(), "Please Enter  Last Name");

            } else if (TextUtils.isEmpty(email)) {
                AppUtils.showToast(o(), "Please Enter  Emai");

            } else if (mobile.length() < countryPicker.getHint().length()) {
                AppUtils.showToast(o(), "Please Enter Valid Mobile Number");
            } else if (d.c0.u.y0(o())) {
                JSONObject profileUpdateObject = new JSONObject();
                JSONObject profileUpdateRequest = new JSONObject();
                try {
                    profileUpdateObject.put("email", this.email);
                    profileUpdateObject.put("mobile", this.mobile);
                    profileUpdateObject.put("firstname", this.firstName);
                    profileUpdateObject.put("lastname", this.lastName);

                    // Country values come from preferences rather than the picker.
                    // PhoneCountryChangeListener keeps the two in step.
                    profileUpdateObject.put("country_code", userPrefs.getCountryCode());
                    profileUpdateObject.put("country_code_name", userPrefs.getCountryNameCode());

                    profileUpdateRequest.put("user", profileUpdateObject);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String url = e.a.b.a.a_2.d(this.userPrefs, e.a.b.a.a_2.r("https://www.app-backend.example/api/users?token="));
                this.apiClient = RequestManager.getInstance(o());
                this.apiClient.addToRequestQueue("ChangeInformation", 2, url, profileUpdateRequest, this, this);
                return;
            } else {
                AppUtils.showToast(o(), o().getResources().getString(R.string.internet_connection_error));
            }
        }
    }

    @Override
    public void w(Object response) {
        JSONObject jObject = (JSONObject) response;
        e.a.b.a.a_2.O("", jObject, "PInfo response");
        try {
            // A response carrying "id" counts as a finished update and closes the activity.
            // Otherwise a "message" plus "otp" pair opens the OTP screen, and an "error" plus
            // "code" pair shows the error. Any other shape is ignored.
            if (!jObject.has("id") || jObject.length() <= 0) {
                if (jObject.has("message") && jObject.has("otp")) {
                    Fragment personalInfoFragment = new OTPGeneratorFragment();
                    Bundle bundle = new Bundle();
                    // The number is read from the field again, not from mobile, so it matches what
                    // the user currently sees.
                    bundle.putString("mobileNumber", this.mobileEdit.getText().toString());
                    bundle.putString("EditPersonalInformationFragment", "EditPersonalInformationFragment");
                    personalInfoFragment.G0(bundle);

                    d.o.d.r manager = o().M();
                    a0 transaction = new d.o.d.a_2(manager);
                    // The OTP fragment replaces whatever is in personalInfoEditContainer, so that
                    // container must exist in the hosting layout.
                    transaction.j(R.id.personalInfoEditContainer, personalInfoFragment, null);
                    transaction.f();
                } else if (jObject.has("error") && jObject.has("code")) {
                    AppUtils.showToast(o(), jObject.getString("error"));
                }
            } else {
                o().finish();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
