/*
 * Closes the popup passed in when its view is tapped; the directory adapter uses it as the Cancel
 * action of an entry's call popup.
 */
package app.society.directory;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

public class DismissDialogClickListener implements View.OnClickListener {
    private final AlertDialog dialog;

    public DismissDialogClickListener(SocietyDirectoryFragment.DirectoryAdapter adapter, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
