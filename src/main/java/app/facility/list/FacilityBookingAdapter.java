/*
 * Lists facility bookings in a RecyclerView and sends taps on a row to a booking detail screen.
 * onBindViewHolder fills six text views from the FacilityBooking at that position and tags the
 * row's main layout with the position. BookingClickListener later reads that tag, together with
 * this adapter's public bookings, context and source fields, to pick and start the detail
 * activity. The source string is never changed here; it is only passed along for that choice.
 */
package app.facility.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.Facilitylist.FacilityBooking;
import com.lockated.android.R;

import app.ui.misc.AppUtils;

import java.util.ArrayList;

public class FacilityBookingAdapter extends RecyclerView.Adapter  {

public ArrayList<FacilityBooking> bookings;
public Context context;
/**
 * Caller-supplied origin of the list. BookingClickListener compares it with "user_role" and
 * forwards it as the "from" extra.
 */
public String source;

public FacilityBookingAdapter(final Context context, final String source, final ArrayList<FacilityBooking> bookings) {
        this.bookings = bookings;
        this.context = context;
        this.source = source;
        }

@Override
public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int i) {
final View view = LayoutInflater.from(context)
        .inflate(R.layout.facility_list_child, viewGroup, false);
        return new FacilityBookingAdapter.BookingViewHolder(view);
        }

@Override
public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
final BookingViewHolder bookingViewHolder = (BookingViewHolder) holder;
        // Appending to an empty StringBuilder turns each field into text. A null object field
        // would appear as the word "null" rather than throwing.
        bookingViewHolder.idText.setText(new StringBuilder("").append(bookings.get(position)
        .getId())
        .toString());
        bookingViewHolder.titleText.setText(new StringBuilder("").append(bookings.get(position)
        .getFacilityName())
        .toString());
        bookingViewHolder.dateText.setText(
        new StringBuilder("").append(AppUtils.formatDateDashShort(bookings.get(position)
        .getStartdate()))
        .toString());
        // String concatenation puts the rupees_symbol resource text, one space, then
        // getAmountFull's value. For example, a resource text R and an amount 500 give "R 500".
        bookingViewHolder.amountText.setText(context.getResources()
        .getString(R.string.rupees_symbol) + " " + bookings.get(position)
        .getAmountFull());
        bookingViewHolder.scheduleText.setText(new StringBuilder("").append(bookings.get(position)
        .getShowSchedule())
        .toString());
        bookingViewHolder.statusText.setText(new StringBuilder("").append(bookings.get(position)
        .getCurrentStatus())
        .toString());
        // BookingClickListener casts this tag back to an Integer to find the booking. A new
        // listener is made on every bind, and each one shares this adapter.
        bookingViewHolder.mainLayout.setTag(position);
        bookingViewHolder.mainLayout.setOnClickListener(new BookingClickListener(this));
        }

@Override
public int getItemCount() {
        return bookings.size();
        }

/**
 * View type and item id are both the position, so each row index has its own view type, and ids
 * change when items move.
 */
@Override
public int getItemViewType(final int position) {
        return position;
        }

@Override
public long getItemId(final int position) {
        return position;
        }

/**
 * Caches the views of facility_list_child; mainLayout is the container that receives the click
 * listener.
 */
public class BookingViewHolder extends RecyclerView.ViewHolder {

    public TextView idText;
    public TextView titleText;
    public TextView dateText;
    public TextView scheduleText;
    public TextView amountText;
    public TextView statusText;
    public LinearLayout mainLayout;

    public BookingViewHolder(final View itemView) {
        super(itemView);
        mainLayout = itemView.findViewById(R.id.layoutMain);
        idText = itemView.findViewById(R.id.txtFacilityId);
        titleText = itemView.findViewById(R.id.txtFacilityTitle);
        dateText = itemView.findViewById(R.id.txtFacilityCreatedAt);
        amountText = itemView.findViewById(R.id.txtFacilityAmount);
        scheduleText = itemView.findViewById(R.id.txtFacilityScheduleSlot);
        statusText = itemView.findViewById(R.id.txtFacilityStatus);
    }

}
}
