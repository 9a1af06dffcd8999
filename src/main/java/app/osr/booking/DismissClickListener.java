/*
 * Dialog button listener that closes the dialog whose button was pressed.
 */
package app.osr.booking;

import android.content.DialogInterface;

public class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    public DismissClickListener(ServiceFeedbackDialog fragment) {
    }

    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
