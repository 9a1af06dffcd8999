/*
 * Toggles the play button and progress bar of the shared holder on each tap, tracking their state
 * in holder.controlsVisible. When it shows them, it schedules hideTask on holder.hideHandler to
 * hide them again later.
 */
package app.attachment.preview;

import android.view.View;

public class ControlToggleListener implements View.OnClickListener {

    public final DocumentViewerFragment.ImagePagerAdapter holder;
    public final Runnable hideTask;

    public ControlToggleListener(DocumentViewerFragment.ImagePagerAdapter holder, Runnable hideTask) {
        this.holder = holder;
        this.hideTask = hideTask;
    }

    @Override
    public void onClick(View v) {
        // Any pending hide is cancelled first, so a tap never leaves two timers queued and
        // re-shown controls stay up for the full delay.
        holder.hideHandler.removeCallbacks(hideTask);
        if (holder.controlsVisible) {
            holder.playButton.setVisibility(View.GONE);
            holder.progressLayout.setVisibility(View.GONE);
            holder.controlsVisible = false;
        } else {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.progressLayout.setVisibility(View.VISIBLE);
            // Hide the controls again after five seconds
            holder.hideHandler.postDelayed(hideTask, 5000L);
            holder.controlsVisible = true;
        }
    }
}
