/*
 * Binds VehicleInout records to rows of the vehicle_in_out_child layout, showing the provider
 * name, a visit time, the provider icon and the vehicle number. Each bind sets every one of these
 * views from the current record. When a value is missing, the text is cleared, the image is
 * cleared or the view is hidden, so nothing carries over from the row a recycled holder showed
 * before.
 */
package app.visitor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.expectedVisitor.VehicalInOut.VehicleInout;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class VehicleInOutAdapter extends RecyclerView.Adapter {
    public Context context;
    public OnItemClickListener presenter;
    public ArrayList<VehicleInout> vehicles;

    /**
     * The list is kept by reference, so the caller must notify the adapter after changing it.
     */
    public VehicleInOutAdapter(Context context, OnItemClickListener presenter, ArrayList<VehicleInout> gatekeeperVehicleList) {
        this.context = context;
        this.presenter = presenter;
        this.vehicles = gatekeeperVehicleList;
    }

    @Override
    public int getItemCount() {
        return vehicles.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = AppUtils.inflate(viewGroup,R.layout.vehical_in_out_child ,viewGroup, false);
        return new VehicleViewHolder(view, presenter);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VehicleViewHolder holder = (VehicleViewHolder) viewHolder;
        if (!vehicles.isEmpty()) {
            VehicleInout vehicleInOut = vehicles.get(i);
            // A null provider hides the name view. A non-null provider shows it again.
            if (vehicleInOut.getDeliveryServiceProvider() != null) {
                holder.visitorNameText.setVisibility(View.VISIBLE);
                holder.visitorNameText.setText(vehicleInOut.getDeliveryServiceProvider());
            } else {
                holder.visitorNameText.setVisibility(View.GONE);
            }
            // The in time wins when it is non-empty. Otherwise the expected time is used, and if
            // both are absent the date text is cleared.
            if (vehicleInOut.getInTime()!=null && !vehicleInOut.getInTime().equals("")) {
                String date = AppUtils.formatMonthNameWithTime(vehicleInOut.getInTime());
                holder.visitedDateText.setText(date);
            }else if (vehicleInOut.getExpectedAt()!=null) {
                String date =AppUtils.formatMonthNameWithTime(vehicleInOut.getExpectedAt());
                holder.visitedDateText.setText(date);
            } else {
                holder.visitedDateText.setText("");
            }
            // Without an icon, the holder's image is cleared.
            if (vehicleInOut.getDeliveryServiceProviderIcon() != null) {
                // The icon is loaded resized to 100 by 100 pixels with no placeholder. A null icon
                // clears any pending load and the image on the holder.
                Glide.with(context)
                        .load(vehicleInOut.getDeliveryServiceProviderIcon()).apply(new RequestOptions()
                        .override(100, 100))
                        .into(holder.vehicleImage);
            } else {
                Glide.with(context).clear(holder.vehicleImage);
            }
            if (vehicleInOut.getVehicleNumber() != null) {
                // Example: vehicle number "AB 1234" displays as "Vehicle No : AB 1234". A null
                // number clears the text.
                holder.vehicleNumberText.setText("Vehicle No : "
                        + vehicleInOut.getVehicleNumber());
            } else {
                holder.vehicleNumberText.setText("");
            }
        }
    }

    /**
     * Holds the four views that onBindViewHolder fills. The presenter passed to the constructor is
     * not kept in a field.
     */
    public class VehicleViewHolder extends RecyclerView.ViewHolder {
        public TextView visitorNameText, visitedDateText, vehicleNumberText;
        public ImageView vehicleImage;

        public VehicleViewHolder(View itemView, OnItemClickListener presenter) {
            super(itemView);
            visitorNameText = itemView.findViewById(R.id.mVisitorName);
            visitedDateText = itemView.findViewById(R.id.mVisitedDate);
            vehicleImage = itemView.findViewById(R.id.mImageViewVehical);
            vehicleNumberText = itemView.findViewById(R.id.mVisitorVehicaNo);
        }
    }
}
