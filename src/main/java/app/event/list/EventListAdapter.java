/*
 * Binds a list of events to cards in a RecyclerView. Each bind reads the event at its position and
 * fills in time, date, title, description, like count and like icon. It picks the card colour and
 * status label from the shared count and the rejected status, and shows up to four avatars from
 * the going list plus an overflow count. The adapter keeps the list and listener it was given by
 * reference, so later changes to that list show on the next bind. The holder captures its views
 * and default backgrounds once, and forwards card taps with the item position to the listener.
 */
package app.event.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.GoingList;
import com.android.lockated.model.EventModel.UpComingPastEvent;
import com.lockated.android.R;

import app.listener.item.OnItemClickListener;
import app.ui.misc.AppUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class EventListAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<UpComingPastEvent> events;
    public OnItemClickListener listener;

    public EventListAdapter(Context context, ArrayList<UpComingPastEvent> events, OnItemClickListener listener) {
        this.context = context;
        this.events = events;
        this.listener = listener;
    }

    /**
     * Ids are positions, so an id follows the slot rather than the event; when events are inserted
     * or removed, the ids shift with them.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return events.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Every position is its own view type, so RecyclerView only reuses a recycled holder for the
     * same position; onCreateViewHolder ignores the type and inflates the same layout each time.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself; the parent is
        // passed only so the layout params resolve.
        View eventViewHolder = LayoutInflater.from(context).inflate(R.layout.event_constraint_view_new, viewGroup, false);
        return new EventViewHolder(eventViewHolder, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        EventViewHolder eventViewHolder = (EventViewHolder) holder;
        if (events.size() != 0) {
            //DateTime Formatting text
            eventViewHolder.eventTimeText.setText(AppUtils.formatTimeOrDefault(events.get(position).getFromTime()));
            eventViewHolder.dateText.setText(AppUtils.formatSlashDate(events.get(position).getFromTime()));

            // A shared count of 1 or more marks the card as shared and 0 marks it as general; a
            // negative count matches neither branch and keeps the colour and label the holder
            // showed before.
            if (events.get(position).getShared() >= 1) {
                eventViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.event_background_shared));
                eventViewHolder.statusText.setText("SHARED");
            } else if (events.get(position).getShared() == 0) {
                eventViewHolder.cardView.setCardBackgroundColor(context.getResources().getColor(R.color.primary_dark));
                eventViewHolder.statusText.setText("GENERAL");
            }

            // Rejected event
            if (events.get(position).getStatus() != null && events.get(position).getStatus().equals("Rejected")) {
                eventViewHolder.cardView.setBackgroundResource(R.drawable.event_rejected_background);
                AppUtils.applyBackground(context, R.drawable.border_filled_red, eventViewHolder.statusText);
                eventViewHolder.statusText.setText("REJECTED");
            } else {
                // Restores the backgrounds saved in the holder constructor, because a holder last
                // bound to a rejected event would otherwise keep the red styling.
                eventViewHolder.cardView.setBackground(eventViewHolder.defaultCardBackground);
                eventViewHolder.statusText.setBackground(eventViewHolder.defaultStatusBackground);
            }

            eventViewHolder.titleText.setText(events.get(position).getEventName());
            eventViewHolder.descriptionText.setText(events.get(position).getDescription());
            eventViewHolder.likesText.setText(AppUtils.newBuilder("").append(events.get(position).getTotalLikes()).toString());

            if (events.get(position).getIsLiked()) {
                eventViewHolder.likeIcon.setImageResource(R.drawable.like_active);
            } else {
                eventViewHolder.likeIcon.setImageResource(R.drawable.like_inactive);
            }

            //Going list
            if (events.get(position).getGoingArrayList().size() != 0) {
                eventViewHolder.goingLayout.setVisibility(View.VISIBLE);
                if (events.get(position).getGoingArrayList().size() > 4) {
                    int goingCount = (events.get(position).getGoingArrayList().size() - 4);
                    String goingCountText = String.valueOf(goingCount);
                    eventViewHolder.goingCountText.setText("+" + goingCountText);
                    eventViewHolder.goingCountText.setVisibility(View.VISIBLE);
                } else {
                    eventViewHolder.goingCountText.setVisibility(View.GONE);
                }

                if (events.get(position).getGoingArrayList().size() >= 1) {
                    eventViewHolder.goingOneImage.setVisibility(View.VISIBLE);
                    // If Picasso fails to load the image, it shows ic_user instead; no callback is
                    // passed.
                    Picasso.get().load(events.get(position).getGoingArrayList().get(0).getRImg()).error(R.drawable.ic_user).into(eventViewHolder.goingOneImage, null);
                } else {
                    eventViewHolder.goingOneImage.setVisibility(View.GONE);
                }

                if (events.get(position).getGoingArrayList().size() >= 2) {
                    eventViewHolder.goingTwoImage.setVisibility(View.VISIBLE);
                    Picasso.get().load(events.get(position).getGoingArrayList().get(1).getRImg()).error(R.drawable.ic_user).into(eventViewHolder.goingTwoImage, null);
                } else {
                    eventViewHolder.goingTwoImage.setVisibility(View.GONE);
                }

                if (events.get(position).getGoingArrayList().size() >= 3) {
                    eventViewHolder.goingThreeImage.setVisibility(View.VISIBLE);
                    Picasso.get().load(events.get(position).getGoingArrayList().get(2).getRImg()).error(R.drawable.ic_user).into(eventViewHolder.goingThreeImage, null);
                } else {
                    eventViewHolder.goingThreeImage.setVisibility(View.GONE);
                }

                if (events.get(position).getGoingArrayList().size() >= 4) {
                    eventViewHolder.goingFourImage.setVisibility(View.VISIBLE);
                    Picasso.get().load(events.get(position).getGoingArrayList().get(3).getRImg()).error(R.drawable.ic_user).into(eventViewHolder.goingFourImage, null);
                } else {
                    eventViewHolder.goingFourImage.setVisibility(View.GONE);
                }
            } else {
                eventViewHolder.goingLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Finds each row view once and keeps the card and status label backgrounds from the inflated
     * layout, so bind can undo rejected styling. Only taps on the card are listened for.
     */
    public class EventViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public CardView cardView;
        public TextView eventTimeText, dateText, descriptionText, titleText, likesText, goingCountText, statusText;
        public ImageView likeIcon, goingOneImage, goingTwoImage, goingThreeImage, goingFourImage;
        public RelativeLayout goingLayout;
        public OnItemClickListener listener;
        public Drawable defaultCardBackground, defaultStatusBackground;

        public EventViewHolder(View view, OnItemClickListener listener) {
            super(view);
            this.listener = listener;
            cardView = view.findViewById(R.id.mEventCardView);
            eventTimeText = view.findViewById(R.id.mEventTime);
            dateText = view.findViewById(R.id.mEventInCalenderDate);
            descriptionText = view.findViewById(R.id.mEventDescription);
            titleText = view.findViewById(R.id.mEventTitle);
            likesText = view.findViewById(R.id.mEventTotallikes);
            goingCountText = view.findViewById(R.id.mEventNoOfGoingCount);
            statusText = view.findViewById(R.id.mEventStatus);
            likeIcon = view.findViewById(R.id.mEventLikeImageView);
            goingOneImage = view.findViewById(R.id.mEventGoingOne);
            goingTwoImage = view.findViewById(R.id.mEventGoingTwo);
            goingThreeImage = view.findViewById(R.id.mEventGoingThree);
            goingFourImage = view.findViewById(R.id.mEventGoingFour);
            goingLayout = view.findViewById(R.id.mEventGoingLayout);
            // These are read here, before any bind changes them, so they hold the layout's own
            // backgrounds.
            defaultCardBackground = cardView.getBackground();
            defaultStatusBackground = statusText.getBackground();

            cardView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while an update is pending
            // or after the item is removed; the value is passed on unchecked.
            listener.onItemClick(view, getAdapterPosition());
        }
    }
}
