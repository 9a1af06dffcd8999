/*
 * Shows time slots as tappable cells and tracks a single selected position. requestableSlots is
 * used for both the count and binding when it is non-null, otherwise slots is used, and each cell
 * shows the slot's getAmpm text. A tap first reports the view and the bound position to the
 * OnItemClickListener. It then records the holder's adapter position as selectedPosition and
 * rebinds every row, so the selected state moves to that cell.
 */
package app.facility.list;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.facility.FacilitySlot.Slot;
import com.android.lockated.model.facility.RequestedFacilitySlots.RequestableSlot;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import app.listener.item.OnItemClickListener;

import java.util.ArrayList;

public class SlotAdapter extends RecyclerView.Adapter  {

  public ArrayList<RequestableSlot> requestableSlots;
  public ArrayList<Slot> slots;
  public OnItemClickListener listener;

  public int selectedPosition;

  public SlotAdapter(ArrayList<RequestableSlot> requestableSlots, ArrayList<Slot> slots,
      OnItemClickListener listener, Context context) {

    this.requestableSlots = requestableSlots;
    this.slots = slots;
    this.listener = listener;
    new SparseBooleanArray();
    // -1 matches no position, so no cell is selected until the first tap.
    selectedPosition = -1;
  }

  @Override
  public int getItemCount() {
    // When requestableSlots is null, slots must be non-null, or size throws.
    return requestableSlots != null ? requestableSlots.size() : slots.size();
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

    SlotViewHolder slotViewHolder = (SlotViewHolder) holder;
    if (requestableSlots != null) {
      slotViewHolder.bind(requestableSlots.get(position), null, position);
    } else {
      slotViewHolder.bind(null, slots.get(position), position);
    }
    // After a tap on the third cell, selectedPosition is 2, and on rebind only that cell's layout
    // gets setSelected(true).
    slotViewHolder.slotLayout.setSelected(position == selectedPosition);
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view =
        AppUtils.inflate(parent, R.layout.osr_appointment_slot_child, parent, false);

    return new SlotViewHolder(view);
  }

  public class SlotViewHolder extends RecyclerView.ViewHolder {

    public TextView timeText;
    public LinearLayout slotLayout;

    public SlotViewHolder(View itemView) {
      super(itemView);
      timeText = (TextView) itemView.findViewById(R.id.txtSlotTime);
      slotLayout = (LinearLayout) itemView.findViewById(R.id.linearLayoutSlot);
    }

    /**
     * Exactly one argument is expected to be non-null. If both are null, slot.getAmpm throws.
     */
    public void bind(RequestableSlot requestableSlot, Slot slot, final int position) {
      if (requestableSlot != null) {
        timeText.setText(requestableSlot.getAmpm());
      } else {
        timeText.setText(slot.getAmpm());
      }
      slotLayout.setTag(position);
      slotLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          // The listener gets the position captured at bind time, while selectedPosition uses
          // getAdapterPosition at click time. notifyDataSetChanged then rebinds all rows so the
          // selection is redrawn.
          listener.onItemClick(view, position);
          SlotViewHolder.this.outerAdapter().selectedPosition = SlotViewHolder.this.getAdapterPosition();
          SlotAdapter.this.notifyDataSetChanged();
        }
      });
    }

    /**
     * Returns the enclosing adapter so the click handler can write its selectedPosition.
     */
    final SlotAdapter outerAdapter() {
      return SlotAdapter.this;
    }
  }
}
