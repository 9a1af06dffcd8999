/*
 * Reads the typed blacklist reason from the dialog's text field, closes the dialog, then hands the
 * reason to StaffDetailFragment.blockStaff, which posts the block request for the fragment's
 * staffId.
 */
package app.staff.ui2;

import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import app.ui.misc.AppUtils;

/**
 * Click handler for the blacklist confirm button on staff details dialog.
 */
public class BlacklistConfirmListener implements View.OnClickListener {
    public final StaffDetailFragment fragment;
    public final EditText text;
    public final AlertDialog dialog;

    public BlacklistConfirmListener(StaffDetailFragment fragment, EditText text, AlertDialog dialog) {
        this.fragment = fragment;
        this.text = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        String reason = AppUtils.getText(text);
        dialog.dismiss();
        // An empty reason is still passed on, and blockStaff puts the string it receives into
        // block_reason unchanged.
        StaffDetailFragment.blockStaff(fragment, reason);
    }
}
