/*
 * Shared setup for the sign-in tests. Each test gets a fresh backend, a Firebase app, the
 * notification permission and an empty account list in the session singleton. The helpers open the
 * sign-in screen with consent agreed, wait for a navigation host to show a fragment of a given
 * type, wait for started activities, and look up requests, users and sent OTPs in the backend.
 */
package com.android.lockated.login;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.lockated.Home.activity.IndexActivity;
import com.google.firebase.FirebaseApp;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.session.UserSession;
import backend.Backend;
import testsupport.Idle;
import testsupport.Requests;

/** The stand-in backend, Firebase as its provider would start it, and the helpers the sign-in tests share. */
public abstract class SignInTestBase {

    /**
     * A new backend is started before each test and stopped after it, so no data carries over
     * between tests.
     */
    protected Backend backend;
    protected Application app;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // Firebase is initialised only if the application has no Firebase app yet, so a second
        // initialisation is never attempted.
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        // The notification permission is granted up front, before any activity starts.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The session singleton outlives a single test, so its account list is cleared here.
        // Without this, account counts from earlier tests would leak in.
        UserSession.getInstance().accounts.clear();
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The sign-in screen as the splash opens it, with the consent dialog agreed to. */
    protected IndexActivity openSignIn() {
        // The splash extra makes the index activity start on the login fragment.
        Intent intent = new Intent(app, IndexActivity.class).putExtra("FromSplashOpenLoginFragment", "LOGINFRAGMENT");
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class, intent).setup().get();
        idle();
        // The consent dialog must be agreed to, or sign-in attempts stop at the consent toast.
        agree();
        return activity;
    }

    protected static void agree() {
        // The latest dialog is assumed to be an AppCompat alert dialog. Any other kind fails the
        // cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The fragment the sign-in graph shows, once it is of the type. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        // Uses the sign-in graph's host, authContainer.
        return shown(activity, type, R.id.authContainer);
    }

    /** The fragment the navigation host with this id shows, once it is of the type. */
    protected static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type, int hostId) {
        // Waits until the host's primary navigation fragment has the wanted type, then reads it
        // again to return it cast.
        Idle.until(() -> type.isInstance(current(activity, hostId)));
        return type.cast(current(activity, hostId));
    }

    private static Fragment current(FragmentActivity activity, int hostId) {
        Fragment host = activity.getSupportFragmentManager().findFragmentById(hostId);
        // Returns null while the host fragment is not yet attached.
        return host == null ? null : host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static Intent awaitStarted(Activity activity) {
        // The intent is peeked while waiting so it is not consumed. The get then removes it, so a
        // later call sees the next started activity.
        Idle.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    protected List<Backend.Req> requests(String method, String pathPart) {
        return Requests.ending(backend, method, pathPart);
    }

    protected Backend.Req awaitRequest(String method, String pathPart) {
        return Requests.await(backend, method, pathPart);
    }

    /** The OTP of the purpose ("reset" or "verify") that the backend sent to the user, as the SMS would carry it. */
    protected String sentOtp(long userId, String purpose) {
        // Returns the first OTP matching both user id and purpose. If none matches, it throws an
        // AssertionError naming both.
        for (JsonElement e : backend.list("otps")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("user_id").getAsLong() == userId && o.get("purpose").getAsString().equals(purpose)) return o.get("otp").getAsString();
        }
        throw new AssertionError("no " + purpose + " OTP for user " + userId);
    }

    protected JsonObject user(String email) {
        return backend.find("users", "email", email);
    }

    protected static void idle() {
        // Runs every task queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
