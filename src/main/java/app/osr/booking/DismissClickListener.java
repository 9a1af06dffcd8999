package app.osr.booking;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

public class DismissClickListener implements android.content.DialogInterface.OnClickListener {
    public DismissClickListener(DialogFragment fragment) {
    }

    /**
     * Closes the tapped dialog and does nothing else.
     */
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
