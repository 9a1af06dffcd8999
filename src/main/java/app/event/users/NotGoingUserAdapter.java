/*
 * Shows each NotGoingList entry as a row with its avatar, name and flat, read at the row's
 * position whenever it is bound. The list is kept by reference, so any change to it appears in
 * rows bound after the change.
 */
package app.event.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.NotGoingList;
import com.lockated.android.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class NotGoingUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<NotGoingList> notGoingUsers;

    public NotGoingUserAdapter(Context context, ArrayList<NotGoingList> notGoingUsers) {
        this.context = context;
        this.notGoingUsers = notGoingUsers;
    }

    @Override
    public int getItemCount() {
        // Each entry gives one row; an empty list yields none, so bind is never reached for it.
        return notGoingUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Same row layout and view ids as the going, liked and maybe adapters.
        View adminEventNotGoingViewHolder = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list_new, viewGroup, false);
        return new NotGoingUserViewHolder(adminEventNotGoingViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NotGoingUserViewHolder notGoingUserViewHolder = (NotGoingUserViewHolder) holder;

        if (notGoingUsers.size() != 0) {
            // Picasso loads getRImg into the avatar with no error image and no callback.
            Picasso.get().load(notGoingUsers.get(position).getRImg()).into(notGoingUserViewHolder.avatar, null);
            notGoingUserViewHolder.nameText.setText(notGoingUsers.get(position).getRName());
            notGoingUserViewHolder.flatText.setText(notGoingUsers.get(position).getRFlat());
        }
    }

    /**
     * Caches the avatar, name and flat views of a row when it is inflated.
     */
    public class NotGoingUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText, flatText;

        public NotGoingUserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.mEventUserAvtar);
            nameText = view.findViewById(R.id.mEventUserName);
            flatText = view.findViewById(R.id.mEventSocietyFlat);

        }

    }
}
