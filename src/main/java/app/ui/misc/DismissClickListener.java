package app.ui.misc;

import android.content.DialogInterface;

/**
 * Closes the dialog whose button was pressed.
 */
public class DismissClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
