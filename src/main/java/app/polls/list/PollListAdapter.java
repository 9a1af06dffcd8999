/*
 * Binds each Poll to a card row in the list. onBindViewHolder derives four flags from the poll,
 * reading null Booleans as false and counting the poll as expired when its expired value equals 1.
 * It uses these flags to toggle the vote, published and submitted badges and to choose between a
 * time-remaining text and an "Expired" label. It also formats the creation date and colours the
 * status by its text. The same flags are handed to a PollOpenListener on the card, which uses the
 * adapter's context to open the next screen.
 */
package app.polls.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.poll.model.Poll;

import com.google.android.material.card.MaterialCardView;
import com.lockated.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class PollListAdapter extends RecyclerView.Adapter  {

    /**
     * Kept as passed and never changed here; getItemCount reads its size, so it must not be null.
     */
    public final List<Poll> polls;
    /**
     * Used to inflate rows and read colours, and read by PollOpenListener to start activities.
     */
    public Context context;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    public int getItemCount() {
        return polls.size();
    }

    /**
     * Looks up each row's views by id once, when the row is created, so rebinding a recycled row
     * reuses them.
     */
    public class PollViewHolder extends RecyclerView.ViewHolder {

        public TextView subject;
        public TextView createdOn;
        public TextView totalQuestions;
        public TextView expiresIn;
        public TextView expiresInLabel;
        public TextView responsePublished;
        public TextView responseSubmitted;
        public TextView voteNow;
        public TextView status;
        public MaterialCardView card;

        public PollViewHolder(@NonNull View itemView) {
            super(itemView);
            subject = itemView.findViewById(R.id.tvSubject);
            createdOn = itemView.findViewById(R.id.tvCreatedOn);
            totalQuestions = itemView.findViewById(R.id.tvTotalQuestions);
            expiresIn = itemView.findViewById(R.id.tvExpiresIn);
            responsePublished = itemView.findViewById(R.id.tvResponsePublished);
            responseSubmitted = itemView.findViewById(R.id.tvResponseSubmitted);
            voteNow = itemView.findViewById(R.id.tvVoteNow);
            status = itemView.findViewById(R.id.tvStatus);
            expiresInLabel = itemView.findViewById(R.id.tvExpiresInLabel);
            card = itemView.findViewById(R.id.materialCardVw);
        }
    }

    public PollListAdapter(Context context, List<Poll> polls) {
        this.polls = polls;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates PollViewHolder.
        PollViewHolder viewHolder = (PollViewHolder) holder;
        Poll poll = polls.get(position);

        // A missing value from the model counts as false for all three Boolean flags.
        boolean hasVote = poll.getHasVoted() != null ? poll.getHasVoted() : false;
        boolean canVote = poll.getCanVote() != null ? poll.getCanVote() : false;
        boolean publishResults = poll.getPublishResults() != null ? poll.getPublishResults() : false;
        // Only the value 1 marks a poll as expired; 0 or any other number counts as open.
        boolean isExpired = poll.getExpired() == 1;

        // Voting is offered only on open, unanswered, unpublished polls the user may vote on
        boolean cond1 = !isExpired && !publishResults && !hasVote && canVote;

        // cond1 is also passed to PollOpenListener as its canVote, so the badge and the click
        // target always agree.
        if (cond1) {
            viewHolder.voteNow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.voteNow.setVisibility(View.GONE);
        }

        if (publishResults) {
            viewHolder.responsePublished.setVisibility(View.VISIBLE);
        } else {
            viewHolder.responsePublished.setVisibility(View.GONE);
        }

        if (hasVote) {
            viewHolder.responseSubmitted.setVisibility(View.VISIBLE);
        } else {
            viewHolder.responseSubmitted.setVisibility(View.GONE);
        }

        long difference_In_Years, difference_In_Hours, difference_In_Minutes, difference_In_Seconds;

        long differenceInDays;
        // Expired polls show the "Expired" label and hide the remaining time with INVISIBLE, which
        // keeps its space in the layout.
        if (!isExpired) {
            // The pattern expects milliseconds and a numeric zone offset such as +0530. If parsing
            // fails, the exception is only printed and the expiry views keep whatever they showed
            // before.
            SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
            try {
                Date d1 = new Date();
                Date d2 = dates.parse(poll.getEnd());

                // Remaining milliseconds until the end date; this is negative if the end has
                // passed but the poll is not flagged expired.
                long difference =  d2.getTime() - d1.getTime();
                // Days wrap at 365, so 400 days left shows as 35. For example, 90,061,000 ms gives
                // 90,061,000 / 86,400,000 = 1 day, 25 % 24 = 1 hr and 1501 % 60 = 1 min, which is
                // shown as "1days : 1hrs : 1mins".
                differenceInDays = (difference / (1000 * 60 * 60 * 24)) % 365;
                difference_In_Years = difference / (1000l * 60 * 60 * 24 * 365);
                difference_In_Seconds = difference / 1000l % 60;
                difference_In_Minutes = difference / (1000l * 60) % 60;
                difference_In_Hours = (difference / (1000l * 60 * 60)) % 24;

                String timeRemaining  = String.valueOf(differenceInDays) + "days : "  +String.valueOf(difference_In_Hours) +"hrs : "+String.valueOf(difference_In_Minutes)+"mins";

                viewHolder.expiresIn.setText(""+timeRemaining);
                viewHolder.expiresIn.setVisibility(View.VISIBLE);
                viewHolder.expiresInLabel.setText("Expires in");
            }
            catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            viewHolder.expiresInLabel.setText("Expired");
            viewHolder.expiresIn.setVisibility(View.INVISIBLE);
        }

        // getQuestions must return a non-null list; its size is shown as the question count.
        String questions = String.valueOf(poll.getQuestions().size());
        viewHolder.totalQuestions.setText(questions);

        String createdAt = poll.getCreatedAt();
        // Re-renders the creation timestamp as day/month/four-digit year. On a parse failure,
        // createdOn keeps its previous text.
        SimpleDateFormat dates = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
        SimpleDateFormat originalFormat = new SimpleDateFormat("dd/MM/yyyy");
        try {
            Date d = dates.parse(createdAt);
            String formattedTime = originalFormat.format(d);
            viewHolder.createdOn.setText(""+formattedTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        String subject = poll.getSubject();
        viewHolder.subject.setText(subject);

        String status = poll.getStatus();
        viewHolder.status.setText(status);

        // The status is trimmed and compared ignoring case, so " Closed " counts as closed;
        // getStatus must not return null, or trim throws.
        boolean cond = status.trim().equalsIgnoreCase("closed");
        if (cond) {
            viewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.new_polls_closed_status));
        } else {
            viewHolder.status.setBackgroundColor(context.getResources().getColor(R.color.new_polls_open_status));
        }

        // A new listener is created on every bind, capturing this row's poll and flags as they
        // were computed above.
        viewHolder.card.setOnClickListener(new PollOpenListener(this,
                cond1,
                poll,
                publishResults,
                hasVote,
                isExpired));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The row is inflated against the parent without attaching it, so its layout params fit
        // the RecyclerView, which adds the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.user_poll_list_item, parent, false);
        return new PollViewHolder(itemView);
    }
}
