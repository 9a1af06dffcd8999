/*
 * Shows each NotGoingList entry as one row of the admin_liked_show_list layout, with an avatar, a
 * name and a flat label. Method i inflates a row into a NotGoingViewHolder that finds its three
 * views once, h fills it from the entry at the given position, and b returns the list size, which
 * bounds those positions.
 */
package app.event.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.lockated.model.EventModel.NotGoingList;
import com.lockated.android.R;

import e.n.a.u;

import java.util.ArrayList;

public class NotGoingAdapter extends RecyclerView.e_2 {

    public Context context;
    /**
     * Held by reference exactly as passed to the constructor; b and h read it directly.
     */
    public ArrayList<NotGoingList> notGoingList;

    public NotGoingAdapter(Context context, ArrayList<NotGoingList> notGoingList) {
        this.context = context;
        this.notGoingList = notGoingList;
    }

    @Override
    public int b() {
        return notGoingList.size();
    }

    @Override
    public void h(@NonNull RecyclerView.b0 holder, int i) {
        // The local is named goingViewHolder but holds a NotGoingViewHolder; the cast holds
        // because i returns only that type.
        NotGoingViewHolder goingViewHolder = (NotGoingViewHolder) holder;

        if (notGoingList.size() != 0) {

            // Each of the three values is read from the same entry; getRImg goes with avatarView
            // into the chain on u.
            u.d().f(notGoingList.get(i).getRImg()).e(goingViewHolder.avatarView, null);
            goingViewHolder.nameView.setText(notGoingList.get(i).getRName());
            goingViewHolder.flatView.setText(notGoingList.get(i).getRFlat());

        }

    }

    @NonNull
    @Override
    public RecyclerView.b0 i(@NonNull ViewGroup viewGroup, int i) {

        // Same row layout and view ids as the going and maybe lists; the row is not attached to
        // viewGroup here.
        View goingView = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list, viewGroup, false);

        return new NotGoingAdapter.NotGoingViewHolder(goingView);
    }


    public class NotGoingViewHolder extends RecyclerView.b0 {
        public ImageView avatarView;
        public TextView nameView,
                flatView;

        public NotGoingViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.mEventUserAvtar);
            nameView = itemView.findViewById(R.id.mEventUserName);
            flatView = itemView.findViewById(R.id.mEventSocietyFlat);
        }
    }


}
