/*
 * Shows each MaybeList entry as a row with its avatar, name and flat, read at the row's position
 * on each bind. Because the list is stored by reference, the rows reflect whatever it holds when
 * they are bound.
 */
package app.event.users;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.MaybeList;
import com.lockated.android.R;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MaybeUserAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MaybeList> maybeUsers;

    public MaybeUserAdapter(Context context, ArrayList<MaybeList> maybeUsers) {
        this.context = context;
        this.maybeUsers = maybeUsers;
    }

    @Override
    public int getItemCount() {
        // Row count equals list size, so an empty list produces no rows and no bind calls.
        return maybeUsers.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the same row layout used by the going, liked and not-going adapters, with the
        // same view ids.
        View adminEventMaybeViewHolder = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list_new, viewGroup, false);
        return new MaybeUserViewHolder(adminEventMaybeViewHolder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MaybeUserViewHolder maybeUserViewHolder = (MaybeUserViewHolder) holder;

        if (maybeUsers.size() != 0) {
            // Picasso fills the avatar from getRImg with no error image and no callback.
            Picasso.get().load(maybeUsers.get(position).getRImg()).into(maybeUserViewHolder.avatar, null);
            maybeUserViewHolder.nameText.setText(maybeUsers.get(position).getRName());
            maybeUserViewHolder.flatText.setText(maybeUsers.get(position).getRFlat());
        }
    }

    /**
     * Finds the avatar, name and flat views once per inflated row.
     */
    public class MaybeUserViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatar;
        public TextView nameText, flatText;

        public MaybeUserViewHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.mEventUserAvtar);
            nameText = view.findViewById(R.id.mEventUserName);
            flatText = view.findViewById(R.id.mEventSocietyFlat);

        }

    }

}
