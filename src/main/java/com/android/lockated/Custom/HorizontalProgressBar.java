package com.android.lockated.Custom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * A flat bar for one poll option's share of the votes, filled to the given percent.
 */
public class HorizontalProgressBar extends ProgressBar {

    public HorizontalProgressBar(Context context) {
        this(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }

    /** Fills the bar to percent of its length (0 to 100). */
    public void setPercent(int percent) {
        setProgress(percent);
    }
}
