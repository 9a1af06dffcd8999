/*
 * Raises the child count of one attendee category. The clicked button's integer tag locates the
 * matching row in memberContainer. Its childCount text is parsed, increased by one and shown. Tags
 * 1 to 4 copy the new value into that category's child field on the activity. memberCount is
 * incremented, then updateChildTotal and updatePaymentTotal recompute the charges from the new
 * counts.
 */
package app.facility.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilityCharge;
import com.lockated.android.R;

public class ChildCountIncrementListener implements View.OnClickListener {
public final CreateFacilityActivity activity;
public final FacilityCharge charge;

public ChildCountIncrementListener(final CreateFacilityActivity activity, final FacilityCharge charge) {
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
// findViewWithTag matches with equals against the Integer tag, so the row must hold an Integer tag
// for the lookup to succeed.
final LinearLayout linearLayout = (LinearLayout) view.findViewWithTag(currentTag);
final TextView childCountTextView = linearLayout.findViewById(R.id.childCount);
        // There is no upper bound, so "1" becomes 2 and memberCount grows by one. An empty or
        // non-numeric count text throws NumberFormatException.
        if (childCountTextView.getText() != null) {
final int childCount = Integer.parseInt(childCountTextView.getText()
        .toString()) + 1;
        if (currentTag == 1) {
        activity.childMemberCount = childCount;
        } else if (currentTag == 2) {
        activity.childNonMemberCount = childCount;
        } else if (currentTag == 3) {
        activity.childGuestCount = childCount;
        } else if (currentTag == 4) {
        activity.childTenantCount = childCount;
        }

        ++activity.memberCount;

        childCountTextView.setText("" + childCount);
        activity.updateChildTotal(charge);
        CreateFacilityActivity.updatePaymentTotal(activity);
        }
        }
        }
        }
        }
        }
        }
