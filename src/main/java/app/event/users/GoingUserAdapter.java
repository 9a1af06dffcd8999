/*
 * Shows each GoingList entry as a row with its avatar, name and flat, read at the row's position
 * on every bind. The list is kept by reference, so rows reflect its contents at the time they are
 * bound.
 */
package app.event.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.GoingList;
import com.lockated.android.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class GoingUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<GoingList> goingUsers;

    public GoingUserAdapter(Context context, ArrayList<GoingList> goingUsers) {
        this.context = context;
        this.goingUsers = goingUsers;
    }

    @Override
    public int getItemCount() {
        // There is one row per entry; an empty list gives no rows, so bind is never called for it.
        return goingUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Uses the same row layout as the liked, maybe and not-going adapters, so the holder looks
        // up the same view ids.
        View adminEventGoingViewHolder = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list_new, viewGroup, false);
        return new GoingUserViewHolder(adminEventGoingViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GoingUserViewHolder goingUserViewHolder = (GoingUserViewHolder) holder;

        if (goingUsers.size() != 0) {
            // Picasso loads the image into the avatar with no error image and no callback, unlike
            // the event list cards.
            Picasso.get().load(goingUsers.get(position).getRImg()).into(goingUserViewHolder.avatar, null);
            goingUserViewHolder.nameText.setText(goingUsers.get(position).getRName());
            goingUserViewHolder.flatText.setText(goingUsers.get(position).getRFlat());
        }
    }

    /**
     * Caches the avatar, name and flat views once per inflated row.
     */
    public class GoingUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText, flatText;

        public GoingUserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.mEventUserAvtar);
            nameText = view.findViewById(R.id.mEventUserName);
            flatText = view.findViewById(R.id.mEventSocietyFlat);

        }

    }

}
