/*
 * When the endless-scroll base calls onLoadMore, raises the fragment's pageNumber and fetches
 * again, but only while it is below totalPages; the page and count arguments are unused.
 */
package app.visitor.corner;

import app.ui.misc.EndlessScrollListener;

public class GatekeeperScrollListener extends EndlessScrollListener {

    public final GatekeeperListFragment fragment;

    public GatekeeperScrollListener(GatekeeperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {

        if (fragment.pageNumber < fragment.totalPages) {
            fragment.pageNumber++;
            fragment.fetchGatekeepers();
        }
    }
}
