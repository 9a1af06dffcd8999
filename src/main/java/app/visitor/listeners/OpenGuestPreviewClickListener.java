/*
 * Closes the activity's dialog, then shows a GuestPreviewDialog tagged 'PreviewDialog' whose
 * arguments carry visitor_type set to 'Guest'.
 */
package app.visitor.listeners;

import android.os.Bundle;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;

import app.visitor.corner.GuestPreviewDialog;

public class OpenGuestPreviewClickListener implements View.OnClickListener {
    private final VisitorsTabActivity activity;

    public OpenGuestPreviewClickListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        Bundle args = new Bundle();
        GuestPreviewDialog newFragment = new GuestPreviewDialog();
        args.putString("visitor_type", "Guest");
        newFragment.setArguments(args);
        // show commits the fragment transaction through the activity's support fragment manager,
        // so the dialog appears asynchronously.
        newFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
