package app.ui.osr.slots;

import android.view.View;

public class SlotItemClickListener implements View.OnClickListener {
    public final OsrSlotAdapter.SlotViewHolder holder;
    public final int position;

    public SlotItemClickListener(OsrSlotAdapter.SlotViewHolder holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    public void onClick(View view) {
        // The listener gets the position fixed at bind time and runs before selectedPosition
        // changes.
        this.holder.adapter.listener.onItemClick(view, this.position);
        this.holder.adapter.selectedPosition = this.holder.e();
        this.holder.adapter.e_4.b();
        e.a.b.a.a_2.P(new StringBuilder().append(""), this.position, "click");
    }
}
