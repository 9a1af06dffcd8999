/*
 * Shows each MaybeList entry as one row of the shared admin_liked_show_list layout, with an
 * avatar, a name and a flat label. Method i inflates a row into a MaybeViewHolder that finds its
 * three views once, h fills it from the entry at the given position, and b returns the list size,
 * which bounds those positions.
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

import com.android.lockated.model.EventModel.MaybeList;
import com.lockated.android.R;

import e.n.a.u;

import java.util.ArrayList;

public class MaybeAdapter extends RecyclerView.e_2 {

    public Context context;
    /**
     * Stored by reference as given, so b and h see the caller's current contents.
     */
    public ArrayList<MaybeList> maybeList;

    public MaybeAdapter(Context context, ArrayList<MaybeList> maybeList) {
        this.context = context;
        this.maybeList = maybeList;
    }

    @Override
    public int b() {
        return maybeList.size();
    }

    @Override
    public void h(@NonNull RecyclerView.b0 holder, int i) {
        // Safe to cast because i never returns any other holder type.
        MaybeViewHolder maybeViewHolder = (MaybeViewHolder) holder;

        if (maybeList.size() != 0) {


            // Name, flat and image all come from the entry at position i; the image value and
            // avatarView are passed to the chain on u.
            u.d().f(maybeList.get(i).getRImg()).e(maybeViewHolder.avatarView, null);
            maybeViewHolder.nameView.setText(maybeList.get(i).getRName());
            maybeViewHolder.flatView.setText(maybeList.get(i).getRFlat());

        }

    }

    @NonNull
    @Override
    public RecyclerView.b0 i(@NonNull ViewGroup viewGroup, int i) {

        // The parent is passed only for layout params; with attachToRoot false the row is returned
        // unattached.
        View maybeView = LayoutInflater.from(context).inflate(R.layout.admin_liked_show_list, viewGroup, false);

        return new MaybeViewHolder(maybeView);
    }


    public class MaybeViewHolder extends RecyclerView.b0 {
        public ImageView avatarView;
        public TextView nameView,
                flatView;

        public MaybeViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.mEventUserAvtar);
            nameView = itemView.findViewById(R.id.mEventUserName);
            flatView = itemView.findViewById(R.id.mEventSocietyFlat);
        }
    }


}
