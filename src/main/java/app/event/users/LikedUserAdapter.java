/*
 * Shows each LikedUser entry as a row with its avatar, name and flat, taken from getUserAvatar,
 * getUserName and getUserFlat at the row's position. The list is held by reference, so rows show
 * its contents as of each bind.
 */
package app.event.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.LikedUser;
import com.lockated.android.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class LikedUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<LikedUser> likedUsers;

    public LikedUserAdapter(Context context, ArrayList<LikedUser> likedUsers) {
        this.context = context;
        this.likedUsers = likedUsers;
    }

    @Override
    public int getItemCount() {
        // There is one row per entry; with an empty list no rows exist and bind is never called.
        return likedUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Shares its row layout and view ids with the going, maybe and not-going adapters.
        View adminEventLinkedViewHolder = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list_new, viewGroup, false);
        return new LikedUserViewHolder(adminEventLinkedViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LikedUserViewHolder likedUserViewHolder = (LikedUserViewHolder) holder;

        if (likedUsers.size() != 0) {
            // Picasso loads the avatar image with no error image and no callback.
            Picasso.get().load(likedUsers.get(position).getUserAvatar()).into(likedUserViewHolder.avatar, null);
            likedUserViewHolder.nameText.setText(likedUsers.get(position).getUserName());
            likedUserViewHolder.flatText.setText(likedUsers.get(position).getUserFlat());
        }
    }

    /**
     * Looks up the avatar, name and flat views once, when the row is inflated.
     */
    public class LikedUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText, flatText;

        public LikedUserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.mEventUserAvtar);
            nameText = view.findViewById(R.id.mEventUserName);
            flatText = view.findViewById(R.id.mEventSocietyFlat);

        }

    }
}
