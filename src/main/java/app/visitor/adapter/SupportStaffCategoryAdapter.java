/*
 * Lists support staff categories as tiles with an icon and a name, marking at most one of them as
 * selected. Selection is read from selectedPosition, which starts at -1 and is never written here,
 * so changing it and rebinding is up to the code that owns the adapter. Each tile's card forwards
 * taps to the listener passed in, along with the tile's current adapter position, and every holder
 * shares that one listener instance.
 */
package app.visitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.expectedVisitor.VisitorSupportCategory.SupportStaffCategory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;

/**
 * The type Support staff category adapter.
 */
public class SupportStaffCategoryAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * The list passed to the constructor is kept as is; changing it without notifying the adapter
     * leaves the shown tiles out of step.
     */
    public ArrayList<SupportStaffCategory> categories;
    public OnItemClickListener clickListener;

    /**
     * The Selected position.
     */
    public int selectedPosition = -1;


    /**
     * Instantiates a new Support staff category adapter.
     *
     * @param context       the context
     * @param clickListener the click listener
     * @param categories    the categories
     */
    public SupportStaffCategoryAdapter(Context context, OnItemClickListener clickListener, ArrayList<SupportStaffCategory> categories) {
        this.context = context;
        this.clickListener = clickListener;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder only builds SupportStaffCategoryHolder.
        SupportStaffCategoryHolder holder = (SupportStaffCategoryHolder) holder1;

        // An icon is fetched only when the URL is non-null and non-empty; otherwise the loading
        // drawable replaces any icon left on a recycled tile.
        if (categories.get(position).getIconUrl() != null && !categories.get(position).getIconUrl().equals("")) {
            // Icons are cached on disk in both original and resized form, fitted inside the view
            // without cropping, and requested at high priority.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading);
            options = options.centerInside();
            options = options.priority(Priority.HIGH);
            Glide.with(context).load(categories.get(position).getIconUrl()).apply(options).into(holder.categoryImage);
        } else {
            holder.categoryImage.setImageResource(R.drawable.loading);
        }

        // Example: with selectedPosition 2, only the tile bound at position 2 gets the fine border
        // and the tick. Every other tile is reset to the plain border with the tick hidden, which
        // also clears a tile that was selected before recycling.
        if (selectedPosition == position) {
            holder.categoryCard.setBackground(context.getResources().getDrawable(R.drawable.border_fine_edittext_layout));
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
            holder.categoryCard.setBackground(context.getResources().getDrawable(R.drawable.border));
        }
        holder.categoryName.setText(categories.get(position).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching, so the parent supplies layout params and RecyclerView adds
        // the tile itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.support_staff_category_child, parent, false);
        return new SupportStaffCategoryHolder(view, clickListener);
    }

    public class SupportStaffCategoryHolder extends RecyclerView.ViewHolder {

        public CardView categoryCard;
        public ImageView categoryImage;
        public ImageView selectedImage;
        public TextView categoryName;

        public OnItemClickListener clickListener;

        /**
         * Instantiates a new Support staff category holder.
         *
         * @param itemView      the item view
         * @param clickListener the click listener
         */
        public SupportStaffCategoryHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);

            this.clickListener = clickListener;
            categoryCard = itemView.findViewById(R.id.mImageHelpdeskCategory);
            categoryImage = itemView.findViewById(R.id.mCategoryImage);
            categoryName = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedImage = itemView.findViewById(R.id.selectedImageCategory);

            categoryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition is read when the tap happens, so the listener gets the
                    // tile's current index, or -1 if its row is being removed.
                    SupportStaffCategoryHolder.this.clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
