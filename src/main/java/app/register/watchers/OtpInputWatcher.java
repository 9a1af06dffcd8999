/*
 * Enables the OTP screen's Submit text only while the OTP field holds something other than
 * whitespace, and colours it to match. Only afterTextChanged does work, so the check sees the text
 * after each edit.
 */
package app.register.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.core.content.ContextCompat;

import com.android.lockated.register.OTPGeneratorFragment;
import com.lockated.android.R;

/** Watches the OTP field: Submit is enabled only while an OTP is typed. */
public class OtpInputWatcher implements TextWatcher {

    public final OTPGeneratorFragment fragment;

    public OtpInputWatcher(OTPGeneratorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Trimmed, so a field of spaces alone counts as empty: "  " gives length 0 and Submit
        // stays disabled.
        boolean typed = s.toString().trim().length() > 0;
        fragment.submitOtpText.setEnabled(typed);
        // The colour follows the same flag: appBlue when enabled, secondary_text when not.
        fragment.submitOtpText.setTextColor(ContextCompat.getColor(fragment.activity,
                typed ? R.color.appBlue : R.color.secondary_text));
    }
}
