package testsupport;

import android.content.Context;

import com.android.lockated.model.AccountApiData.AccountData;
import com.android.lockated.model.OSR.Appointments.OsrAppointment;
import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.dashboard2.PaymentGateway;
import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;

/** The state sign-in and the home screen leave for the services, Torvolin and payment screens. */
public final class PaymentsSession {

    private PaymentsSession() {
    }

    /**
     * Signs in the seed user with this token as the app does: the account in UserSession, the token,
     * society and user society, the OSR subscription and roles in the preferences, the society's modules
     * and the payment gateway the home screen picks from the backend's "pg". staffSection adds the
     * "osr_staff" role section (index, create, show) that service staff have.
     */
    public static AppPreferences signIn(Backend backend, String token, boolean staffSection) {
        Context context = RuntimeEnvironment.getApplication();
        JsonObject user = backend.find("users", "spree_api_key", token);
        AccountData account = new Gson().fromJson(user, AccountData.class);
        UserSession.getInstance().accounts = new ArrayList<>();
        UserSession.getInstance().accounts.add(account);
        AppPreferences prefs = new AppPreferences(context);
        prefs.setToken(token);
        prefs.setSocietyId(String.valueOf(account.getSociety().getId()));
        prefs.setUserSocietyId(account.getSelectedUserSociety());
        prefs.setOsrStaffSubscription(account.getSociety().getOsrSubscription());
        prefs.setProjectType(account.getProjectType());
        JsonObject roles = user.getAsJsonObject("roles").deepCopy();
        if (staffSection) {
            JsonObject permission = new JsonObject();
            for (String p : new String[]{"index", "create", "show"}) permission.addProperty(p, "true");
            JsonObject section = new JsonObject();
            section.addProperty("section", "osr_staff");
            section.add("permission", permission);
            roles.getAsJsonArray("permissions").add(section);
        }
        prefs.setRolesJson(roles.toString());
        DashboardMenu.osrStaffIndex = DashboardMenu.osrStaffCreate = DashboardMenu.osrStaffShow = false;
        DashboardMenu.getInstance().init(context, roles.toString());
        JsonObject modules = new JsonObject();
        modules.add("lock_fees", backend.list("lock_fees").deepCopy());
        ModulePermissions.getInstance().loadPermissions(context, new Gson().fromJson(modules, ModulePermission.class));
        DashboardMenu.getInstance().selectPaymentGateway(PaymentGateway.ccavenue.name());
        return prefs;
    }

    /** An appointment as the lists get it from the backend, to hand to a detail screen as its "data". */
    public static OsrAppointment appointment(Backend backend, int id, String token) throws Exception {
        try (InputStream in = new URL(backend.url() + "/crm/osr_bookings/" + id + ".json?token=" + token).openStream()) {
            return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8), OsrAppointment.class);
        }
    }
}
