/*
 * Ends the pull-to-refresh indicator at once and clears PendingComplaintsFragment's search text;
 * no request is sent from here.
 */
package app.helpdesk.pending;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final PendingComplaintsFragment fragment;

    public SwipeRefreshListener(PendingComplaintsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.swipeRefresh.setRefreshing(false);
        fragment.searchEditText.setText("");
    }
}
