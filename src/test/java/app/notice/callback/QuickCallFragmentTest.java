/*
 * Tests the admin Quick Call tab on HomeTestBase, which provides signIn, app, prefs and backend.
 * QuickCallFragment serves both as the tab and, under the tag "QuickCallEditor", as the add dialog
 * in the tab's child fragment manager. The first test reaches the tab through AdminActivity with
 * the moduleName extra, adds an entry with an icon and checks the posted fields and that the
 * directory list is rebuilt with three entries. The others check single icon selection across a
 * reload, the name-and-number rule, the hidden add button without the create flag, and an editor
 * that stays open when the server refuses the save.
 */
package app.notice.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.lockated.Admin.AdminActivity;
import com.android.lockated.Home.HomeTestBase;
import com.google.gson.JsonObject;
import com.lockated.android.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.dashboard2.DashboardMenu;
import app.dashboard2.ModulePermissions;
import app.society.directory.SocietyDirectoryFragment;
import backend.Backend;
import testsupport.Idle;

/** The admin Quick Call tab, opened from the admin screen as the home grid opens it. */
@RunWith(RobolectricTestRunner.class)
public class QuickCallFragmentTest extends HomeTestBase {

    @Before
    public void signInAdmin() {
        signIn("admin-token", "2");
    }

    /** The tab alone in a container, with the flags DashboardMenu.init and ModulePermissions set for the admin. */
    private static QuickCallFragment openTab(boolean mayCreate) {
        // The static flags are set before the fragment is built, so it reads them when its view is
        // created.
        ModulePermissions.quickCallActive = true;
        DashboardMenu.quickCallsIndex = true;
        DashboardMenu.quickCallsShow = true;
        // This flag alone decides the add button's visibility in these tests, as
        // withoutTheCreatePermissionThereIsNoAdd checks.
        DashboardMenu.quickCallsCreate = mayCreate;
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        QuickCallFragment tab = new QuickCallFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab;
    }

    private static SocietyDirectoryFragment directory(QuickCallFragment tab) {
        // The directory list is a child fragment in the quickCallList container, and it is
        // replaced on reload.
        return (SocietyDirectoryFragment) tab.getChildFragmentManager().findFragmentById(R.id.quickCallList);
    }

    private static QuickCallFragment openEditor(QuickCallFragment tab) {
        tab.getView().findViewById(R.id.btnAddQuickCall).performClick();
        // Idling runs the transaction that shows the editor, so the lookup by tag finds it.
        shadowOf(Looper.getMainLooper()).idle();
        QuickCallFragment editor = (QuickCallFragment) tab.getChildFragmentManager().findFragmentByTag("QuickCallEditor");
        // The editor is ready once its three icons are loaded.
        Idle.until(() -> editor.quickCallIcons.size() == 3);
        return editor;
    }

    private static void tapIcon(QuickCallFragment editor, int position) {
        GridView grid = editor.getDialog().findViewById(R.id.gridIcons);
        // The item click is sent with a null view, and the position doubles as the item id.
        grid.performItemClick(null, position, position);
    }

