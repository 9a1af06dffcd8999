/*
 * Loads the next page when the endless scroll listener asks for more, advancing the fragment's
 * page number before loadPolls reads it.
 */
package app.poll.ui;

import app.ui.misc.EndlessScrollListener;

public class PollScrollListener extends EndlessScrollListener {
    
    public final PollFragment fragment;
    
    public PollScrollListener(PollFragment fragment) {
        super();
        this.fragment = fragment;
    }
    
    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        fragment.pageNumber = fragment.pageNumber+1;
        fragment.loadPolls();
    }
}
