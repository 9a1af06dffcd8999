/*
 * A base class for the visitor tests. Before each test, signIn starts a fresh Backend, stores a
 * resident session in AppPreferences and resets static fields of DashboardMenu and
 * GatekeeperListFragment; after each test, stopBackend shuts the backend down. openTabs,
 * fragment() and row() wait on the main looper until a screen, a fragment or a list row exists.
 * The request and record helpers read what the backend received and now holds. addWaitingVisitor
 * seeds a pending visitor record.
 */
package com.android.lockated.ResidentialUser.Visitor.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.dashboard2.DashboardMenu;
import app.session2.AppPreferences;
import app.visitor.corner.GatekeeperListFragment;
import backend.Backend;
import testsupport.Idle;
import testsupport.Requests;

/** The signed-in resident and the stand-in backend that the visitor screens' tests share. */
public abstract class VisitorTestBase {

    /**
     * A new backend is started for each test, so records changed by one test are gone in the next.
     */
    protected Backend backend;
    protected Application app;

    /**
     * The society id "11" matches the society_id that addWaitingVisitor writes. commit() writes
     * synchronously, so the value is present before any screen opens.
     */
    @Before
    public void signIn() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        AppPreferences prefs = new AppPreferences(app);
        prefs.setToken("resident-token");
        prefs.setFirstName("Asha");
        prefs.setLastName("Rao");
        prefs.setSocietyName("Green Meadows");
        prefs.editor.putString(prefs.societyId, "11").commit();
        // These static fields outlive a single test, so leftovers from an earlier test are cleared
        // here.
        DashboardMenu.getInstance().context = null;
        GatekeeperListFragment.shareImageLayout = null;
        GatekeeperListFragment.refreshPending = false;
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** The visitor tabs as the home grid opens them, with their lists loaded. */
    protected VisitorsTabActivity openTabs() {
        Intent intent = new Intent(app, VisitorsTabActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        VisitorsTabActivity activity = Robolectric.buildActivity(VisitorsTabActivity.class, intent).setup().get();
        // Waits until the activity has built its pager adapter.
        Idle.until(() -> activity.pagerAdapter != null);
        return activity;
    }

    /**
     * Waits until a fragment of the type is attached, then returns it. Only the activity's own
     * fragment manager is scanned, and the first match wins.
     */
    protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        Idle.until(() -> find(activity, type) != null);
        return find(activity, type);
    }

    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    /** The row at a position once the list shows it. */
    protected static View row(RecyclerView list, int position) {
        // Robolectric does not lay views out on its own. Each round therefore idles the main
        // looper, then measures and lays the list out at 480 by 4000 pixels so it binds rows.
        // After 200 rounds without a holder, the helper throws with the position in the message.
        for (int i = 0; i < 200; i++) {
            idle();
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            if (holder != null) return holder.itemView;
        }
        throw new AssertionError("row " + position + " not shown");
    }

    protected List<Backend.Req> requests(String method, String pathPart) {
        return Requests.ending(backend, method, pathPart);
    }

    protected Backend.Req awaitRequest(String method, String pathPart) {
        return Requests.await(backend, method, pathPart);
    }

    /**
     * Looks the record up by its id as a string; the tests expect null once a record is deleted.
     */
    protected JsonObject record(String list, int id) {
        return backend.find(list, "id", String.valueOf(id));
    }

    /** Adds a visitor waiting for the resident's answer, created minutes ago, with host 903. */
    protected JsonObject addWaitingVisitor(int id, int minutesAgo) {
        // The offset is done in long arithmetic (60000L), so large minute counts do not overflow.
        // For example, 20 minutes gives now minus 1,200,000 ms, formatted in the local time zone.
        String created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ENGLISH)
                .format(new Date(System.currentTimeMillis() - minutesAgo * 60000L));
        // The record is pending with approve 0, has one pending host 903, no entry or exit time,
        // and an expected time in the future.
        JsonObject g = JsonParser.parseString("{\"id\":" + id + ",\"user_id\":1,\"society_id\":11,\"guest_type\":\"Guest\","
                + "\"guest_name\":\"Neha Jain\",\"guest_number\":\"9870012345\",\"approve\":0,\"vstatus\":\"Pending\","
                + "\"created_at\":\"" + created + "\",\"expected_at\":\"2030-06-01T10:00:00.000+0000\",\"otp_string\":\"5555\","
                + "\"guest_entry_time\":null,\"guest_exit_time\":null,\"customer_visit\":{\"id\":0},\"visitor_hosts\":[{\"id\":903,\"approve\":0,\"status\":\"Pending\"}],"
                + "\"gatekeeper_mimos\":[]}").getAsJsonObject();
        // The same object is both stored and returned, so later edits by a test change the backend
        // record.
        backend.list("gatekeepers").add(g);
        return g;
    }

    /**
     * Runs the tasks queued on the main looper.
     */
    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts elements by iterating; an empty array gives 0.
     */
    protected static int count(JsonArray array) {
        int n = 0;
        for (JsonElement ignored : array) n++;
        return n;
    }
}
