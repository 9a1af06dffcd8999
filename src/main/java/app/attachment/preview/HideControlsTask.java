/*
 * Runnable that hides the holder's play button and progress bar and clears controlsVisible;
 * ControlToggleListener schedules it after showing the controls.
 */
package app.attachment.preview;

import android.view.View;

public class HideControlsTask implements Runnable {

    public final DocumentViewerFragment.ImagePagerAdapter holder;

    public HideControlsTask(DocumentViewerFragment.ImagePagerAdapter holder){
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.playButton.setVisibility(View.GONE);
        holder.progressLayout.setVisibility(View.GONE);
        holder.controlsVisible = false;
    }
}
