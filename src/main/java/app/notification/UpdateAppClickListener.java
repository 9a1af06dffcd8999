/*
 * Dialog button handler that dismisses the dialog, opens the store through
 * UpdateAppActivity.openPlayStore, then finishes the activity; which is ignored, so every button
 * wired to it acts alike.
 */
package app.notification;

import android.content.DialogInterface;

import com.android.lockated.CommonFiles.pushnotification.UpdateAppActivity;

public class UpdateAppClickListener implements DialogInterface.OnClickListener {

    public final UpdateAppActivity activity;

    public UpdateAppClickListener(UpdateAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        UpdateAppActivity.openPlayStore(activity);
        activity.finish();
    }

}
