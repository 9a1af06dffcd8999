package app.crm.listener;

import android.view.View;

import com.android.lockated.Home.activity.CRMActivity;

public class CrmTabClickListener implements View.OnClickListener {
    public final CRMActivity activity;

    public CrmTabClickListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onClick(View v) {
        // Every click passes the fixed argument 3 to the drawer layout's u.
        activity.drawerLayout.u(3);
    }
}
