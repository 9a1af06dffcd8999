/*
 * Keeps the chosen smiley in one field: each tap or setSelectedSmile call stores it, sets
 * reselected when it matches the previous choice, and calls both listeners. The rating listener
 * gets getRating(), which is the smiley plus one, so GOOD (3) gives 4 and NONE gives 0.
 */
package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Stand-in for SmileRating (com.hsalf.smilerating), which is not served: a row of five smiley
 * labels, Terrible to Great. Tapping one, or setSelectedSmile, selects it and tells the listeners
 * the smiley (0-4) and the rating (1-5), as the library does.
 */
public class SmileRating extends LinearLayout {

    public static final int NONE = -1, TERRIBLE = 0, BAD = 1, OKAY = 2, GOOD = 3, GREAT = 4;
    private static final String[] NAMES = {"Terrible", "Bad", "Okay", "Good", "Great"};

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private OnSmileySelectionListener smileyListener;
    private OnRatingSelectedListener ratingListener;
    private int selected = NONE;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < NAMES.length; i++) {
            final int smiley = i;
            TextView label = new TextView(context);
            label.setText(NAMES[i]);
            label.setGravity(Gravity.CENTER);
            label.setOnClickListener(v -> setSelectedSmile(smiley));
            addView(label, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileyListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingListener = listener;
    }

    public void setSelectedSmile(int smiley) {
        boolean reselected = smiley == selected;
        selected = smiley;
        if (smileyListener != null) {
            smileyListener.onSmileySelected(smiley, reselected);
        }
        if (ratingListener != null) {
            ratingListener.onRatingSelected(getRating(), reselected);
        }
    }

    public int getRating() {
        return selected + 1;
    }
}
