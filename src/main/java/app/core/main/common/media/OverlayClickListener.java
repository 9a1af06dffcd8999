/*
 * Toggles the player controls on each tap, treating the pause button's visibility as the record of
 * whether they are showing. Before either branch it removes any pending hideTask from
 * hideControlsHandler, so an older timer cannot hide freshly shown controls early, and hiding them
 * by hand leaves no timer behind.
 */
package app.core.main.common.media;

import android.view.View;

import com.android.lockated.CommonFiles.CommonCommponents.VideoPlayActivity;

/**
 * Tapping the video shows or hides its controls. Controls that are shown hide themselves after
 * five seconds.
 */
public class OverlayClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;
    public final Runnable hideTask;

    public OverlayClickListener(VideoPlayActivity activity, Runnable hideTask) {
        this.activity = activity;
        this.hideTask = hideTask;
    }

    @Override
    public void onClick(View v) {
        activity.hideControlsHandler.removeCallbacks(hideTask);
        if (activity.pauseButton.getVisibility() == View.VISIBLE) {
            activity.pauseButton.setVisibility(View.GONE);
            activity.progressContainer.setVisibility(View.GONE);
        } else {
            activity.pauseButton.setVisibility(View.VISIBLE);
            activity.progressContainer.setVisibility(View.VISIBLE);
            activity.hideControlsHandler.postDelayed(hideTask, 5000L);
        }
    }
}
