/*
 * Puts the app in the signed-in state for a seeded user found by API token. It drops both database
 * singletons, makes that user's account the only one in UserSession, and stores token, society and
 * display view in AppPreferences. It then loads the user's roles and the store's lock_fees
 * modules, and returns the preferences to the test.
 */
package testsupport;

import android.content.Context;

import com.android.lockated.CommonFiles.LocalData.LockatedDatabase;
import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;

/** Leaves the session as sign-in does for a seeded user: account, token, society, roles, modules. */
public final class NoticeSignIn {

    private NoticeSignIn() {
    }

    public static AppPreferences as(Backend backend, String token, int displayView) {
        Context context = RuntimeEnvironment.getApplication();
        LockatedDatabase.instance = null;
        com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase.instance = null;
        // The user is looked up by the token itself; a token no user was seeded with leaves user
        // null, and the lines that read it throw.
        JsonObject user = backend.find("users", "spree_api_key", token);
        // Cleared first so the seeded account is the only one, even when a test signs in more than
        // once.
        UserSession.getInstance().accounts.clear();
        UserSession.getInstance().accounts.add(new Gson().fromJson(user, AccountData.class));
        AppPreferences prefs = new AppPreferences(context);
        prefs.setToken(token);
        // The society is always "11", whatever the user record holds.
        prefs.setSocietyId("11");
        prefs.setUserSocietyId(user.get("selected_user_society").getAsInt());
        prefs.setDisplayView(displayView);
        DashboardMenu.getInstance().init(context, user.get("roles").toString());
        JsonObject modules = new JsonObject();
        modules.addProperty("code", 200);
        modules.add("lock_fees", backend.store.get("lock_fees"));
        ModulePermissions.getInstance().loadPermissions(context, new Gson().fromJson(modules, ModulePermission.class));
        return prefs;
    }
}