    @Test
    public void theAdminAddsAQuickCallWithAnIconAndTheListReloads() {
        // The moduleName extra selects the Quick Call tab, as the title check below confirms.
        Intent intent = new Intent(app, AdminActivity.class).putExtra("moduleName", "Quick Call");
        AdminActivity admin = Robolectric.buildActivity(AdminActivity.class, intent).setup().get();
        Idle.until(() -> admin.tabLayout != null && admin.tabLayout.getTabCount() > 0);
        assertEquals("Quick Call", admin.tabLayout.getTabAt(admin.viewPager.getCurrentItem()).getText().toString());
        // The admin pager's pages are found by the "android:switcher" tag built on crmPager.
        Idle.until(() -> admin.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.crmPager + ":" + admin.viewPager.getCurrentItem()) != null);
        QuickCallFragment tab = (QuickCallFragment) admin.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.crmPager + ":" + admin.viewPager.getCurrentItem());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.btnAddQuickCall).getVisibility());
        SocietyDirectoryFragment first = directory(tab);
        // Two entries are listed before the add.
        Idle.until(() -> first.getView() != null && ((GridView) first.getView().findViewById(R.id.listView)).getAdapter().getCount() == 2);

        QuickCallFragment editor = openEditor(tab);
        assertTrue(editor.getDialog().isShowing());
        // Tapping position 1 leads to quick_call_icon_id "2" in the posted body.
        tapIcon(editor, 1);
        editor.firstNameText.setText("Dr");
        editor.lastNameText.setText("Mehta");
        editor.mobileText.setText("9800033333");
        editor.natureText.setText("Doctor");
        editor.getDialog().findViewById(R.id.btnSave).performClick();

        Idle.until(() -> editor.getDialog() == null || !editor.getDialog().isShowing());
        Backend.Req post = backend.requests.stream().filter(r -> r.method.equals("POST")).findFirst().get();
        JsonObject sent = post.body.getAsJsonObject("public_directory");
        assertEquals("9800033333", sent.get("mobile").getAsString());
        // society_id is sent as "11" along with the entry.
        assertEquals("2", sent.get("quick_call_icon_id").getAsString());
        assertEquals("11", sent.get("society_id").getAsString());

        SocietyDirectoryFragment reloaded = directory(tab);
        // A new directory fragment replaces the first one after the save, and it then lists three
        // entries.
        assertNotSame(first, reloaded);
        Idle.until(() -> reloaded.getView() != null && ((GridView) reloaded.getView().findViewById(R.id.listView)).getAdapter().getCount() == 3);
    }

    @Test
    public void oneIconStaysChosenAndAnEntryNeedsANameAndNumber() {
        QuickCallFragment editor = openEditor(openTab(true));
        tapIcon(editor, 0);
        tapIcon(editor, 2);
        // Only the last tap counts: position 2 gives id "3" and position 0 is no longer selected.
        assertEquals("3", editor.selectedIconId);
        assertFalse(editor.quickCallIcons.get(0).isSelected());
        assertTrue(editor.quickCallIcons.get(2).isSelected());
        // a reload of the icons keeps the choice
        editor.loadIcons();
        // Two fetches of the icon list: one when the editor opened and one from loadIcons.
        Idle.until(() -> backend.requests.stream().filter(r -> r.path.endsWith("quick_call_icons.json")).count() == 2);
        Idle.until(() -> editor.quickCallIcons.size() == 3 && editor.quickCallIcons.get(2).isSelected());

        // With a first name but no mobile number, the save is refused with a toast and no POST.
        editor.firstNameText.setText("Plumber");
        editor.getDialog().findViewById(R.id.btnSave).performClick();
        assertEquals("Enter the name and the mobile number", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests.stream().noneMatch(r -> r.method.equals("POST")));
    }

    @Test
    public void withoutTheCreatePermissionThereIsNoAdd() {
        assertEquals(View.GONE, openTab(false).getView().findViewById(R.id.btnAddQuickCall).getVisibility());
    }

    @Test
    public void aRefusedSaveKeepsTheEditorOpen() {
        QuickCallFragment editor = openEditor(openTab(true));
        // The token is changed after the editor opened, so the icons loaded normally and only the
        // save meets the expired token.
        prefs.setToken("expired-token");
        editor.firstNameText.setText("Lift");
        editor.mobileText.setText("9800044444");
        editor.getDialog().findViewById(R.id.btnSave).performClick();
        // The progress bar is visible straight after the click, before the answer arrives.
        assertEquals(View.VISIBLE, editor.saveProgressBar.getVisibility());
        Idle.until(() -> editor.saveProgressBar.getVisibility() == View.GONE);
        assertTrue(editor.getDialog().isShowing());
        // The backend still holds its two entries, so nothing was added.
        assertEquals(2, backend.list("public_directories").size());
    }
}
