/*
 * Shows a booking confirmation screen. onCreate reads the booked facility record from the
 * launching intent's "data" extra, then showBookingDetails binds the title, the message and the
 * back-to-home button. That button and the toolbar home item both go through onBackPressed. It
 * opens MySocietyActivity on its "My Club" module with FLAG_ACTIVITY_CLEAR_TOP, so an instance
 * already in the task is brought forward and the screens above it are closed.
 */
package com.android.lockated.ResidentialUser.Facility.activity;

import com.android.lockated.Home.activity.MySocietyActivity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.android.lockated.model.facility.facilitybookresponse.BookedResponse;
import com.lockated.android.R;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsTracker;
import app.ui.misc.AppUtils;

import org.json.JSONObject;

public class FacilityThankActivity extends AppCompatActivity implements View.OnClickListener {


    public BookedResponse bookedResponse;
    public JSONObject bookingJson;

    public TextView backToHomeButton, messageView;
    public TextView titleView;

    /**
     * Must run after setContentView and after bookedResponse is set, because it looks up the views
     * and reads the booking's start date and schedule.
     */
    public final void showBookingDetails() {

        messageView = findViewById(R.id.getBookingMessage);
        titleView = findViewById(R.id.getBookingTitle);
        backToHomeButton = findViewById(R.id.backtohome);
        backToHomeButton.setOnClickListener(this);
        titleView.setText("Thank You For Booking !");

        // The start date goes through AppUtils.normalizeDate; the schedule string follows " at "
        // as received.
        messageView.setText(new StringBuilder().append("Your booking has been confirmed for \n").append(AppUtils.normalizeDate(bookedResponse.getStartdate())).append(" at ").append(bookedResponse.getShowSchedule()).toString());
    }

    public void onBackPressed() {
        Intent intent = new Intent(this, MySocietyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("moduleName", "My Club");
        intent.putExtra("crmItemPosition_child", 1);
        startActivity(intent);
    }

    public void onClick(View view) {
        onBackPressed();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_facility_thank);
        if (getIntent().getExtras() != null) {
            // The booking arrives as a Parcelable under the "data" key; its id is only logged.
            this.bookedResponse = (BookedResponse) getIntent().getExtras().getParcelable("data");
            Log.e("id", new StringBuilder().append(bookedResponse.getId()).toString());
            this.bookingJson = new JSONObject();
        }
        showBookingDetails();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() != android.R.id.home) {
            return super.onOptionsItemSelected(menuItem);
        }
        onBackPressed();
        return true;
    }

    public void onResume() {
        super.onResume();
        AnalyticsTracker.trackScreen("Invoice Result View");
    }
}
