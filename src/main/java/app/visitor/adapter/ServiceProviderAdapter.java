/*
 * Shows delivery service providers as selectable tiles, each with an icon and a name. A tile is
 * drawn as selected when its bound position equals selectedPosition. Nothing in the adapter
 * changes that field, so a new selection takes effect only after the caller updates it and rebinds
 * the affected rows. Taps on a tile go to the shared listener with the tile's adapter position.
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

import com.android.lockated.model.expectedVisitor.ServiceProviders.DeliveryServiceProvider;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;

/**
 * The type Service provider adapter.
 */
public class ServiceProviderAdapter extends RecyclerView.Adapter {

    public Context context;

    /**
     * Held by reference, not copied; getItemCount and every bind read it directly.
     */
    public ArrayList<DeliveryServiceProvider> providers;
    public OnItemClickListener clickListener;
    /**
     * The Selected position.
     */
    public int selectedPosition = -1;


    /**
     * Instantiates a new Service provider adapter.
     *
     * @param context       the context
     * @param clickListener the click listener
     * @param providers     the providers
     */
    public ServiceProviderAdapter(Context context, OnItemClickListener clickListener, ArrayList<DeliveryServiceProvider> providers) {
        this.context = context;
        this.clickListener = clickListener;
        this.providers = providers;
    }

    @Override
    public int getItemCount() {
        return providers.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        ServiceProviderHolder holder = (ServiceProviderHolder) holder1;

        // Only a non-null, non-empty icon URL is loaded. Otherwise the loading drawable is set
        // directly, so a recycled tile never keeps the icon of the provider it showed before.
        if (providers.get(position).getIconUrl() != null && !providers.get(position).getIconUrl().equals("")) {
            // ALL caches both the downloaded and the resized image on disk, centerInside scales
            // the icon to fit without cropping, and HIGH priority asks Glide to fetch these icons
            // ahead of lower-priority loads.
            RequestOptions options = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.loading);
            options = options.centerInside();
            options = options.priority(Priority.HIGH);
            Glide.with(context).load(providers.get(position).getIconUrl()).apply(options).into(holder.categoryImage);
        } else {
            holder.categoryImage.setImageResource(R.drawable.loading);
        }

        // With the default -1 no position matches, so nothing is highlighted until a selection is
        // set. Both branches set the background and the tick, because a recycled holder may still
        // show the other state.
        if (selectedPosition == position) {
            holder.categoryCard.setBackground(context.getResources().getDrawable(R.drawable.border_fine_edittext_layout));
            holder.selectedImage.setVisibility(View.VISIBLE);
        } else {
            holder.selectedImage.setVisibility(View.GONE);
            holder.categoryCard.setBackground(context.getResources().getDrawable(R.drawable.border));
        }
        holder.categoryName.setText(providers.get(position).getName());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_provider_child, parent, false);
        return new ServiceProviderHolder(view, clickListener);
    }

    public class ServiceProviderHolder extends RecyclerView.ViewHolder {

        public CardView categoryCard;
        public ImageView categoryImage;
        public ImageView selectedImage;
        public TextView categoryName;

        public OnItemClickListener clickListener;

        /**
         * Instantiates a new Service provider holder.
         *
         * @param itemView      the item view
         * @param clickListener the click listener
         */
        public ServiceProviderHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);

            this.clickListener = clickListener;
            categoryCard = itemView.findViewById(R.id.mImageServiceCategory);
            categoryImage = itemView.findViewById(R.id.mCategoryImage);
            categoryName = itemView.findViewById(R.id.mTxtImageCategoryName);
            selectedImage = itemView.findViewById(R.id.selectedImageCategory);

            categoryCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time; a tile whose row is being removed reports
                    // -1.
                    ServiceProviderHolder.this.clickListener.onItemClick(v, getAdapterPosition());
                }
            });
        }
    }
}
