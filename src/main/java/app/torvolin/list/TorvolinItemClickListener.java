/*
 * Opens the detail screen for the torvolin request whose row was tapped.
 */
package app.torvolin.list;

import android.content.Intent;
import android.view.View;

import com.android.lockated.ResidentialUser.Torvolin.activity.TorvolinDetailActivity;

public class TorvolinItemClickListener implements View.OnClickListener {

    public final TorvolinListFragment.TorvolinAdapter adapter;

    public TorvolinItemClickListener(TorvolinListFragment.TorvolinAdapter torvolinAdapter) {
            this.adapter = torvolinAdapter;
        }

        @Override
        public void onClick(View view) {
            // The tag is the row position set in onBindViewHolder. It indexes the adapter's list,
            // and the request id goes to the detail screen as the String extra "id".
            int adapterPosition = ((Integer) view.getTag()).intValue();
            Intent intent = new Intent(this.adapter.context, TorvolinDetailActivity.class);
            intent.putExtra("id", String.valueOf(this.adapter.torvolinRequests.get(adapterPosition).getId()));
            this.adapter.context.startActivity(intent);
        }
    }
