/*
 * Handles taps on a whole facility card. The Integer tag on the view gives the row index, and that
 * FacilitySetup from FacilityListAdapter is sent as "data" to FacilityListDetailActivity, the same
 * screen the detail-text listener opens.
 */
package app.facility.list;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.Facility.activity.FacilityListDetailActivity;

public class FacilityLayoutClickListener implements View.OnClickListener {

public final FacilityListAdapter adapter;

public FacilityLayoutClickListener(final FacilityListAdapter adapter) {
        this.adapter = adapter;
        }

@Override
public void onClick(final View view) {
final int position = (Integer) view.getTag();
final Intent intent = new Intent(adapter.context, FacilityListDetailActivity.class);
        intent.putExtra("data", adapter.facilities.get(position));
        adapter.context.startActivity(intent);
        }
        }
