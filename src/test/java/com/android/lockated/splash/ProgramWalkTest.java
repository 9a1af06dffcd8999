/*
 * Drives the whole app from a launcher intent: the splash screen, the sign-in form, the home grid,
 * and then each module tile in turn. next() asserts which activity the current one asked for and
 * builds it with that intent. settle() waits until backend requests stop arriving. The single home
 * controller is reused for every tile, so each module screen must be bracketed by pausing and
 * stopping home and then restarting and resuming it. The final check proves every grid entry was
 * opened once, in grid order.
 */
package com.android.lockated.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;
import com.android.lockated.Home.activity.MySocietyActivity;
import com.android.lockated.Home.fragments.CrmFragment;
import com.android.lockated.ResidentialUser.Gallery.activity.GallaryActivity;
import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;
import com.android.lockated.login.SignInTestBase;
import com.lockated.android.R;
import com.squareup.picasso.Picasso;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import testsupport.Idle;

/** The program from its launcher: splash, sign-in, the home grid, and each module tile opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class ProgramWalkTest extends SignInTestBase {

    /** Starts the activity that this one asked for, as the device would. */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> expected) {
        // The class-name check runs before building, so a flow that went to the wrong screen fails
        // here with both names rather than later in an unrelated assertion.
        Intent intent = awaitStarted(from);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup();
    }

    /** Idles until no request has reached the backend for a while, so the screen has its answers, as a user would wait. */
    private void settle() {
        // last[0] is the time the request count last changed and last[1] is that count; an array
        // holds them because the lambda may only capture effectively final locals. Example: 5
        // requests at the start, a sixth at 120 ms, then none, so the condition turns true just
        // after 420 ms.
        long[] last = {System.currentTimeMillis(), backend.requests.size()};
        Idle.until(() -> {
            if (backend.requests.size() != last[1]) {
                last[0] = System.currentTimeMillis();
                last[1] = backend.requests.size();
            }
            return System.currentTimeMillis() - last[0] > 300;
        });
    }

    @Test
    public void fromTheLauncherToEveryModule() {
        try {
            // what Picasso's provider does as the app starts
            Picasso.setSingletonInstance(new Picasso.Builder(app).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test
        }
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        IndexActivity signIn = next(splash, IndexActivity.class).get();
        idle();
        agree();
        type(signIn, R.id.mEditTextEmail, "resident@society.example");
        type(signIn, R.id.mEditTextPassword, "resident123");
        signIn.findViewById(R.id.mButtonSignIn).performClick();

        ActivityController<CRMActivity> homeScreen = next(signIn, CRMActivity.class);
        CRMActivity home = homeScreen.get();
        CrmFragment grid = shown(home, CrmFragment.class, R.id.crmContainer);
        Idle.until(() -> grid.moduleNames.size() > 0);
        settle();
        List<String> opened = new ArrayList<>();
        // Loops over a copy so the loop is unaffected if the fragment changes its list while
        // screens open and close; positions are still looked up in the live list.
        for (String module : new ArrayList<>(grid.moduleNames)) {
            RecyclerView tiles = grid.recyclerView;
            // The list is measured and laid out by hand at 480 by 4000 pixels so it binds enough
            // tiles; findViewHolderForAdapterPosition returns null for a tile that is not bound,
            // which would fail here.
            tiles.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            tiles.layout(0, 0, 480, 4000);
            tiles.findViewHolderForAdapterPosition(grid.moduleNames.indexOf(module)).itemView.performClick();
            Intent intent = awaitStarted(home);
            String screen = intent.getComponent().getClassName();
            // the home screen goes to the background while the module's screen is open, and comes back after it
            homeScreen.pause().stop();
            if (screen.equals(MySocietyActivity.class.getName())) {
                ActivityController<MySocietyActivity> tabs = Robolectric.buildActivity(MySocietyActivity.class, intent).setup();
                MySocietyActivity activity = tabs.get();
                Idle.until(() -> activity.tabLayout.getTabCount() > 0);
                settle();
                assertEquals(module, activity.tabTitles[activity.noticeBoardPager.getCurrentItem()]);
                assertFalse(activity.isFinishing());
                tabs.pause().stop().destroy();
            } else {
                // Every tile that does not open MySocietyActivity must open the visitors screen
                // for Visitors and the gallery screen otherwise; the module name serves as the
                // failure message.
                Class<? extends Activity> type = module.equals("Visitors") ? VisitorsTabActivity.class : GallaryActivity.class;
                assertEquals(module, type.getName(), screen);
                ActivityController<? extends Activity> other = Robolectric.buildActivity(type, intent).setup();
                settle();
                assertFalse(module, other.get().isFinishing());
                other.pause().stop().destroy();
            }
            // Bringing home back and settling lets the requests it makes on return finish before
            // the next tile is tapped.
            homeScreen.restart().resume();
            settle();
            opened.add(module);
        }
        assertEquals(grid.moduleNames, opened);
        homeScreen.pause().stop().destroy();
    }
}
