package app.core.main.common.contacts;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * OK on the alert that reports the referrals were sent: closes the contact-referral screen with
 * RESULT_OK.
 */
public class ReferralsSentClickListener implements DialogInterface.OnClickListener {

    public final Activity activity;

    public ReferralsSentClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
