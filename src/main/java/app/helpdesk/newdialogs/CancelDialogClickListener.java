package app.helpdesk.newdialogs;

import android.view.View;

import com.android.lockated.ResidentialUser.Helpdesk.NewHelpdesk.Helpdesk.activity.HelpDeskDetailViewActivity;

import d.b.k.i_2;

/**
 * Only closes the dialog; the activity argument is accepted but never stored.
 */
public class CancelDialogClickListener implements View.OnClickListener {

    public final i_2 dialog;

    public CancelDialogClickListener(HelpDeskDetailViewActivity activity, i_2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
