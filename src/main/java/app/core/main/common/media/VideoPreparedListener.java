/*
 * Runs once the player is prepared. It records the start and end positions on the activity, writes
 * both times through activity.formatTime, and sizes the seek bar to the duration. It then starts a
 * self-repeating one-second task on seekHandler that copies the playback position into the time
 * label and the bar, and attaches a bar listener that acts only when a drag ends.
 */
package app.core.main.common.media;

import android.media.MediaPlayer;
import android.widget.SeekBar;

import com.android.lockated.CommonFiles.CommonCommponents.VideoPlayActivity;

/**
 * Once the video is ready: shows its length, moves the bar and the elapsed time once a second,
 * and seeks to where the user lets go of the bar (positions in milliseconds).
 */
public class VideoPreparedListener implements MediaPlayer.OnPreparedListener {

    public final VideoPlayActivity activity;

    public VideoPreparedListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        activity.startPosition = activity.videoView.getCurrentPosition();
        activity.endPosition = activity.videoView.getDuration();
        activity.totalTimeView.setText(activity.formatTime((long) activity.endPosition));
        activity.currentTimeView.setText(activity.formatTime((long) activity.startPosition));
        // The maximum is the duration in milliseconds, so progress and seekTo share one unit; a
        // 90-second clip gives a maximum of 90000.
        activity.seekBar.setMax((int) activity.endPosition);
        activity.seekHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    activity.startPosition = activity.videoView.getCurrentPosition();
                    activity.currentTimeView.setText(activity.formatTime((long) activity.startPosition));
                    activity.seekBar.setProgress((int) activity.startPosition);
                    // Reposts itself each second, so the refresh goes on until the player throws
                    // IllegalStateException.
                    activity.seekHandler.postDelayed(this, 1000);
                } catch (IllegalStateException e) {
                    // the player is gone: the refresh ends
                }
            }
        }, 1000);
        activity.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks once, on release, and not during the drag.
                activity.videoView.seekTo(seekBar.getProgress());
            }
        });
    }
}
