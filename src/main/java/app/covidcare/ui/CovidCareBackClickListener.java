package app.covidcare.ui;

import android.view.View;

import com.android.lockated.covid_care.activity.CovidCareActivity;

/**
 * The covid-care page's back arrow: the same as the back key (the page's history first).
 */
public class CovidCareBackClickListener implements View.OnClickListener {
    public final CovidCareActivity activity;

    public CovidCareBackClickListener(CovidCareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
