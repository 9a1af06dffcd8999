/*
 * Receives a view and its adapter position, as MemberViewHolder passes them.
 */
package app.listener.item;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);

}
