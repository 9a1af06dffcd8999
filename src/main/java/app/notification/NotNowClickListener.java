package app.notification;

import android.content.DialogInterface;

import com.android.lockated.CommonFiles.pushnotification.UpdateAppActivity;

/**
 * "Not now" on the update prompt. A forced update (force_close) lets the user go no further: the
 * app's screens are closed. Otherwise only the prompt closes.
 */
public class NotNowClickListener implements DialogInterface.OnClickListener {

    public final UpdateAppActivity activity;
    public final boolean forceClose;

    public NotNowClickListener(UpdateAppActivity activity, boolean forceClose) {
        this.activity = activity;
        this.forceClose = forceClose;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (forceClose) {
            activity.finishAffinity();
        } else {
            activity.finish();
        }
    }
}
