package com.android.lockated.ResidentialUser.Facility.activity;

import android.os.Bundle;
import android.view.View;

import com.android.lockated.Admin.Facility.activity.AdminFacilityBookedDetailActivity;

/**
 * A resident's own booking, opened from the bookings list ("data", "from") or from a
 * notification ("facility_id"). It is the booking detail screen without the admin's status
 * update, and back returns to the screen that opened it.
 */
public class FacilityBookedDetailActivity extends AdminFacilityBookedDetailActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editImage.setVisibility(View.GONE);
    }

    @Override
    public void onResponse(Object response) {
        super.onResponse(response);
        editImage.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
