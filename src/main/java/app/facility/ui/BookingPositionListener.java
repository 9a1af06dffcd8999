/*
 * Feeds endless scrolling into BookedFacilityFragment: each onLoadMore stores the page number in
 * selectedPosition, then loadBookings fetches that page.
 */
package app.facility.ui;

import app.ui.misc.EndlessScrollListener;

public class BookingPositionListener extends EndlessScrollListener {
    public final BookedFacilityFragment fragment;

    public BookingPositionListener(BookedFacilityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(int page, int totalItemsCount) {
        fragment.selectedPosition = page;
        fragment.loadBookings();
    }
}
