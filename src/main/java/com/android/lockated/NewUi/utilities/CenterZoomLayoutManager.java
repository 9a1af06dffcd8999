package com.android.lockated.NewUi.utilities;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scale is set only inside the scroll methods, so children keep their scale until the first
 * scroll.
 */
public class CenterZoomLayoutManager extends LinearLayoutManager {

    /**
     * The Context is not used; only the orientation and reverse flag reach LinearLayoutManager.
     */
    public CenterZoomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(orientation, reverseLayout);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (this.s == HORIZONTAL) {
            int scrolled = super.scrollHorizontallyBy(dx, recycler, state);

            // The midpoint is the center in the direction of scrolling.
            float midpoint = q / 2.f;
            // Distance at which a view has full scale.
            float d0 = 0.f;
            // Distance beyond which a view keeps the smallest scale.
            float d1 = 0.9f*midpoint;
            float s0 = 1.f;
            // The farthest Views drop to half size.
            float s1 = 1.f - 0.5f;
            for (int i = 0; i < A(); i++) {
                View child = z(i);
                float childMidpoint =
                        (H(child) + E(child)) / 2.f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                // For example, with d = 0.45 * midpoint, d / d1 = 0.5, which gives a scale of 1 -
                // 0.5 * 0.5 = 0.75.
                float scale = s0 + (s1-s0)*(d - d0)/(d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (this.s == VERTICAL) {
            int scrolled = this.s == HORIZONTAL ? 0 : C1(dy, recycler, state);

            /*Now adjusting the scale of each item on that page*/
            // The midpoint is the center in the direction of scrolling.
            float midpoint = r / 2.f;
            // Distance at which a view has full scale.
            float d0 = 0.f;
            // Distance beyond which a view keeps the smallest scale.
            float d1 = 0.9f *midpoint;
            float s0 = 1.f;
            float s1 = 1.f - 0.5f;
            for (int i = 0; i < A(); i++) {
                View child = z(i);
                float childMidpoint =
                        (D(child) + I(child)) / 2.f;
                float d = Math.min(d1, Math.abs(midpoint - childMidpoint));
                float scale = s0 + (s1-s0)*(d - d0)/(d1 - d0);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            return scrolled;
        } else {
            return 0;
        }
    }
}
