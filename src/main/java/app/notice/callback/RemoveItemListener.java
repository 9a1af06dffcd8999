/*
 * Handles the response for removing one notice item: it hides the progress bar, then either drops
 * the item from the adapter or shows the no-data text.
 */
package app.notice.callback;

import android.view.View;

import com.lockated.android.R;

import e.a.c.q;

import org.json.JSONObject;

public class RemoveItemListener implements q.b_2 {
    public final NoticeAdapterHolder holder;

    public RemoveItemListener(NoticeAdapterHolder holder) {
        this.holder = holder;
    }

    @Override
    public void w(Object response) {
        JSONObject jsonObject= (JSONObject) response;
        holder.adapter.screen.progressBar.setVisibility(View.GONE);
        // Only a non-null, non-empty JSON object removes the item; otherwise the whole list is
        // hidden.
        if (jsonObject != null && jsonObject.length() > 0) {
            holder.adapter.items.remove(holder.item);
            holder.adapter.notifyDataSetChanged();
        } else {
            holder.adapter.screen.recyclerView.setVisibility(View.GONE);
            holder.adapter.screen.noDataText.setVisibility(View.VISIBLE);
            holder.adapter.screen.noDataText.setText(R.string.no_data_error);
        }
    }
}
