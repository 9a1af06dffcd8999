/*
 * Feeds a RecyclerView one row per Flat of the given list, each showing the flat's block and flat
 * numbers joined by a dash. The adapter reads the caller's list in place, so getItemCount and
 * onBindViewHolder see its current size and order; a change to that list shows once the adapter is
 * notified.
 */
package app.staff.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.Staff.Flat;
import com.lockated.android.R;

import java.util.List;

import app.listener.item.OnItemClickListener;

/**
 * The flats a staff member is associated with, one "block-flat" row each.
 */
public class FlatListAdapter extends RecyclerView.Adapter<FlatListAdapter.FlatHolder> {
    public final Context context;
    public final OnItemClickListener listener;
    public final List<Flat> flats;
    public final FragmentManager fragmentManager;

    public FlatListAdapter(Context context, OnItemClickListener listener, List<Flat> flats, FragmentManager fragmentManager) {
        this.context = context;
        this.listener = listener;
        this.flats = flats;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public FlatHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView itself adds the row view to its parent.
        return new FlatHolder(LayoutInflater.from(context).inflate(R.layout.staff_flat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(FlatHolder holder, int position) {
        Flat flat = flats.get(position);
        // Block "A" and flat "101" give the row text "A-101".
        holder.flat.setText(flat.getBlockNo() + "-" + flat.getFlatNo());
    }

    @Override
    public int getItemCount() {
        return flats.size();
    }

    /**
     * Static holder that finds the row's TextView once per inflated row, so binding doesn't search
     * the view tree again.
     */
    public static class FlatHolder extends RecyclerView.ViewHolder {
        public final TextView flat;

        public FlatHolder(android.view.View itemView) {
            super(itemView);
            flat = itemView.findViewById(R.id.flatName);
        }
    }
}
