/*
 * Opens the detail screen for a tapped booking row. The row index comes from the clicked view's
 * tag, and the bookings, context and source string come from the shared FacilityBookingAdapter.
 * Both screens receive the booking as the "data" extra and the source as the "from" extra.
 */
package app.facility.list;

import android.content.Intent;
import android.view.View;

import com.android.lockated.Admin.Facility.activity.AdminFacilityBookedDetailActivity;
import com.android.lockated.ResidentialUser.Facility.activity.FacilityBookedDetailActivity;

import app.ui.misc.AppUtils;

public class BookingClickListener implements View.OnClickListener {

public final FacilityBookingAdapter adapter;

public BookingClickListener(final FacilityBookingAdapter adapter) {
        this.adapter = adapter;
        }

@Override
public void onClick(final View view) {
final int position = (Integer) view.getTag();
        AppUtils.log(new StringBuilder(""),adapter.source,"from");
        // equals is called on source, so the adapter must be built with a non-null source. Exactly
        // "user_role" opens the resident detail activity, and any other value opens the admin one.
        if(adapter.source.equals("user_role")) {
final Intent intent = new Intent(adapter.context, FacilityBookedDetailActivity.class);
        intent.putExtra("data", adapter.bookings.get(position));
        intent.putExtra("from", adapter.source);
        adapter.context.startActivity(intent);
        }
        else{
final Intent intent_ = new Intent(adapter.context, AdminFacilityBookedDetailActivity.class);
        intent_.putExtra("data", adapter.bookings.get(position));
        intent_.putExtra("from", adapter.source);
        adapter.context.startActivity(intent_);
        }
        }
        }
