/*
 * Robolectric tests of password reset and change. From the login screen, "forgot password" with a
 * mobile number opens the reset fragment and asks the backend for an OTP. Tests read that OTP from
 * the backend's stored OTPs and submit it with a new password. They check refusals for mismatched
 * passwords, a wrong OTP and an unknown number. A final test runs the same OTP flow from the
 * change-password activity, which finishes after success.
 */
package com.android.lockated.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.login.LoginFragment;
import com.android.lockated.login.SignInTestBase;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest extends SignInTestBase {

    /**
     * Fills the OTP, new password and confirmation fields, in that order.
     */
    private void fill(android.app.Activity activity, String otp, String password, String confirm) {
        type(activity, R.id.mEditTextOTP, otp);
        type(activity, R.id.mEditTextNewPassword, password);
        type(activity, R.id.mEditTextConfirmPassword, confirm);
    }

    /**
     * Waits for a toast with exactly this text, since each toast follows an asynchronous backend
     * reply.
     */
    private static void awaitToast(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void forgotPasswordSendsAnOtpAndResetsThePassword() {
        IndexActivity activity = openSignIn();
        shown(activity, LoginFragment.class);
        // The mobile number goes in the email field. "Forgot password" carries it to the reset
        // screen's phone field.
        type(activity, R.id.mEditTextEmail, "9876543210");
        activity.findViewById(R.id.mTextViewForgotPassword).performClick();

        ResetPasswordFragment reset = shown(activity, ResetPasswordFragment.class);
        assertEquals("9876543210", reset.phoneEditText.getText().toString());
        // Opening the reset screen already sends one OTP request, with request_otp set to "1".
        assertEquals("1", awaitRequest("POST", "/api/users/forgot_password_otp").body.get("request_otp").getAsString());
        String otp = sentOtp(1, "reset");

        // Confirmation "fresh124" does not match "fresh123". The screen stays open and the stored
        // password is unchanged.
        fill(activity, otp, "fresh123", "fresh124");
        activity.findViewById(R.id.mButtonSubmit).performClick();
        awaitToast("The passwords do not match.");
        assertTrue(reset.isResumed());
        assertEquals("resident123", user("resident@society.example").get("password").getAsString());

        fill(activity, otp, "fresh123", "fresh123");
        activity.findViewById(R.id.mButtonSubmit).performClick();
        awaitToast("Your password has been changed.");
        // After a successful change the flow returns to the login fragment.
        shown(activity, LoginFragment.class);
        assertEquals("fresh123", user("resident@society.example").get("password").getAsString());
    }

    @Test
    public void aWrongOtpIsRefusedAndResendSendsANewOne() {
        IndexActivity activity = openSignIn();
        shown(activity, LoginFragment.class);
        type(activity, R.id.mEditTextEmail, "9876543210");
        activity.findViewById(R.id.mTextViewForgotPassword).performClick();
        ResetPasswordFragment reset = shown(activity, ResetPasswordFragment.class);
        // Submit stays disabled until the fields are filled.
        assertFalse(reset.submitButton.isEnabled());

        activity.findViewById(R.id.mButtonResendOtp).performClick();
        awaitToast("An OTP has been sent to 9876543210.");
        // Two requests: one sent when the screen opened and one from the resend.
        assertEquals(2, requests("POST", "/api/users/forgot_password_otp").size());

        String otp = sentOtp(1, "reset");
        // Keeps the first three characters and replaces the fourth digit with the next one,
        // wrapping 9 to 0. For example "1234" becomes "1235" and "5679" becomes "5670", so the
        // code always differs from the real one.
        fill(activity, otp.substring(0, 3) + (otp.charAt(3) == '9' ? '0' : (char) (otp.charAt(3) + 1)), "fresh123", "fresh123");
        // Filled fields enable submit even when the OTP is wrong.
        assertTrue(reset.submitButton.isEnabled());
        activity.findViewById(R.id.mButtonSubmit).performClick();
        awaitToast("The OTP is not valid.");
        assertEquals("resident123", user("resident@society.example").get("password").getAsString());
    }

    @Test
    public void anUnknownNumberGetsTheBackendsMessage() {
        IndexActivity activity = openSignIn();
        shown(activity, LoginFragment.class);
        type(activity, R.id.mEditTextEmail, "9000000000");
        activity.findViewById(R.id.mTextViewForgotPassword).performClick();

        // The backend's message is shown and the login fragment stays resumed.
        awaitToast("No account uses this mobile number.");
        assertTrue(shown(activity, LoginFragment.class).isResumed());
    }

    @Test
    public void changePasswordFromTheAccountScreenClosesAfterSuccess() {
        // The mobileno extra prefills the phone field of the change-password screen.
        Intent intent = new Intent(app, ChangePasswordActivity.class).putExtra("mobileno", "9876543210");
        ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        assertEquals(app.getString(R.string.change_password), activity.getSupportActionBar().getTitle().toString());
        assertEquals("9876543210", ((android.widget.EditText) activity.findViewById(R.id.mEditTextPhone)).getText().toString());

        // No OTP has been sent yet here. The resend sends the first one.
        activity.findViewById(R.id.mButtonResendOtp).performClick();
        awaitToast("An OTP has been sent to 9876543210.");
        fill(activity, sentOtp(1, "reset"), "fresh123", "fresh123");
        activity.findViewById(R.id.mButtonSubmit).performClick();

        // A successful change finishes the activity rather than navigating within it.
        Idle.until(activity::isFinishing);
        assertEquals("fresh123", user("resident@society.example").get("password").getAsString());
    }
}
