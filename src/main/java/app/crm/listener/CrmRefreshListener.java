package app.crm.listener;

import android.view.View;

import com.android.lockated.Home.activity.CRMActivity;

public class CrmRefreshListener implements View.OnClickListener {
    public final CRMActivity activity;

    public CrmRefreshListener(CRMActivity crmActivity) {
        this.activity = crmActivity;
    }

    @Override
    public void onClick(View v) {
        // Delegates to the static fetch, passing this listener's activity.
        CRMActivity.triggerAccountFetch(activity);
    }
}
