/*
 * Binds a list of favourite visitors into cards that show each visitor's name, type, mobile number
 * and photo. The adapter keeps the list it was given, not a copy, so whoever changes that list
 * must notify the adapter before the rows redraw. Each holder sends taps on the card and on the
 * delete icon to one shared listener, together with the row's adapter position, and the listener
 * tells the two apart by the view it receives.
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

import com.android.lockated.model.expectedVisitor.Favourite.FavouriteVisitors;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lockated.android.R;

import java.util.ArrayList;

import app.listener.item.OnItemClickListener;

/**
 * The type Favourite visitor adapter.
 */
public class FavouriteVisitorAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference; getItemCount and onBindViewHolder read it directly, so it must not be
     * null.
     */
    public ArrayList<FavouriteVisitors> visitors;
    public OnItemClickListener clickListener;

    /**
     * Instantiates a new Favourite visitor adapter.
     *
     * @param context       the context
     * @param clickListener the click listener
     * @param visitors      the visitors
     */
    public FavouriteVisitorAdapter(Context context, OnItemClickListener clickListener, ArrayList<FavouriteVisitors> visitors) {
        this.context = context;
        this.clickListener = clickListener;
        this.visitors = visitors;
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        // The cast holds because onCreateViewHolder only ever creates FavouriteVisitorHolder
        // instances.
        FavouriteVisitorHolder holder = (FavouriteVisitorHolder) holder1;
        if (!visitors.isEmpty()) {
            // This local shadows the list field, so from here on visitors means the single entry
            // at this position.
            FavouriteVisitors visitors = this.visitors.get(position);

            // A null name, type or number clears whatever text the recycled view already holds.
            if (visitors.getGuestName() != null) {
                holder.visitorName.setText(visitors.getGuestName());
            } else {
                holder.visitorName.setText("");
            }
            if (visitors.getGuestType() != null) {
                holder.visitorType.setText(visitors.getGuestType());
            } else {
                holder.visitorType.setText("");
            }
            if (visitors.getGuestNumber() != null) {
                holder.visitorMobile.setText(visitors.getGuestNumber());
            } else {
                holder.visitorMobile.setText("");
            }
            // Glide shows the loading drawable while the photo downloads and account_image when
            // the load fails; with no fallback set, a null URL also ends on account_image.
            Glide.with(context).load(visitors.getVisitorImageUrl()).apply(new RequestOptions().placeholder(R.drawable.loading).error(R.drawable.account_image)).into(holder.visitorImage);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row takes its layout params from the parent but is not attached to it, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.favourite_visitor_child, parent, false);
        return new FavouriteVisitorHolder(view, clickListener);
    }

    public class FavouriteVisitorHolder extends RecyclerView.ViewHolder {

        public TextView visitorName;
        public TextView visitorType;
        public TextView visitorMobile;
        public ImageView visitorImage;
        public ImageView deleteImage;
        public CardView favouriteCard;
        public OnItemClickListener clickListener;

        /**
         * Instantiates a new Favourite visitor holder.
         *
         * @param itemView      the item view
         * @param clickListener the click listener
         */
        public FavouriteVisitorHolder(View itemView, OnItemClickListener clickListener) {
            super(itemView);

            visitorName = itemView.findViewById(R.id.mVisitorName);
            visitorMobile = itemView.findViewById(R.id.mVisitorMobile);
            visitorImage = itemView.findViewById(R.id.mImageViewVisitor);
            deleteImage = itemView.findViewById(R.id.mDeleteFavouriteVisitor);
            visitorType = itemView.findViewById(R.id.mVisitorType);

            favouriteCard = itemView.findViewById(R.id.mFavouriteCard);
            this.clickListener = clickListener;

            // The listener is read from the holder field at tap time, and getAdapterPosition is
            // asked then too, so a row that has moved reports its current index and a row being
            // removed reports -1.
            favouriteCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FavouriteVisitorHolder.this.clickListener.onItemClick(v, getAdapterPosition());
                }
            });

            // The delete icon goes to the same onItemClick as the card, passing the icon's view
            // rather than the card's, which is the only way the two taps differ.
            deleteImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    FavouriteVisitorHolder.this.clickListener.onItemClick(view, getAdapterPosition());
                }
            });
        }
    }
}
