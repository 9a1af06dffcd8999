/*
 * Click handler that, for any view it is attached to, asks the CRMActivity it was built with to
 * load the account details again.
 */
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
        // Fetches the account again.
        activity.fetchAccountDetails();
    }
}
