package app.crm.listener;

import android.view.View;

import com.android.lockated.Home.activity.CRMActivity;


public class PopupClickListener implements View.OnClickListener {
    public final CRMActivity activity;

    public PopupClickListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onClick(View v) {
        try {
            // Reloads notifications on every click. Any exception is only printed, and no popup
            // appears.
            activity.notifications = activity.staffDataBase.notificationDao().getAll();
            activity.showPopup(activity.notificationLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
