/*
 * Toggles playback of the holder's videoView on each tap and swaps the playButton icon to match: a
 * pause icon while playing, a play icon while paused.
 */
package app.attachment.preview;

import android.view.View;

import com.lockated.android.R;

public class PlayPauseListener implements View.OnClickListener {

    public final DocumentViewerFragment.ImagePagerAdapter holder;

    public PlayPauseListener(DocumentViewerFragment.ImagePagerAdapter holder){
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // The player's state is checked at tap time, so the icon follows what the video is
        // actually doing.
        if (holder.videoView.isPlaying()) {
            holder.videoView.pause();
            holder.playButton.setImageResource(R.drawable.ic_baseline_play_circle_filled_24);
        } else {
            holder.videoView.start();
            holder.playButton.setImageResource(R.drawable.ic_pause_circle_filled_24);
        }
    }
}
