/*
 * Lays items out horizontally and, after each scroll on the axis held in s, rescales the Views
 * z(0) up to z(A()-1). A View whose midpoint lies at q / 2 (r / 2 when scrolling vertically) keeps
 * scale 1, the scale falls linearly to 0.85 at 90% of that half, and it stays at 0.85 beyond. A
 * scroll on the other axis moves nothing and returns 0.
 */
package com.android.lockated.Home.home_utilites;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CenterZoomLayoutManager extends LinearLayoutManager {

    // Fraction of half the parent's size over which a View shrinks as it moves away from the
    // center; farther Views keep the smallest scale.
    private static final float ACTIVE_MODERATE_SCROLL_DISTANCE_FRACTION = 0.90f;

    // How much the scale of a View farthest from the center is reduced.
    private static final float MODERATE_INCREMENT = 0.15f;

    protected CenterZoomLayoutManager() {
        super(HORIZONTAL, false);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {


        if (this.s == HORIZONTAL) {
            // Scrolling happens first so the scales below use the positions after the move; its
            // count is returned unchanged.
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

            float midpoint = q / 2.f;
            float d0 = 0.f;
            float d1 = ACTIVE_MODERATE_SCROLL_DISTANCE_FRACTION * midpoint;
            float s0 = 1.f;
            float s1 = 1.f - MODERATE_INCREMENT;
            for (int i = 0; i < A(); i++) {
                View child = z(i);
                float childMidpoint =
                        (H(child) + E(child)) / 2.f;
                // Clamping to d1 keeps far Views at the smallest scale instead of shrinking them
                // further.
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                // Example: q = 1000 gives midpoint 500 and d1 450; a View centered at 725 has d =
                // 225 and scale 1 - 0.15 * 225 / 450 = 0.925.
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);

                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }


    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler,
                                  RecyclerView.State state) {
        if (this.s == VERTICAL) {
            int scrolled = this.s == HORIZONTAL ? 0 : C1(dy, recycler, state);

            /*Now adjusting the scale of each item on that page*/
            float midpoint = r / 2.f;
            float d0 = 0.f;
            float d1 = ACTIVE_MODERATE_SCROLL_DISTANCE_FRACTION * midpoint;
            float s0 = 1.f;
            float s1 = 1.f - MODERATE_INCREMENT;
            for (int i = 0; i < A(); i++) {
                View child = z(i);
                float childMidpoint =
                        (D(child) + I(child)) / 2.f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale = s0 + (s1 - s0) * (d - d0) / (d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }


}
