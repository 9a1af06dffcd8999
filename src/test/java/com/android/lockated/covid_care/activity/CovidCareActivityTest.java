/*
 * Robolectric test that the home screen's COVID care banner starts the COVID care activity. That
 * activity loads its fixed web page, and its back button finishes it.
 */
package com.android.lockated.covid_care.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.android.lockated.Home.HomeTestBase;
import com.android.lockated.Home.activity.CRMActivity;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CovidCareActivityTest extends HomeTestBase {

    @Test
    public void theHomeBannerOpensTheCovidCarePageAndBackLeavesIt() {
        CRMActivity home = openHome();
        home.findViewById(R.id.frmCovidCare).performClick();
        // The intent the banner starts is taken and used to build the activity, so any extras it
        // carries reach the new screen.
        Intent opened = nextStarted();
        assertEquals(CovidCareActivity.class.getName(), opened.getComponent().getClassName());

        CovidCareActivity activity = Robolectric.buildActivity(CovidCareActivity.class, opened).setup().get();
        assertEquals("https://covidrelief.glideapp.io/", shadowOf(activity.webView).getLastLoadedUrl());
        // The toolbar's back icon is expected to finish the activity directly.
        activity.findViewById(R.id.ivBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
