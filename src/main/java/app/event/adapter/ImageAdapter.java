/*
 * Lists Bitmaps in rows built from the sliding_image_list_new layout, drawing each one with
 * rounded corners through Glide and labelling every row with the same caption. onCreateViewHolder
 * inflates a row and gives it an ImageViewHolder carrying the shared click listener, and
 * onBindViewHolder loads the bitmap at that position and shows the caption and close button. Taps
 * on the close button and on the card both reach one listener with the holder's adapter position,
 * so the listener tells them apart by the view it receives.
 */
package app.event.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ImageAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * A single caption for the whole adapter; every row shows this same text, not a per-bitmap
     * name.
     */
    public String caption;
    public ArrayList<Bitmap> bitmaps;
    /**
     * Handed to every holder this adapter creates; it receives taps from both the close button and
     * the card.
     */
    public OnItemClickListener clickListener;

    public ImageAdapter(Context context, ArrayList<Bitmap> bitmaps, boolean isOpen, String caption, OnItemClickListener clickListener) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.caption = caption;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The cast holds because onCreateViewHolder returns only ImageViewHolder instances.
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        if (bitmaps.size() != 0) {

            // A new options object is built on every bind. The loading drawable and a RoundedCorners(30)
            // transform go into it for this bitmap.
            final RequestManager glide = Glide.with(context);
            Bitmap imageList = bitmaps.get(i);
            // Because of skipMemoryCache(true) and DiskCacheStrategy.NONE, Glide neither keeps the
            // result in its memory cache nor writes it to disk, so each bind loads again from the
            // Bitmap object. The drawable goes in through error(), so it appears when the load
            // fails.
            glide.asDrawable()
                    .load(imageList)
                    .apply(
                            new RequestOptions()
                                    .transform(new RoundedCorners(30))
                                    .error(R.drawable.loading)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    )
                    .into(imageViewHolder.imageView);

            // Both views are made visible on every bind, whatever position the holder had before.
            imageViewHolder.nameView.setVisibility(View.VISIBLE);
            imageViewHolder.closeButton.setVisibility(View.VISIBLE);
            imageViewHolder.nameView.setText(caption);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View imageView = LayoutInflater.from(context).inflate(R.layout.sliding_image_list_new, viewGroup, false);
        return new ImageViewHolder(imageView, clickListener);
    }


    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView imageView, closeButton;
        public TextView nameView;
        public RelativeLayout cardLayout;
        public OnItemClickListener listener;


        public ImageViewHolder(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;

            imageView = itemView.findViewById(R.id.attachmentImages);
            closeButton = itemView.findViewById(R.id.closeImage);
            nameView = itemView.findViewById(R.id.imageNameEvent);
            cardLayout = itemView.findViewById(R.id.cardImageLayout);

            // The holder is the click handler for both views, and onClick does not check which one
            // fired.
            closeButton.setOnClickListener(this);
            cardLayout.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the item has been
            // removed or a data change is still waiting for layout; that value reaches the
            // listener unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }


}
