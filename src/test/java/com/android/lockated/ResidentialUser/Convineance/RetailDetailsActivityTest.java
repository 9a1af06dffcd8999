/*
 * Checks that the business-details screen shows a vendor passed in the intent and dials its number
 * from the call button. The vendor is built with Gson, and two fields are set directly. CALL_PHONE
 * is granted before the activity is created, and the test then checks the title, the shown mobile
 * number and the resulting ACTION_CALL intent.
 */
package com.android.lockated.ResidentialUser.Convineance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.google.gson.Gson;
import com.lockated.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.vendor.model.VendorData;

@RunWith(RobolectricTestRunner.class)
public class RetailDetailsActivityTest {

    @Test
    public void theBusinessIsShownAndCalled() {
        VendorData vendor = new Gson().fromJson("{\"company_name\":\"Fresh Mart\",\"mobile\":\"9800011122\",\"gallery_images\":[]}", VendorData.class);
        // These fields are set directly, so the title and gallery do not depend on how Gson maps
        // the JSON keys onto VendorData.
        vendor.companyName = "Fresh Mart";
        vendor.galleryImages = new java.util.ArrayList<>();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RetailDetailsActivity.class).putExtra("BuisinesDirectoryList", vendor);
        // ACTION_CALL needs CALL_PHONE, so granting it first lets the click start the call intent
        // that is asserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        RetailDetailsActivity activity = Robolectric.buildActivity(RetailDetailsActivity.class, intent).setup().get();

        assertEquals("Fresh Mart", activity.getSupportActionBar().getTitle());
        assertEquals("9800011122", activity.mobileTextView.getText().toString());
        activity.findViewById(R.id.callByRtails).performClick();
        // The call intent's data must be a tel: URI built from the shown mobile number.
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9800011122", call.getData().toString());
    }
}
