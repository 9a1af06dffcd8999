package app.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import java.util.ArrayList;
import java.util.List;

import app.listener.item.OnItemClickListener;
import app.staff.db.StaffEntity;

/**
 * Rows of the staff search: the staff stored in the local cache, or after addAll the ones that
 * match the search text. A tap on a row is passed to the listener with its position.
 */
public class StaffSearchAdapter extends RecyclerView.Adapter<StaffSearchAdapter.SearchHolder> {
    public final Context context;
    public final List<StaffEntity> items;
    public final FragmentManager fragmentManager;
    public final OnItemClickListener listener;

    public StaffSearchAdapter(Context context, List<StaffEntity> items, FragmentManager fragmentManager, OnItemClickListener listener) {
        this.context = context;
        this.items = new ArrayList<>(items);
        this.fragmentManager = fragmentManager;
        this.listener = listener;
    }

    /** Shows these staff in place of the rows shown so far. */
    public void addAll(List<StaffEntity> staff) {
        items.clear();
        items.addAll(staff);
        notifyDataSetChanged();
    }

    @Override
    public SearchHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SearchHolder(LayoutInflater.from(context).inflate(R.layout.staff_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SearchHolder holder, int position) {
        StaffEntity staff = items.get(position);
        holder.name.setText(staff.firstName + " " + staff.lastName);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class SearchHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView name;

        public SearchHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.staffName);
            itemView.findViewById(R.id.staffLayout).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
