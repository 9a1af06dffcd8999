/*
 * Feeds a RecyclerView the StaffWorking entries of the given list, showing each one's society
 * staff name and work type in rows inflated from staff_list_item. A tap on a row's staffLayout
 * view goes to the listener with the holder's adapter position at tap time. The list is read in
 * place, so the caller keeps ownership and must notify the adapter of changes.
 */
package app.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Staff.StaffWorking;
import com.android.lockated.model.Staff.SocietyStaff.SocietyStaffs;
import com.lockated.android.R;

import java.util.List;

import app.listener.item.OnItemClickListener;

/**
 * One row per staff member working on the user's flat: name and work type. A tap on the row is
 * passed to the listener with the row's position.
 */
public class StaffListAdapter extends RecyclerView.Adapter<StaffListAdapter.StaffHolder> {
    public final Context context;
    public final List<StaffWorking> items;
    public final FragmentManager fragmentManager;
    public final OnItemClickListener listener;

    public StaffListAdapter(Context context, List<StaffWorking> items, FragmentManager fragmentManager, OnItemClickListener listener) {
        this.context = context;
        this.items = items;
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    @Override
    public StaffHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StaffHolder(LayoutInflater.from(context).inflate(R.layout.staff_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StaffHolder holder, int position) {
        // An entry may carry no society staff; then both texts are set to empty, because a
        // recycled holder would otherwise keep the previous row's name and work type.
        SocietyStaffs staff = items.get(position).getSocietyStaff();
        if (staff != null) {
            // First and last name are joined by one space: "A" and "B" give "A B".
            holder.name.setText(staff.getFirstName() + " " + staff.getLastName());
            holder.workType.setText(staff.getWorkType());
        } else {
            holder.name.setText("");
            holder.workType.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Inner rather than static, so onClick can reach the adapter's listener field.
     */
    public class StaffHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name, workType;

        public StaffHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.staffName);
            workType = itemView.findViewById(R.id.staffWorkType);
            itemView.findViewById(R.id.staffLayout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at tap time, so it follows inserts and removals made
            // after binding; it is NO_POSITION (-1) while the data has changed and no new layout
            // has run.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
