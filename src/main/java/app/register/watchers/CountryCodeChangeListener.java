package app.register.watchers;

import com.android.lockated.register.OTPGeneratorFragment;
import com.lockated.countrycodepicker.CountryCodePicker;

/**
 * A country picked on the OTP screen: the number typed for the old country is cleared, and the new
 * country's code is stored, as the OTP requests send it.
 */
public class CountryCodeChangeListener implements CountryCodePicker.OnCountryChangeListener {

    public final OTPGeneratorFragment fragment;

    public CountryCodeChangeListener(OTPGeneratorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountryChanged() {
        fragment.contactNumberEditText.getText().clear();
        fragment.countryCodePicker.setEditText_registeredCarrierNumber(fragment.contactNumberEditText);
        fragment.sessionManager.setCountryCode(fragment.countryCodePicker.getSelectedCountryCode());
        fragment.sessionManager.setCountryNameCode(fragment.countryCodePicker.getSelectedCountryNameCode());
    }
}
