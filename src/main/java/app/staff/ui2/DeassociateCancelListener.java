/*
 * Cancels the deassociate confirmation: a tap only dismisses the AlertDialog it was built with, so
 * no request goes out and the staff member stays associated.
 */
package app.staff.ui2;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Closes the confirmation dialog without sending anything.
 */
public class DeassociateCancelListener implements View.OnClickListener {
    public final StaffDetailFragment fragment;
    public final AlertDialog dialog;

    public DeassociateCancelListener(StaffDetailFragment fragment, AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
