/*
 * Robolectric tests of the sign-in fragment against the test backend. They cover a successful
 * sign-in that fetches roles and account data and opens home. They also cover a missing society, a
 * wrong password, sign-in before consent, an unverified number that goes to the OTP screen, and
 * leaving with two back presses.
 */
package com.android.lockated.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.register.OTPGeneratorFragment;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.session.UserSession;
import app.session2.AppPreferences;
import testsupport.Idle;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends SignInTestBase {

    /**
     * Waits until the login fragment is showing before typing, because the navigation graph can
     * still be settling.
     */
    private void signIn(IndexActivity activity, String email, String password) {
        shown(activity, LoginFragment.class);
        type(activity, R.id.mEditTextEmail, email);
        type(activity, R.id.mEditTextPassword, password);
        activity.findViewById(R.id.mButtonSignIn).performClick();
    }

    @Test
    public void signingInFetchesRolesAndAccountAndOpensHome() {
        IndexActivity activity = openSignIn();
        LoginFragment login = shown(activity, LoginFragment.class);
        // The sign-in button starts disabled until both fields have text.
        assertFalse(login.signInButton.isEnabled());

        signIn(activity, "resident@society.example", "resident123");

        Intent next = awaitStarted(activity);
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        // The index activity finishes itself once home is started.
        assertTrue(activity.isFinishing());
        assertEquals("resident@society.example", awaitRequest("POST", "/api/users/sign_in").body.getAsJsonObject("user").get("email").getAsString());
        // The role request is sent with the token that the sign-in returned.
        assertEquals("resident-token", awaitRequest("GET", "/admin/get_role.json").query.get("token"));
        AppPreferences prefs = new AppPreferences(app);
        assertEquals("resident-token", prefs.getToken());
        assertEquals("1", prefs.preferences.getString(prefs.lockatedUserId, null));
        assertTrue(prefs.getRolesJson().contains("spree_events"));
        assertEquals(201, prefs.getSocietyFlatId());
        assertEquals("11", prefs.getSocietyId());
        assertEquals(1, UserSession.getInstance().accounts.size());
        // The password is not kept in preferences after sign-in.
        assertFalse(prefs.preferences.contains(prefs.password));
    }

    @Test
    public void anAccountWithAFlatButNoSocietyStillOpensHome() {
        // The society object is removed from the user record. The society id still comes out as
        // "11", the same value as in the full sign-in test.
        user("resident@society.example").remove("society");
        IndexActivity activity = openSignIn();
        signIn(activity, "resident@society.example", "resident123");

        assertEquals(CRMActivity.class.getName(), awaitStarted(activity).getComponent().getClassName());
        assertEquals("11", new AppPreferences(app).getSocietyId());
    }

    @Test
    public void aWrongPasswordShowsTheBackendsError() {
        IndexActivity activity = openSignIn();
        signIn(activity, "resident@society.example", "wrong");

        Idle.until(() -> "Invalid email or password.".equals(ShadowToast.getTextOfLatestToast()));
        // A failed sign-in saves no token and stops before the role request.
        assertEquals("", new AppPreferences(app).getToken());
        assertTrue(requests("GET", "/admin/get_role.json").isEmpty());
    }

    @Test
    public void signingInWaitsForTheConsent() {
        // Built without the splash extra and without agreeing to consent, so a sign-in attempt
        // only shows the consent toast.
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        signIn(activity, "resident@society.example", "resident123");

        assertEquals("You have to first agree to let us collect your information.", ShadowToast.getTextOfLatestToast());
        assertTrue(requests("POST", "/api/users/sign_in").isEmpty());
    }

    @Test
    public void anUnverifiedNumberGoesToTheOtpScreen() {
        JsonObject resident = user("resident@society.example");
        // Setting number_verified to 0 sends the user to the OTP screen. The screen is prefilled
        // with the account's mobile number and requests a code for it.
        resident.addProperty("number_verified", 0);
        IndexActivity activity = openSignIn();
        signIn(activity, "resident@society.example", "resident123");

        OTPGeneratorFragment otp = shown(activity, OTPGeneratorFragment.class);
        assertEquals("9876543210", otp.contactNumberEditText.getText().toString());
        assertEquals("9876543210", awaitRequest("POST", "/generate_code").body.get("mobile").getAsString());
    }

    @Test
    public void backTwiceLeavesTheSignInScreen() {
        IndexActivity activity = openSignIn();
        shown(activity, LoginFragment.class);
        // The first back press only shows the "back twice" toast. The second one finishes the
        // activity.
        activity.onBackPressed();
        assertEquals(app.getString(R.string.back_twice), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
