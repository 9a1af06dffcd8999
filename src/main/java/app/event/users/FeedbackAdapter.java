/*
 * Binds feedback entries to rows in a RecyclerView, showing each entry's image, author name,
 * comment, creation time and rating. The showAll flag, fixed at construction, decides whether
 * every entry is listed or only the first two. Each bind reads the list, held by reference, at the
 * row's position.
 */
package app.event.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.Feedback;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FeedbackAdapter extends RecyclerView.Adapter {
    public Context context;
    public boolean showAll;
    public ArrayList<Feedback> feedbacks;

    public FeedbackAdapter(Context context, ArrayList<Feedback> feedbacks, boolean showAll) {
        this.context = context;
        this.feedbacks = feedbacks;
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        // With showAll false the count is capped at two: 0 entries give 0, 1 gives 1, and 5 give
        // 2, so only positions 0 and 1 are bound.
        return showAll ? feedbacks.size() : feedbacks.size() == 1 ? 1 : feedbacks.size() == 0 ? 0 : 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without attaching to the parent, since RecyclerView adds the row view itself.
        View adminEventLinkedViewHolder = LayoutInflater.from(context).inflate(R.layout.event_feedback_list_new, viewGroup, false);
        return new FeedbackViewHolder(adminEventLinkedViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FeedbackViewHolder feedbackViewHolder = (FeedbackViewHolder) holder;
        if (feedbacks.size() != 0) {
            // Glide loads the entry's image into the avatar view, with the request tied to the
            // adapter's context.
            Glide.with(context).load(feedbacks.get(position).getRImage()).into(feedbackViewHolder.avatar);
            feedbackViewHolder.commentText.setText(feedbacks.get(position).getComment());
            feedbackViewHolder.timeText.setText(AppUtils.formatDashDateWithTime(feedbacks.get(position).getCreatedAt()));
            // The rating is cut to a whole number by intValue(). If it is null or cuts to 0, the
            // bar is hidden.
            if (feedbacks.get(position).getRating() != null && feedbacks.get(position).getRating().intValue() != 0) {
                feedbackViewHolder.ratingBar.setVisibility(View.VISIBLE);
                feedbackViewHolder.ratingBar.setRating(feedbacks.get(position).getRating().intValue());
            } else {
                feedbackViewHolder.ratingBar.setVisibility(View.GONE);
            }

            // A null or empty author name is shown as "NA".
            if (feedbacks.get(position).getLogBy() != null && !feedbacks.get(position).getLogBy().equals("")) {
                feedbackViewHolder.nameText.setText(feedbacks.get(position).getLogBy());
            } else {
                feedbackViewHolder.nameText.setText("NA");
            }
        }
    }

    /**
     * Holds the row's avatar, name, comment, time and rating views, found once when the holder is
     * created.
     */
    public class FeedbackViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView nameText, commentText, timeText;
        public RatingBar ratingBar;

        public FeedbackViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.mEventFeedbackName);
            avatar = view.findViewById(R.id.mEventFeedbackuser);
            commentText = view.findViewById(R.id.mEventFeedback);
            timeText = view.findViewById(R.id.mEventFeedbackTime);
            ratingBar = view.findViewById(R.id.mEventRatingBar);
        }
    }
}
