/*
 * Dialog button handler that dismisses the dialog whichever button was pressed.
 */
package app.crm.listener;

import android.content.DialogInterface;

import com.android.lockated.Home.activity.CRMActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(CRMActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
