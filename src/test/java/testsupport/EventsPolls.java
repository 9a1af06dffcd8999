package testsupport;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lockated.android.R;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;

/** Sign-in state and a host screen for the events and polls tests. */
public final class EventsPolls {

    private EventsPolls() {
    }

    /** A plain screen that shows one fragment, as the module and admin tab screens do. */
    public static class Host extends AppCompatActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    /** Stores what sign-in stores for the seeded user with this token, and loads their roles and modules. */
    public static AppPreferences signIn(Backend backend, String token) {
        Context context = RuntimeEnvironment.getApplication();
        // the host installs the providers of the app's libraries; Picasso.get() takes its context from one
        Robolectric.setupContentProvider(PicassoProvider.class);
        JsonObject user = backend.find("users", "spree_api_key", token);
        AppPreferences prefs = new AppPreferences(context);
        prefs.setToken(token);
        prefs.setFirstName(user.get("firstname").getAsString());
        prefs.setLastName(user.get("lastname").getAsString());
        UserSession.getInstance().accounts = new ArrayList<>(Collections.singletonList(new Gson().fromJson(user, AccountData.class)));
        prefs.setSocietyId(user.getAsJsonObject("society").get("id").getAsString());
        prefs.setUserSocietyId(user.get("selected_user_society").getAsInt());
        prefs.setApproved(true);
        JsonObject modules = new JsonObject();
        modules.add("lock_fees", backend.list("lock_fees"));
        ModulePermissions.getInstance().loadPermissions(context, new Gson().fromJson(modules, ModulePermission.class));
        DashboardMenu.getInstance().init(context, user.get("roles").toString());
        return prefs;
    }

    public static Host show(Fragment fragment) {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return host;
    }

    /** The texts of the visible TextViews under the view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
