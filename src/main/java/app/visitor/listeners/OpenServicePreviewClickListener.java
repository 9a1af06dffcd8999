/*
 * Closes the activity's dialog and shows a ServiceProviderPreviewDialog tagged 'PreviewDialog';
 * the arguments Bundle attached to it is empty.
 */
package app.visitor.listeners;

import android.os.Bundle;
import android.view.View;

import com.android.lockated.ResidentialUser.Visitor.activity.VisitorsTabActivity;

import app.visitor.corner.ServiceProviderPreviewDialog;

public class OpenServicePreviewClickListener implements View.OnClickListener {
    private final VisitorsTabActivity activity;

    public OpenServicePreviewClickListener(VisitorsTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dialog.dismiss();
        Bundle args = new Bundle();
        ServiceProviderPreviewDialog newFragment = new ServiceProviderPreviewDialog();
        // Even an empty Bundle makes getArguments return non-null inside the dialog.
        newFragment.setArguments(args);
        newFragment.show(activity.getSupportFragmentManager(), "PreviewDialog");
    }
}
