/*
 * Rechecks the reset-password form after each edit of the field it watches, through
 * ResetForm.updateSubmitButton, which enables Submit only while the OTP, new password and confirm
 * password fields all have text.
 */
package app.register.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.register.ResetPasswordFragment;

/** Watches the reset-password screen's confirm password field. */
public class ResetConfirmPasswordWatcher implements TextWatcher {

    public final ResetPasswordFragment fragment;

    public ResetConfirmPasswordWatcher(ResetPasswordFragment fragment) {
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
        // The whole form is checked, not only this field, so clearing any one field disables
        // Submit again.
        ResetForm.updateSubmitButton(fragment);
    }
}
