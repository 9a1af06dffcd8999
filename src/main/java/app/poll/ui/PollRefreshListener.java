/*
 * On swipe-to-refresh, drops the loaded polls and resets paging to page 1 before asking the
 * fragment to load again, so results restart instead of appending.
 */
package app.poll.ui;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class PollRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    
    public final PollFragment fragment;
    
    public PollRefreshListener(PollFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public void onRefresh() {
        if (!fragment.polls.isEmpty()) {
            fragment.polls.clear();
        }
        fragment.pageNumber = 1;
        fragment.loadPolls();
        fragment.swipeRefreshLayout.setRefreshing(false);
    }
}
