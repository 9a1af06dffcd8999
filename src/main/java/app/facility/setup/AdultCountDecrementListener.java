/*
 * Lowers the adult count of one attendee category on the facility booking form and refreshes the
 * totals in CreateFacilityActivity. The clicked button's tag picks the LinearLayout in
 * memberContainer with the same tag. The adultCount text in that row is parsed, lowered by one if
 * above zero, and written back and into the activity field for that tag. memberCount drops without
 * going below zero, then updateAdultTotal with this charge and updatePaymentTotal recompute the
 * amounts.
 */
package app.facility.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilityCharge;
import com.lockated.android.R;

public class AdultCountDecrementListener implements View.OnClickListener {
public final CreateFacilityActivity activity;
public final FacilityCharge charge;

public AdultCountDecrementListener(final CreateFacilityActivity activity, final FacilityCharge charge) {
        this.activity = activity;
        this.charge = charge;
        }

@Override
public void onClick(final View v) {
        // Tags must be integer text. Every LinearLayout child's tag is parsed as well, so a
        // missing or non-numeric tag throws.
        int currentTag = Integer.parseInt(v.getTag().toString());
        if (activity.memberContainer.getChildCount() > 0) {
        for (int i = 0; i < activity.memberContainer.getChildCount(); i++) {
final View view = activity.memberContainer.getChildAt(i);
        if (view instanceof LinearLayout) {
final int tag = Integer.parseInt(view.getTag().toString());
        if (tag == currentTag) {
final LinearLayout linearLayout = (LinearLayout) view.findViewWithTag(currentTag);
final TextView adultCountTextView = linearLayout.findViewById(R.id.adultCount);
        // A count of 0 stays 0 and nothing else changes, while 3 becomes 2. A tag outside 1 to 4
        // still updates the text and totals but no per-category field.
        if (adultCountTextView.getText() != null && Integer.parseInt(adultCountTextView.getText()
        .toString()) > 0) {
final int adultCount = Integer.parseInt(adultCountTextView.getText()
        .toString()) - 1;
        if (currentTag == 1) {
        activity.adultMemberCount = adultCount;
        } else if (currentTag == 2) {
        activity.adultNonMemberCount = adultCount;
        } else if (currentTag == 3) {
        activity.adultGuestCount = adultCount;
        } else if (currentTag == 4) {
        activity.adultTenantCount = adultCount;
        }

        if (activity.memberCount > 0) {
        --activity.memberCount;
        }

        adultCountTextView.setText("" + adultCount);
        activity.updateAdultTotal(charge);
        CreateFacilityActivity.updatePaymentTotal(activity);
        }
        }
        }
        }
        }
        }
        }
