/*
 * Fetches the next page of visitor requests on onLoadMore by raising the fragment's pageNumber,
 * only while it is below totalPages; the arguments passed in are not used.
 */
package app.visitor.corner;

import app.ui.misc.EndlessScrollListener;

public class VisitorRequestScrollListener extends EndlessScrollListener {

    public final VisitorRequestListFragment fragment;

    public VisitorRequestScrollListener(VisitorRequestListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        if (fragment.pageNumber < fragment.totalPages) {
            fragment.pageNumber++;
            fragment.fetchVisitorRequests();
        }
    }
}
