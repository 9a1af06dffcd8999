package com.hsalf.smilerating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the SmileRating view (com.hsalf.smilerating), which no package registry this build
 * reaches serves. It keeps the selected smiley (TERRIBLE 0 .. GREAT 4, NONE -1) and tells its two
 * listeners, as the library does, when one is selected: the smiley, and the rating level (smiley + 1).
 */
public class SmileRating extends View {

    public static final int NONE = -1;
    public static final int TERRIBLE = 0;
    public static final int BAD = 1;
    public static final int OKAY = 2;
    public static final int GOOD = 3;
    public static final int GREAT = 4;

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    public interface OnRatingSelectedListener {
        void onRatingSelected(int level, boolean reselected);
    }

    private OnSmileySelectionListener smileySelectionListener;
    private OnRatingSelectedListener ratingSelectedListener;
    private int selectedSmile = NONE;

    public SmileRating(Context context) {
        super(context);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        smileySelectionListener = listener;
    }

    public void setOnRatingSelectedListener(OnRatingSelectedListener listener) {
        ratingSelectedListener = listener;
    }

    /** Selects a smiley, as a tap on it does. */
    public void setSelectedSmile(int smile) {
        boolean reselected = smile == selectedSmile;
        selectedSmile = smile;
        if (smileySelectionListener != null) {
            smileySelectionListener.onSmileySelected(smile, reselected);
        }
        if (ratingSelectedListener != null) {
            ratingSelectedListener.onRatingSelected(getRating(), reselected);
        }
    }

    public int getSelectedSmile() {
        return selectedSmile;
    }

    /** The rating level 1 to 5 of the selected smiley, or 0 when none is selected. */
    public int getRating() {
        return selectedSmile + 1;
    }
}
