/*
 * Checks where a launcher start of SplashActivity leads under different stored state: sign-in when
 * no token is stored, home after an account fetch when one is, the OTP step for an unverified
 * number, device registration, an offline retry and the notification permission prompt. Each test
 * sets AppPreferences or the device shadows before launch(). It then reads the intent the splash
 * asked to start through awaitStarted, and reads the backend calls through requests or
 * awaitRequest from the base class.
 */
package com.android.lockated.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.LockatedPermissionActivity;
import com.android.lockated.login.SignInTestBase;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.session2.AppPreferences;
import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends SignInTestBase {

    /**
     * setup() takes the activity through create, start and resume with a launcher intent, as a tap
     * on the app icon would.
     */
    private SplashActivity launch() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        return controller.setup().get();
    }

    @Test
    public void withoutATokenTheSignInScreenOpens() {
        SplashActivity splash = launch();

        Intent next = awaitStarted(splash);
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LOGINFRAGMENT", next.getStringExtra("FromSplashOpenLoginFragment"));
        assertTrue(splash.isFinishing());
        // An empty request list shows the splash routed to sign-in without asking the backend for
        // an account.
        assertTrue(requests("GET", "/api/users/account").isEmpty());
    }

    @Test
    public void aStoredTokenFetchesTheAccountAndOpensHome() {
        new AppPreferences(app).setToken("resident-token");
        SplashActivity splash = launch();

        Intent next = awaitStarted(splash);
        assertEquals(CRMActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        AppPreferences prefs = new AppPreferences(app);
        // These values are read from the account answer for resident-token and stored before home
        // opens.
        assertEquals("11", prefs.getSocietyId());
        assertEquals("A/101-Green Meadows", prefs.getSocietyName());
        assertEquals("Asha", prefs.getFirstName());
        assertEquals(1, prefs.getDisplayView());
        assertTrue(prefs.isApproved());
    }

    @Test
    public void anUnverifiedNumberOpensTheOtpScreen() {
        // The test relies on edits to this seeded user reaching the account answer, so a zero
        // number_verified drives the OTP route.
        JsonObject resident = user("resident@society.example");
        resident.addProperty("number_verified", 0);
        resident.addProperty("is_approve", false);
        new AppPreferences(app).setToken("resident-token");

        Intent next = awaitStarted(launch());
        assertEquals(IndexActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("OTPFRAGMENT", next.getStringExtra("FromSplashOtpFragment"));
    }

    @Test
    public void theDeviceIsRegisteredForNotifications() {
        AppPreferences prefs = new AppPreferences(app);
        prefs.setToken("resident-token");
        prefs.setGcmId("firebase-token-1");
        launch();

        // The token travels as a query parameter, while the device fields sit under user_device in
        // the JSON body.
        Backend.Req req = awaitRequest("POST", "/user_devices.json");
        assertEquals("resident-token", req.query.get("token"));
        JsonObject device = req.body.getAsJsonObject("user_device");
        assertEquals("firebase-token-1", device.get("gcm_key").getAsString());
        assertEquals("android", device.get("device_type").getAsString());
    }

    @Test
    public void withoutNetworkTheRetryMessageShowsAndRetryFetchesTheAccount() {
        new AppPreferences(app).setToken("resident-token");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored; a null active network makes the
        // device report no connection.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        SplashActivity splash = launch();
        idle();

        // These ids belong to the Material Snackbar's text and action views.
        TextView message = splash.findViewById(R.id.snackbar_text);
        assertEquals(app.getString(R.string.internet_connection_error), message.getText().toString());
        assertTrue(requests("GET", "/api/users/account").isEmpty());

        // Network is restored before the tap so the retry can reach the account and open home.
        shadowOf(cm).setActiveNetworkInfo(online);
        View retry = splash.findViewById(R.id.snackbar_action);
        retry.performClick();
        assertEquals(CRMActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void theNotificationPermissionIsAskedFirstAndTheStartGoesOnWithTheAnswer() {
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SplashActivity splash = launch();
        idle();

        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(splash).getLastRequestedPermission().requestedPermissions[0]);
        // The permission prompt shows as a started activity; once it is taken nothing else is
        // pending, so the splash waits for the answer before routing.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).peekNextStartedActivity());
        // The denied answer is fed in directly; with no token stored, the start still goes on to
        // sign-in.
        splash.onRequestPermissionsResult(LockatedPermissionActivity.NOTIFICATION_PERMISSION_REQUEST,
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(IndexActivity.class.getName(), awaitStarted(splash).getComponent().getClassName());
    }
}
