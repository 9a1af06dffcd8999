package testsupport;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.session2.AppPreferences;
import backend.Backend;

/** Signs a seeded user in for the helpdesk tests: session values and roles as sign-in stores them. */
public final class HelpdeskSignIn {

    private HelpdeskSignIn() {
    }

    public static AppPreferences as(Backend backend, String email) {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        com.google.gson.JsonObject user = backend.find("users", "email", email);
        prefs.setToken(user.get("spree_api_key").getAsString());
        prefs.editor.putString(prefs.userId, user.get("id").getAsString()).commit();
        prefs.editor.putString(prefs.societyId, user.getAsJsonObject("society").get("id").getAsString()).commit();
        prefs.setUserSocietyId(user.get("selected_user_society").getAsInt());
        prefs.setDisplayView(1);
        roles(user.get("roles").toString());
        ModulePermissions.helpdeskActive = true;
        // a device creates the manifest's providers at start; Robolectric only when first asked
        android.content.ContentProviderClient picasso = context.getContentResolver().acquireContentProviderClient("com.lockated.android.com.squareup.picasso");
        if (picasso != null) picasso.close();
        return prefs;
    }

    public static void roles(String rolesJson) {
        DashboardMenu.getInstance().init(RuntimeEnvironment.getApplication(), rolesJson);
    }
}
