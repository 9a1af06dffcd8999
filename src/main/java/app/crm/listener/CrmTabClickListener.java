/*
 * Click handler that opens the left-hand drawer of the given CRMActivity's drawerLayout; the
 * clicked view is ignored.
 */
package app.crm.listener;

import android.view.Gravity;
import android.view.View;

import com.android.lockated.Home.activity.CRMActivity;

public class CrmTabClickListener implements View.OnClickListener {
    public final CRMActivity activity;

    public CrmTabClickListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onClick(View v) {
        // Every click opens the drawer on the left (gravity 3).
        activity.drawerLayout.openDrawer(Gravity.LEFT);
    }
}
