package app.facility.setup;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lockated.ResidentialUser.Facility.activity.CreateFacilityActivity;
import com.android.lockated.model.facility.FacilitySetup.FacilityCharge;
import com.lockated.android.R;

/**
 * Raises the child count of the charge row whose tag equals the clicked button's tag, then
 * refreshes the charge and total.
 */
public class ChildCountIncrementListener implements View.OnClickListener {
public final CreateFacilityActivity activity;
public final FacilityCharge charge;

public ChildCountIncrementListener(final CreateFacilityActivity activity, final FacilityCharge charge) {
        this.activity = activity;
        this.charge = charge;
        }

@Override
public void onClick(final View v) {
        // Button and row tags must be integer text, or parseInt throws.
        int currentTag = Integer.parseInt(v.getTag().toString());
        if (activity.chargeContainer.getChildCount() > 0) {
        for (int i = 0; i < activity.chargeContainer.getChildCount(); i++) {
final View view = activity.chargeContainer.getChildAt(i);
        if (view instanceof LinearLayout) {
final int tag = Integer.parseInt(view.getTag().toString());
        if (tag == currentTag) {
final LinearLayout linearLayout = (LinearLayout) view.findViewWithTag(currentTag);
final TextView childCountTextView = linearLayout.findViewById(R.id.childCount);
        // No upper bound: each click adds one, e.g. 0 becomes 1.
        if (childCountTextView.getText() != null) {
final int childCount = Integer.parseInt(childCountTextView.getText()
        .toString()) + 1;
        // Tags outside 1 to 4 change only the text and totals.
        if (currentTag == 1) {
        activity.childCount1 = childCount;
        } else if (currentTag == 2) {
        activity.childCount2 = childCount;
        } else if (currentTag == 3) {
        activity.childCount3 = childCount;
        } else if (currentTag == 4) {
        activity.childCount4 = childCount;
        }

        // totalGuests grows in step with the row count.
        ++activity.totalGuests;

        childCountTextView.setText("" + childCount);
        activity.updateChildCharge(charge);
        CreateFacilityActivity.recalculateTotal(activity);
        }
        }
        }
        }
        }
        }
        }
