/*
 * Reacts when the user picks another country in the personal info screen. It shows a toast with
 * the country name, clears the mobile field and rebinds the picker to it. It then saves the new
 * phone code and name code in preferences, which the screen reads when it sends the profile
 * update.
 */
package app.account.personal;

import android.util.Log;
import android.widget.Toast;

import com.lockated.countrycodepicker.CountryCodePicker;

public class PhoneCountryChangeListener implements CountryCodePicker.OnCountryChangeListener {
    public final EditPersonalInformationFragment fragment;

    public PhoneCountryChangeListener(EditPersonalInformationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCountryChanged() {
        Toast.makeText(fragment.getContext(), "Updated " + fragment.countryPicker.getSelectedCountryName(), Toast.LENGTH_SHORT).show();
        // The typed number is cleared so it is entered again for the new country.
        fragment.mobileEdit.getText().clear();
        fragment.countryPicker.setEditText_registeredCarrierNumber(fragment.mobileEdit);

        // These preferences, not the picker, are what submit later sends as country_code and
        // country_code_name.
        fragment.userPrefs.setCountryCode(fragment.countryPicker.getSelectedCountryCode());
        fragment.userPrefs.setCountryNameCode(fragment.countryPicker.getSelectedCountryNameCode());

        Log.e("Code", "" + fragment.userPrefs.getCountryCode());
        Log.e("CodeName", "" + fragment.userPrefs.getCountryNameCode());
    }
}
