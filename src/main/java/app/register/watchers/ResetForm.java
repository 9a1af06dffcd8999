package app.register.watchers;

import com.android.lockated.register.ResetPasswordFragment;

/** The rule the reset-password watchers share: Submit is enabled only while OTP and both passwords are filled. */
final class ResetForm {

    private ResetForm() {
    }

    static void updateSubmitButton(ResetPasswordFragment fragment) {
        if (fragment.otpEditText.getText().length() > 0 && fragment.newPasswordEditText.getText().length() > 0
                && fragment.confirmPasswordEditText.getText().length() > 0) {
            fragment.enableSubmitButton();
        } else {
            ResetPasswordFragment.disableSubmitFromFragment(fragment);
        }
    }
}
