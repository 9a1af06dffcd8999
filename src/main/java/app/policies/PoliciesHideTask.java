package app.policies;

import android.view.View;

import com.android.lockated.drawer.PoliciesActivity;

/**
 * Runs 20 s after a "delay" start of the policies page: the logo that stood in for the toolbar
 * goes, and the toolbar comes back.
 */
public class PoliciesHideTask implements Runnable {
    public final PoliciesActivity activity;

    public PoliciesHideTask(PoliciesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.logoLayout.setVisibility(View.GONE);
        activity.toolbar.setVisibility(View.VISIBLE);
    }
}
