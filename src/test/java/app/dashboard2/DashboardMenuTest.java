/*
 * Checks how DashboardMenu turns a role-permission JSON and the module list loaded into
 * ModulePermissions into home tiles and static flags. The test builds both JSON strings with small
 * helpers, loads the module list first, then calls init with the roles. A tile appears in the
 * expected result only for a section whose role has index "true" and whose module is visible. A
 * second test maps a gateway name to the PaymentGateway enum.
 */
package app.dashboard2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.lockated.model.modulepermission.ModulePermission;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import app.session2.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class DashboardMenuTest {

    /**
     * section("spree_polls", "true", "false") yields
     * {"section":"spree_polls","permission":{"index":"true","admin":"false"}}, with index and
     * admin as quoted strings.
     */
    private static String section(String name, String index, String admin) {
        return "{\"section\":\"" + name + "\",\"permission\":{\"index\":\"" + index + "\",\"admin\":\"" + admin + "\"}}";
    }

    /**
     * Unlike section, active and visible are written as bare JSON booleans, for example
     * {"module":"POLL","active":true,"visible":false}.
     */
    private static String fee(String module, boolean active, boolean visible) {
        return "{\"module\":\"" + module + "\",\"active\":" + active + ",\"visible\":" + visible + "}";
    }

    @Test
    public void tilesShowOnlyForVisibleAndPermittedModules() {
        Context context = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(context);
        prefs.setDisplayView(1);
        // events: permitted and visible; polls: permitted, module hidden; noticeboards: visible, role lacks index
        String roles = "{\"permissions\":[" + section("spree_events", "true", "true") + ","
                + section("spree_polls", "true", "false") + "," + section("spree_noticeboards", "false", "false") + ","
                + section("spree_society_admin", "true", "false") + "]}";
        String modules = "{\"code\":200,\"lock_fees\":[" + fee("EVENT", true, true) + "," + fee("POLL", true, false) + ","
                + fee("NOTICEBOARD", true, true) + "]}";

        ModulePermissions.getInstance().loadPermissions(context, new Gson().fromJson(modules, ModulePermission.class));
        DashboardMenu menu = DashboardMenu.getInstance();
        menu.init(context, roles);
        List<String> tiles = menu.getMenuItems();

        // Only events pass both the visible-module check and the role's index; polls fail on
        // visibility, noticeboards on index. The society-admin entry with index "true" adds the
        // Admin tile.
        assertEquals(Arrays.asList("Events", "Admin"), tiles);
        // Events is the only section whose admin value is "true".
        assertEquals(Arrays.asList("Events"), DashboardMenu.adminMenuTitles);
        assertTrue(ModulePermissions.eventActive);
        assertFalse(ModulePermissions.pollVisible);
        // findLockFee returns the lock_fees entry whose module string is "EVENT".
        assertEquals("EVENT", ModulePermissions.getInstance().findLockFee(ModuleType.EVENT).getModule());
    }

    @Test
    public void paymentGatewayIsTakenFromTheAnswer() {
        // The answer's string "ccavenue" maps to the enum constant of the same name.
        DashboardMenu.getInstance().selectPaymentGateway("ccavenue");
        assertEquals(PaymentGateway.ccavenue, DashboardMenu.paymentGateway);
    }
}
