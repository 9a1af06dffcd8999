package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.network.RequestManager;
import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;

/**
 * The signed-in state the facility, bills and gallery screens start from, as sign-in and the home
 * screen leave it: token, society, ownership, roles, the account, the society's modules and its
 * payment gateway. Plus lookups of what a screen shows.
 */
public final class FacilitySession {

    private FacilitySession() {
    }

    public static AppPreferences signIn(Backend backend, String email) {
        RequestManager.instance = null;
        UserSession.instance = null;
        ModulePermissions.instance = null;
        DashboardMenu.paymentGateway = null;
        JsonObject user = backend.find("users", "email", email);
        UserSession.getInstance().accounts.add(new Gson().fromJson(user, AccountData.class));
        AppPreferences prefs = new AppPreferences(RuntimeEnvironment.getApplication());
        prefs.setToken(user.get("spree_api_key").getAsString());
        prefs.setSocietyId("11");
        prefs.setUserSocietyId(user.get("selected_user_society").getAsInt());
        prefs.setOwnership(user.get("ownership").getAsString());
        prefs.setPrimary(user.get("is_primary").getAsInt());
        prefs.setRolesJson(user.get("roles").toString());
        JsonObject modules = new JsonObject();
        modules.add("lock_fees", backend.store.get("lock_fees"));
        ModulePermissions.getInstance().loadPermissions(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(modules, ModulePermission.class));
        DashboardMenu.getInstance().selectPaymentGateway(backend.store.getAsJsonObject("payment_gateway").get("pg").getAsString());
        // the device creates the manifest's providers as the app starts; Picasso takes its context from its own
        Robolectric.buildContentProvider(com.squareup.picasso.PicassoProvider.class).create("com.lockated.android.com.squareup.picasso");
        return prefs;
    }

    /** The fragment shown under the tag, once it is there. */
    @SuppressWarnings("unchecked")
    public static <T extends Fragment> T fragment(FragmentManager manager, String tag) {
        Idle.until(() -> manager.findFragmentByTag(tag) != null);
        return (T) manager.findFragmentByTag(tag);
    }

    /** The fragment in an activity, as a tab pager puts it on screen. */
    public static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment, "tab").commitNow();
        return host;
    }

    public static String str(JsonObject o, String key) {
        return o == null || o.get(key) == null || o.get(key).isJsonNull() ? null : o.get(key).getAsString();
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The first shown view whose text is the given one. */
    public static View withText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
