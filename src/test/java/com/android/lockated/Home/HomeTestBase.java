package com.android.lockated.Home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.fragments.CrmFragment;
import com.android.lockated.BottomTab.Account.Satff.LocalDataBase.StaffDataBase;
import com.google.firebase.FirebaseApp;
import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.dashboard2.DashboardMenu;
import app.session.UserSession;
import app.session2.AppPreferences;
import backend.Backend;
import testsupport.Idle;
import testsupport.Requests;

/** The stand-in backend and a user signed in as the sign-in screens leave one, for the home screens' tests. */
public abstract class HomeTestBase {

    protected Backend backend;
    protected Application app;
    protected AppPreferences prefs;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // as the providers would: Firebase, and Picasso.get()'s context
        if (FirebaseApp.getApps(app).isEmpty()) FirebaseApp.initializeApp(app);
        try {
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        StaffDataBase.instance = null;
        // the role flags are static: a user signed in by an earlier test keeps none of them
        DashboardMenu.getInstance().init(app, "{}");
        DashboardMenu.getInstance().context = null;
        UserSession.getInstance().accounts.clear();
        signIn("resident-token", "1");
    }

    /** Home screens a test opened: closed after it, so that none answers the next test's events. */
    private final List<org.robolectric.android.controller.ActivityController<CRMActivity>> homes = new ArrayList<>();

    @After
    public void stopBackend() {
        for (org.robolectric.android.controller.ActivityController<CRMActivity> home : homes) {
            try {
                home.pause().stop().destroy();
            } catch (RuntimeException alreadyClosed) {
                // the test closed it itself
            }
        }
        backend.stop();
    }

    protected void signIn(String token, String userId) {
        prefs = new AppPreferences(app);
        prefs.setToken(token);
        prefs.setUserId(userId);
        prefs.setLogout(false);
        prefs.setApproved(true);
        prefs.setDisplayView(1);
        prefs.setSocietyName("A/101-Green Meadows");
        prefs.editor.putString(prefs.societyId, "11").commit();
    }

    /** The home screen as the sign-in opens it, once its module grid is filled. */
    protected CRMActivity openHome() {
        org.robolectric.android.controller.ActivityController<CRMActivity> controller =
                Robolectric.buildActivity(CRMActivity.class, new Intent(app, CRMActivity.class)).setup();
        homes.add(controller);
        CRMActivity activity = controller.get();
        Idle.until(() -> crm(activity) != null && crm(activity).moduleNames.size() > 0);
        return activity;
    }

    protected static CrmFragment crm(CRMActivity activity) {
        return (CrmFragment) activity.getSupportFragmentManager().findFragmentById(com.lockated.android.R.id.crmContainer)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Taps the grid tile with this title. */
    protected static void tapTile(CRMActivity activity, String title) {
        CrmFragment fragment = crm(activity);
        int position = fragment.moduleNames.indexOf(title);
        if (position < 0) throw new AssertionError(title + " not in " + fragment.moduleNames);
        RecyclerView grid = fragment.recyclerView;
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected List<Backend.Req> requests(String method, String pathPart) {
        return Requests.ending(backend, method, pathPart);
    }

    protected Backend.Req awaitRequest(String method, String pathPart) {
        return Requests.await(backend, method, pathPart);
    }
}
