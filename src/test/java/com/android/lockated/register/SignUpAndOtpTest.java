/*
 * Robolectric tests of sign-up and OTP verification. Sign-up creates the user, saves its token and
 * opens the OTP screen, which requests a code for the typed number. Submitting the code stored by
 * the backend marks the number verified and moves on, either to the society details or to home.
 * Other tests open the OTP screen from the profile editor and from the splash, and check refusals
 * for a taken email, a wrong code and another user's number.
 */
package com.android.lockated.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.lockated.BottomTab.Account.activity.EditPersonalDetailActivity;
import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;
import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.login.SignInTestBase;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session2.AppPreferences;
import backend.Backend;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class SignUpAndOtpTest extends SignInTestBase {

    /**
     * Checks the sign-up button is disabled on an empty form and enabled once all five fields are
     * filled. The show-password icon is visible at that point.
     */
    private SignUpFragment openSignUp(IndexActivity activity, String email) {
        activity.findViewById(R.id.mTextViewSignUp).performClick();
        SignUpFragment signUp = shown(activity, SignUpFragment.class);
        assertFalse(signUp.signUpButton.isEnabled());
        type(activity, R.id.mEditTextEnterFirstName, "Meera");
        type(activity, R.id.mEditTextEnterLastName, "Iyer");
        type(activity, R.id.mEditTextEnterEmail, email);
        type(activity, R.id.mEditTextEnterPassword, "meera123");
        type(activity, R.id.mEditTextEnterMobileNumber, "9123456780");
        assertTrue(signUp.signUpButton.isEnabled());
        assertEquals(View.VISIBLE, signUp.showPasswordImage.getVisibility());
        return signUp;
    }

    /**
     * Waits for a toast with exactly this text, since the OTP toasts follow backend replies.
     */
    private static void awaitToast(String text) {
        Idle.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void signUpCreatesTheUserAndOpensTheOtpScreen() {
        IndexActivity activity = openSignIn();
        openSignUp(activity, "meera@society.example");
        // The tooltip icon opens a popup window. The test waits for it, then checks it is showing.
        activity.findViewById(R.id.ivShowToolTip).performClick();
        Idle.until(() -> shadowOf(app).getLatestPopupWindow() != null);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        activity.findViewById(R.id.mButtonSignUp).performClick();

        OTPGeneratorFragment otp = shown(activity, OTPGeneratorFragment.class);
        JsonObject sent = awaitRequest("POST", "/api/users/sign_up").body.getAsJsonObject("user");
        assertEquals("9123456780", sent.get("mobile").getAsString());
        // The country code "91" and name "IN" are sent although the test never types them.
        assertEquals("91", sent.get("country_code").getAsString());
        assertEquals("IN", sent.get("country_code_name").getAsString());
        JsonObject user = user("meera@society.example");
        assertNotNull(user);
        // The saved token is the new user's API key, and no "password" key is stored in
        // preferences.
        assertEquals(user.get("spree_api_key").getAsString(), new AppPreferences(app).getToken());
        assertFalse(new AppPreferences(app).preferences.contains("password"));
        assertEquals("9123456780", otp.contactNumberEditText.getText().toString());
        // The index layout is hidden while the OTP screen is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.mIndex_layout).getVisibility());
        // The code request is sent with the new user's token.
        assertEquals(user.get("spree_api_key").getAsString(), awaitRequest("POST", "/generate_code").body.get("token").getAsString());
    }

    @Test
    public void aNewResidentGoesFromTheOtpToTheSocietyDetails() {
        IndexActivity activity = openSignIn();
        openSignUp(activity, "meera@society.example");
        activity.findViewById(R.id.mButtonSignUp).performClick();
        shown(activity, OTPGeneratorFragment.class);
        awaitToast("An OTP has been sent to 9123456780.");
        // The new user's id is assigned by the backend, so it is read from the stored record to
        // find that user's OTP.
        long id = user("meera@society.example").get("id").getAsLong();

        type(activity, R.id.mEditTextOTPNumber, sentOtp(id, "verify"));
        activity.findViewById(R.id.mTextViewSubmitOTP).performClick();
        // Verifying a newly signed-up resident opens society details and sets number_verified to
        // 1.
        shown(activity, SocietyDetailFragment.class);
        assertEquals("Society Details", activity.getSupportActionBar().getTitle().toString());
        assertEquals(1, user("meera@society.example").get("number_verified").getAsInt());
    }

    @Test
    public void aChangedNumberVerifiedFromTheProfileEditorOpensHome() {
        // The token is set before the host activity starts.
        new AppPreferences(app).setToken("resident-token");
        EditPersonalDetailActivity host = Robolectric.buildActivity(EditPersonalDetailActivity.class).setup().get();
        // The OTP fragment is built by hand with the new number and the editor marker as
        // arguments. It is committed with commitNow so it is attached before the test waits for
        // its code toast.
        OTPGeneratorFragment otp = new OTPGeneratorFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mobileNumber", "9123456789");
        bundle.putString("EditPersonalInformationFragment", "EditPersonalInformationFragment");
        otp.setArguments(bundle);
        host.getSupportFragmentManager().beginTransaction().replace(R.id.personalInfoEditContainer, otp).commitNow();
        awaitToast("An OTP has been sent to 9123456789.");

        type(host, R.id.mEditTextOTPNumber, sentOtp(1, "verify"));
        host.findViewById(R.id.mTextViewSubmitOTP).performClick();
        Intent next = awaitStarted(host);
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        // The editor marker is passed on in the intent that opens home.
        assertEquals("EditPersonalInformationFragment", next.getStringExtra("EditPersonalInformationFragment"));
        // After verification the account's mobile becomes the new number.
        assertEquals("9123456789", user("resident@society.example").get("mobile").getAsString());
    }

    @Test
    public void aTakenEmailShowsTheBackendsError() {
        IndexActivity activity = openSignIn();
        openSignUp(activity, "resident@society.example");
        activity.findViewById(R.id.mButtonSignUp).performClick();

        // The backend's error is shown, the sign-up form stays resumed and no token is saved.
        awaitToast("Email has already been taken");
        assertTrue(shown(activity, SignUpFragment.class).isResumed());
        assertEquals("", new AppPreferences(app).getToken());
    }

    /** The OTP screen as the splash opens it for a resident whose number is not verified. */
    private IndexActivity openOtpFromSplash() {
        // Marks the resident as unverified and unapproved and sets its token. The splash extra
        // then makes the index activity open the OTP fragment directly.
        JsonObject resident = user("resident@society.example");
        resident.addProperty("number_verified", 0);
        resident.addProperty("is_approve", false);
        new AppPreferences(app).setToken("resident-token");
        Intent intent = new Intent(app, IndexActivity.class).putExtra("FromSplashOtpFragment", "OTPFRAGMENT");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        shown(activity, OTPGeneratorFragment.class);
        return activity;
    }

    @Test
    public void otpIsGeneratedVerifiedAndOpensHome() {
        IndexActivity activity = openOtpFromSplash();
        OTPGeneratorFragment otp = shown(activity, OTPGeneratorFragment.class);
        // The screen shows the ten-digit toast as soon as it opens, before any number is typed.
        assertEquals("Please Enter 10 Digits Valid Number", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.mEditTextContactNumber, "9876543210");
        activity.findViewById(R.id.mTextViewResendOTP).performClick();
        awaitToast("An OTP has been sent to 9876543210.");
        Backend.Req generate = awaitRequest("POST", "/generate_code");
        assertEquals("resident-token", generate.body.get("token").getAsString());
        // A code request from this screen carries the token and change_number set to "true".
        assertEquals("true", generate.body.get("change_number").getAsString());

        // Submit stays disabled until an OTP is typed.
        assertFalse(otp.submitOtpText.isEnabled());
        String code = sentOtp(1, "verify");
        // Picks "1111" when the real code is "0000" and "0000" otherwise, so the first attempt
        // always fails.
        type(activity, R.id.mEditTextOTPNumber, code.equals("0000") ? "1111" : "0000");
        activity.findViewById(R.id.mTextViewSubmitOTP).performClick();
        awaitToast(app.getString(R.string.otp_verify_error));

        type(activity, R.id.mEditTextOTPNumber, code);
        activity.findViewById(R.id.mTextViewSubmitOTP).performClick();
        Intent next = awaitStarted(activity);
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, user("resident@society.example").get("number_verified").getAsInt());
        // The second verify request is the one that carried the correct code. The first carried
        // the wrong one.
        assertEquals(code, requests("POST", "/verify_code").get(1).body.get("otp").getAsString());
    }

    @Test
    public void aNumberOfAnotherUserIsRefused() {
        IndexActivity activity = openOtpFromSplash();
        type(activity, R.id.mEditTextContactNumber, "9876500000");
        activity.findViewById(R.id.mTextViewResendOTP).performClick();

        // A number already held by another user is refused, and the resident's own mobile is
        // unchanged.
        awaitToast("This mobile number is already registered.");
        assertEquals("9876543210", user("resident@society.example").get("mobile").getAsString());
    }
}
