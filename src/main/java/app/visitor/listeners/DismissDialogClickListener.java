/*
 * Closes the dialog held in VisitorsTabActivity's dialog field when clicked; that field must be
 * set before any click arrives.
 */
package app.visitor.listeners;

import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    private final VisitorsTabActivity activity;

    public DismissDialogClickListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
    }
}
