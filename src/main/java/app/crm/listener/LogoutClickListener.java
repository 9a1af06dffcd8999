/*
 * Logs the user out when the dialog button is confirmed. It empties the account list and both
 * static dashboard menu lists, resets and then clears the preferences, and cancels all of the
 * app's notifications. It then opens IndexActivity in a fresh task and finishes this activity.
 */
package app.crm.listener;

import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.lockated.Home.activity.CRMActivity;
import com.android.lockated.Home.activity.IndexActivity;

import app.dashboard2.DashboardMenu;

public class LogoutClickListener implements DialogInterface.OnClickListener {
    public final CRMActivity activity;

    public LogoutClickListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // Step 1: Clear in-memory data
        activity.accountList.accounts.clear();
        DashboardMenu.menuTitles.clear();
        DashboardMenu.adminMenuTitles.clear();

        // Step 2: Clear SharedPreferences
        activity.preferences.editor.putString(activity.preferences.token, "").commit();
        activity.preferences.editor.putString(activity.preferences.customUrl, "blank").commit();
        activity.preferences.setLogout(true);

        // The token and customUrl values were already committed above, so this clear-and-commit
        // removes them too, along with every other key in the file this editor belongs to.
        activity.preferences.editor.clear(); // clears all saved data
        activity.preferences.editor.commit();

        // Step 3: Clear active notifications
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(activity.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();

        // Step 4: Navigate to IndexActivity and clear task stack
        Intent intent = new Intent(activity, IndexActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every activity in the existing task before
        // IndexActivity starts, so Back cannot return to the logged-in screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finish();

    }
}
