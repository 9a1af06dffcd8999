/*
 * Passes one member row's events on with the row's adapter position: clicks and long clicks go to
 * an OnItemClickListener, and mMembersCkeckBox ticks go to an ItemSelectable. Each constructor
 * sets only one of these and leaves the other null, so only the matching events may be wired to
 * the holder.
 */
package app.ui.member;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import com.lockated.android.R;

import app.listener.item.ItemSelectable;
import app.listener.item.OnItemClickListener;

public class MemberViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

    public OnItemClickListener clickListener;
    public ItemSelectable selectable;

    public MemberViewHolder(View itemView, OnItemClickListener clickListener) {
        super(itemView);
        this.clickListener = clickListener;
    }

    public MemberViewHolder(View itemView, ItemSelectable selectable) {
        super(itemView);
        this.selectable = selectable;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.mMembersCkeckBox:
                selectable.checkForSelecteion(getAdapterPosition(), isChecked);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // getAdapterPosition gives RecyclerView.NO_POSITION, which is -1, while the row is being
        // removed, so listeners may receive -1.
        clickListener.onItemClick(v, getAdapterPosition());
    }

    @Override
    public boolean onLongClick(View view) {
        clickListener.onItemClick(view, getAdapterPosition());
        // Returning true consumes the long press, so no ordinary click is delivered after it.
        return true;
    }
}
