package app.ui.misc;

import android.content.Context;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * A thin divider between the rows of a list, drawn with the theme's list divider; orientation is
 * the list's (LinearLayoutManager.VERTICAL or HORIZONTAL).
 */
public class DividerDecoration extends DividerItemDecoration {

    public DividerDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
