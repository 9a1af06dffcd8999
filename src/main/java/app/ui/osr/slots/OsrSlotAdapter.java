/*
 * Binds a list of OSR schedule slots to clickable rows, each showing a start-to-end time range,
 * and keeps one row highlighted. Each bound row gets a SlotItemClickListener. That listener
 * reports the click to the given OnItemClickListener and updates selectedPosition.
 * onBindViewHolder then marks only the row at that position as selected. The list is held by
 * reference, so changes made by its owner appear after a notify call.
 */
package app.ui.osr.slots;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.OSR.AppointmentSlot.OsrSchedule;
import com.lockated.android.R;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;

public class OsrSlotAdapter extends RecyclerView.Adapter {
    public OnItemClickListener listener;
    public ArrayList<OsrSchedule> schedules;
    /**
     * -1 means no row is highlighted; a new adapter starts with none.
     */
    public int selectedPosition = -1;
    public OsrSlotAdapter(ArrayList<OsrSchedule> schedules, OnItemClickListener listener, Context context) {
        this.schedules = schedules;
        this.listener = listener;
        new SparseBooleanArray();
    }

    public class SlotViewHolder extends RecyclerView.ViewHolder {
        // Enclosing adapter, reached by SlotItemClickListener
        public final OsrSlotAdapter adapter = OsrSlotAdapter.this;
        public TextView timeView;
        public LinearLayout slotLayout;

        public SlotViewHolder(View view) {
            super(view);

            timeView = view.findViewById(R.id.txtSlotTime);
            slotLayout = view.findViewById(R.id.linearLayoutSlot);
        }
    }

    public int getItemCount() {
        return schedules.size();
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SlotViewHolder viewHolder = (SlotViewHolder) holder;
        OsrSchedule mSchedule = schedules.get(position);

        // Hour and minute are joined with a colon as given, so values 9, 30, 10 and 0 show as
        // "9:30 To 10:0".
        String startTime = mSchedule.getStartHour() + ":" + mSchedule.getStartMinute();
        String endTime = mSchedule.getEndHour() + ":" + mSchedule.getEndMinute();

        viewHolder.timeView.setText(startTime + " To " + endTime);
        viewHolder.slotLayout.setTag(position);
        viewHolder.slotLayout.setOnClickListener(new SlotItemClickListener(viewHolder, position));
        // Selection is set both ways on every bind, because a recycled row would otherwise keep an
        // old highlight.
        if (position == this.selectedPosition) {
            viewHolder.slotLayout.setSelected(true);
        } else {
            viewHolder.slotLayout.setSelected(false);
        }
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        View mView = AppUtils.inflate(parent, R.layout.osr_appointment_slot_child, parent, false);

        return new SlotViewHolder(mView);
    }
}
