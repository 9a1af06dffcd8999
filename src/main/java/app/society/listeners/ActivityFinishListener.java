/*
 * Closes the given society detail activity when the view this listener is attached to is clicked.
 */
package app.society.listeners;

import android.view.View;

import com.android.lockated.BottomTab.Account.activity.MySocietyDetailActivity;

public class ActivityFinishListener implements View.OnClickListener {
    public final MySocietyDetailActivity activity;

    public ActivityFinishListener(MySocietyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
