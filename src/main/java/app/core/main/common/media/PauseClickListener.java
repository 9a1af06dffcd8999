/*
 * Toggles playback from the activity's isPlaying flag rather than by asking the video view, so the
 * flag has to start out matching the player. The icon is then set to the opposite action, play
 * after pausing and pause after starting, and the flag flips last.
 */
package app.core.main.common.media;

import android.view.View;

import com.android.lockated.CommonFiles.CommonCommponents.VideoPlayActivity;
import com.lockated.android.R;

/**
 * Pauses or resumes playback; the button then shows what the next tap will do.
 */
public class PauseClickListener implements View.OnClickListener {

    public final VideoPlayActivity activity;

    public PauseClickListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isPlaying) {
            activity.videoView.pause();
            activity.pauseButton.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
        } else {
            activity.videoView.start();
            activity.pauseButton.setImageResource(R.drawable.ic_pause_circle_filled_24);
        }
        activity.isPlaying = !activity.isPlaying;
    }
}
