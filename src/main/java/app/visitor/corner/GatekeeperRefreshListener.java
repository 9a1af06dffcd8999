/*
 * On a swipe refresh, empties the fragment's gatekeeper list, notifies the existing adapter or, if
 * none exists yet, sets a FavouriteVisitorAdapter over that list, then fetches again.
 */
package app.visitor.corner;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.visitor.adapter.FavouriteVisitorAdapter;

public class GatekeeperRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    public final GatekeeperRefreshFragment fragment;

    public GatekeeperRefreshListener(GatekeeperRefreshFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.gatekeepers.clear();
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        } else {
            fragment.adapter = new FavouriteVisitorAdapter(fragment.context, fragment, fragment.gatekeepers);
            fragment.recyclerView.setAdapter(fragment.adapter);
        }
        // The spinner stops right away instead of waiting for the reply.
        fragment.swipeRefresh.setRefreshing(false);

        fragment.fetchGatekeepers();
    }
}
