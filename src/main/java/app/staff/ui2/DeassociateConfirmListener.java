/*
 * Handles the confirm button of the deassociate dialog: a tap dismisses the AlertDialog, then
 * calls StaffDetailFragment.deassociateStaff with the fragment it was given.
 */
package app.staff.ui2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Confirms the deassociation: closes the dialog and sends the request.
 */
public class DeassociateConfirmListener implements View.OnClickListener {
    public final StaffDetailFragment fragment;
    public final AlertDialog dialog;

    public DeassociateConfirmListener(StaffDetailFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog is closed first, so it is gone before deassociateStaff runs.
        dialog.dismiss();
        StaffDetailFragment.deassociateStaff(fragment);
    }
}
