/*
 * Shows each GoingList entry as one row of the admin_liked_show_list layout, with an avatar, a
 * name and a flat label. Method i inflates a row and wraps it in a GoingViewHolder that looks up
 * the three views once, h fills that holder from the entry at the given position, and b returns
 * the list size, which bounds those positions.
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

import com.android.lockated.model.EventModel.GoingList;
import com.lockated.android.R;

import e.n.a.u;

import java.util.ArrayList;

public class GoingAdapter extends RecyclerView.e_2 {

    public Context context;
    /**
     * Kept by reference as passed in, so b and h read the caller's list as it is at each call.
     */
    public ArrayList<GoingList> goingList;

    public GoingAdapter(Context context, ArrayList<GoingList> goingList) {
        this.context = context;
        this.goingList = goingList;
    }

    @Override
    public int b() {
        return goingList.size();
    }

    @Override
    public void h(@NonNull RecyclerView.b0 holder, int i) {
        // The cast holds because i returns only GoingViewHolder instances.
        GoingViewHolder goingViewHolder = (GoingViewHolder) holder;

        if (goingList.size() != 0) {

            // All three values come from the same entry; getRImg is passed to the chain on u
            // together with avatarView.
            u.d().f(goingList.get(i).getRImg()).e(goingViewHolder.avatarView, null);
            goingViewHolder.nameView.setText(goingList.get(i).getRName());
            goingViewHolder.flatView.setText(goingList.get(i).getRFlat());

        }

    }

    @NonNull
    @Override
    public RecyclerView.b0 i(@NonNull ViewGroup viewGroup, int i) {

        // With attachToRoot false, viewGroup only supplies layout params and the row is not added
        // to it here.
        View goingView = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list, viewGroup, false);

        return new GoingViewHolder(goingView);
    }


    public class GoingViewHolder extends RecyclerView.b0 {
        public ImageView avatarView;
        public TextView nameView, flatView;

        public GoingViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.mEventUserAvtar);
            nameView = itemView.findViewById(R.id.mEventUserName);
            flatView = itemView.findViewById(R.id.mEventSocietyFlat);
        }
    }

}
