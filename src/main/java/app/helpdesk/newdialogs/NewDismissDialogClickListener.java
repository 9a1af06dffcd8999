/*
 * Dismisses the stored AlertDialog when the attached view is clicked; the activity argument is
 * ignored, so the behaviour matches CancelDialogClickListener.
 */
package app.helpdesk.newdialogs;

import android.view.View;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;

import androidx.appcompat.app.AlertDialog;

public class NewDismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public NewDismissDialogClickListener(HelpDeskDetailViewActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
