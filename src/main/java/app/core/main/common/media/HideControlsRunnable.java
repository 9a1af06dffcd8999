/*
 * Hides the pause button and the progress container together, so the two controls disappear as one
 * pair, the same pair the tap handler shows and hides.
 */
package app.core.main.common.media;

import android.view.View;

import com.android.lockated.CommonFiles.CommonCommponents.VideoPlayActivity;

/**
 * Posted with a delay to hide the player's controls.
 */
public class HideControlsRunnable implements Runnable {

    public final VideoPlayActivity activity;

    public HideControlsRunnable(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pauseButton.setVisibility(View.GONE);
        activity.progressContainer.setVisibility(View.GONE);
    }
}
