/*
 * Opens FacilityListDetailActivity for the facility whose index is stored as an Integer tag on the
 * clicked view. It passes that FacilitySetup from FacilityListAdapter's list as the "data" extra
 * and starts the activity from the adapter's context.
 */
package app.facility.list;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.Facility.activity.FacilityListDetailActivity;

public class FacilityDetailClickListener implements View.OnClickListener {

public final FacilityListAdapter adapter;

public FacilityDetailClickListener(final FacilityListAdapter adapter) {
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
