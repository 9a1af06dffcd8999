/*
 * Binds a fixed array of category names to a RecyclerView. Each row is inflated from
 * fragment_home_row and wrapped in a MemberViewHolder that holds the listener. Binding sets the
 * row's name and makes the holder the click handler of the row's item layout. The item count is
 * the array length.
 */
package app.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.member.MemberViewHolder;

/**
 * The "Click To Order" grid (HomeBannerFragment): one cell per category title; a tap reports the
 * cell's position to the listener.
 */
public class HomeCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Context context;
    public String[] categories;
    public OnItemClickListener listener;

    public HomeCategoryAdapter(Context context, String[] categories, OnItemClickListener listener) {
        this.context = context;
        this.categories = categories;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_home_row, parent, false);
        return new MemberViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates MemberViewHolder.
        MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
        TextView name = memberViewHolder.itemView.findViewById(R.id.mTextViewCategoryName);
        name.setText(categories[position]);
        // The listener goes on the inner item layout, not on the whole row. A recycled holder sets
        // itself again here on every bind.
        memberViewHolder.itemView.findViewById(R.id.mLinearLayoutHomeItem).setOnClickListener(memberViewHolder);
    }

    @Override
    public int getItemCount() {
        // categories must not be null; an empty array gives an empty grid.
        return categories.length;
    }
}
