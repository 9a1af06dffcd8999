/*
 * Closes the activity's dialog and shows a VisitorPreviewDialog tagged 'PreviewDialog'. No
 * arguments are set, so getArguments returns null inside that dialog.
 */
package app.visitor.listeners;

import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;

import app.visitor.corner.VisitorPreviewDialog;

public class OpenVisitorPreviewClickListener implements View.OnClickListener {
    private final VisitorsTabActivity activity;

    public OpenVisitorPreviewClickListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        VisitorPreviewDialog newFragment = new VisitorPreviewDialog();
        newFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
