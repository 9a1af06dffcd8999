/*
 * Tests EndlessScrollListener on a RecyclerView of fixed-height text rows, whose count comes from
 * the mutable rows field. The test scrolls to the end, checks that onLoadMore is asked for page 2
 * just once, then grows the data and checks that the next scroll to the end asks for page 3.
 */
package app.ui.misc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {

    /**
     * The adapter reads this field on every count, so assigning it and calling
     * notifyDataSetChanged grows the list.
     */
    private int rows = 20;

    @Test
    public void asksForTheNextPageNearTheEndOnceUntilItArrives() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 pixels tall, so 20 rows run past the screen and scrolling has
                // somewhere to go.
                row.setHeight(100);
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        activity.setContentView(list);
        List<Integer> pages = new ArrayList<>();
        list.addOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                pages.add(page);
            }
        });
        // The idle lets the list lay out before scrolling starts.
        shadowOf(Looper.getMainLooper()).idle();

        // scrollToPosition alone only moves to the row; the small scrollBy afterwards makes the
        // scroll callback run.
        list.scrollToPosition(19);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 10);
        // Only one request is made, for page 2, while the list is still 20 rows.
        assertEquals(List.of(2), pages);

        // With 40 rows the page 2 request counts as answered, and reaching the new end asks for
        // page 3.
        rows = 40;
        list.getAdapter().notifyDataSetChanged();
        list.scrollToPosition(39);
        shadowOf(Looper.getMainLooper()).idle();
        list.scrollBy(0, 10);
        assertEquals(List.of(2, 3), pages);
    }
}
