/*
 * Raises the adult count of one attendee category on the booking form. The clicked button's
 * integer tag selects the matching LinearLayout in memberContainer. The adultCount text there is
 * parsed, raised by one, and shown again. Tags 1 to 4 each store the new value in their own adult
 * field on the activity. memberCount grows by one, then the adult total and the payment total are
 * recomputed.
 */
package app.facility.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilityCharge;
import com.lockated.android.R;

public class AdultCountIncrementListener implements View.OnClickListener {
public final CreateFacilityActivity activity;
public final FacilityCharge charge;

public AdultCountIncrementListener(final CreateFacilityActivity activity, final FacilityCharge charge) {
        this.activity = activity;
        this.charge = charge;
        }

@Override
public void onClick(final View v) {
        int currentTag = Integer.parseInt(v.getTag().toString());
        if (activity.memberContainer.getChildCount() > 0) {
        for (int i = 0; i < activity.memberContainer.getChildCount(); i++) {
final View view = activity.memberContainer.getChildAt(i);
        if (view instanceof LinearLayout) {
final int tag = Integer.parseInt(view.getTag().toString());
        if (tag == currentTag) {
// findViewWithTag compares the boxed Integer with equals. The row or one of its children must
// carry an Integer tag, not a String such as "1", or this returns null.
final LinearLayout linearLayout = (LinearLayout) view.findViewWithTag(currentTag);
final TextView adultCountTextView = linearLayout.findViewById(R.id.adultCount);
        // There is no upper limit, so "2" becomes 3 and memberCount rises by one. Count text that
        // does not parse as an integer throws NumberFormatException.
        if (adultCountTextView.getText() != null) {
final int adultCount = Integer.parseInt(adultCountTextView.getText()
        .toString()) + 1;
        if (currentTag == 1) {
        activity.adultMemberCount = adultCount;
        } else if (currentTag == 2) {
        activity.adultNonMemberCount = adultCount;
        } else if (currentTag == 3) {
        activity.adultGuestCount = adultCount;
        } else if (currentTag == 4) {
        activity.adultTenantCount = adultCount;
        }

        ++activity.memberCount;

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
