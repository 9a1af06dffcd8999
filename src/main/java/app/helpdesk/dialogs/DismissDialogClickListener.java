/*
 * Closes a dialog when the view this listener is attached to is clicked; the activity argument is
 * accepted but not stored.
 */
package app.helpdesk.dialogs;

import android.view.View;

import com.android.lockated.ResidentialUser.Helpdesk.Activty.HelpDeskDetailViewActivity;

import d.b.k.i_2;

public class DismissDialogClickListener implements View.OnClickListener {
    public final i_2 dialog;

    public DismissDialogClickListener(HelpDeskDetailViewActivity activity, i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
