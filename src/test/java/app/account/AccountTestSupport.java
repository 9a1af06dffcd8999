package app.account;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.android.lockated.model.AccountApiData.AccountData;
import com.google.gson.Gson;
import com.lockated.android.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;
import backend.Backend.Req;

/** Sign-in state as the app keeps it after signing in, and a host for the area's fragments. */
public final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** The signed-in user's account (the account answer) in UserSession, and their preferences. */
    public static AccountData signIn(Backend backend, String token) {
        AccountData account = new Gson().fromJson(backend.find("users", "spree_api_key", token).toString(), AccountData.class);
        UserSession.getInstance().accounts = new ArrayList<>();
        UserSession.getInstance().accounts.add(account);
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setToken(token);
        prefs.setSocietyId("11");
        prefs.setUserSocietyId(account.getSelectedUserSociety());
        prefs.setAssociateFlatId(token.startsWith("admin") ? "302" : "301");
        prefs.setContactNumber(account.getMobile());
        prefs.setFirstName(account.getFirstname());
        prefs.setLastName(account.getLastname());
        prefs.editor.putString(prefs.email, account.getEmail()).commit();
        try {
            // Picasso.get() takes its context from the library's provider; here it gets one directly.
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(RuntimeEnvironment.getApplication()).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        return account;
    }

    /** The last request that reached the backend with this method and path ending. */
    public static Req last(Backend backend, String method, String pathEnd) {
        synchronized (backend.requests) {
            for (int i = backend.requests.size() - 1; i >= 0; i--) {
                Req r = backend.requests.get(i);
                if (r.method.equals(method) && r.path.endsWith(pathEnd)) return r;
            }
        }
        return null;
    }

    /** An activity with a support action bar whose content is the given fragment. */
    public static Host host(Fragment fragment) {
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction().add(Host.CONTAINER, fragment).commitNow();
        return controller.get();
    }

    public static class Host extends AppCompatActivity {
        static final int CONTAINER = 0x7f0fff01;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
            FrameLayout frame = new FrameLayout(this);
            frame.setId(CONTAINER);
            setContentView(frame);
            setSupportActionBar(new Toolbar(this));
        }
    }
}
