/*
 * Click handler for one slot row. It first reports the position the row was bound with to the
 * adapter's listener. It then makes the row's current adapter position the selected one and
 * redraws every row, so only that row shows as selected.
 */
package app.ui.osr.slots;

import android.view.View;

import app.ui.misc.AppUtils;

public class SlotItemClickListener implements View.OnClickListener {
    public final OsrSlotAdapter.SlotViewHolder holder;
    public final int position;

    public SlotItemClickListener(OsrSlotAdapter.SlotViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        this.holder.adapter.listener.onItemClick(view, this.position);
        this.holder.adapter.selectedPosition = this.holder.getAdapterPosition();
        this.holder.adapter.notifyDataSetChanged();
        AppUtils.log(new StringBuilder().append(""), this.position, "click");
    }
}
