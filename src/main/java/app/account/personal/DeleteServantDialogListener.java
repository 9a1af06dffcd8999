/*
 * Handles a two-choice dialog for one servant. Choice 0 reopens that servant's edit dialog, and
 * choice 1 deletes the servant on the backend. The delete records the index in pendingIndex, shows
 * a progress dialog and queues a DELETE whose callbacks go to the family fragment.
 */
package app.account.personal;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.lockated.BottomTab.Account.fragment.FamilyDetailFragment;
import com.lockated.android.R;

import app.ui.misc.AppUtils;
import com.android.volley.Request;

public class DeleteServantDialogListener implements DialogInterface.OnClickListener {
    public final FamilyDetailFragment fragment;
    public final int index;

    public DeleteServantDialogListener(FamilyDetailFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                this.fragment.openServantDialog(this.index);
                return;
            case 1:
                FamilyDetailFragment familyFragment = this.fragment;
                int index = this.index;
                if (AppUtils.isNetworkAvailable(familyFragment.activity)) {
                    // Set before the URL is built, because the servant id is looked up through
                    // pendingIndex, so index must be valid in servantList.
                    familyFragment.pendingIndex = index;
                    familyFragment.progressDialog = ProgressDialog.show(familyFragment.activity, "", "Please Wait...", false);
                    familyFragment.progressDialog.show();
                    familyFragment.sessionManager.addToRequestQueue("DeleteServantFragment", Request.Method.DELETE, AppUtils.appendTokenAndBuild(familyFragment.apiClient, AppUtils.newBuilder("https://www.app-backend.example/user_servants/").append(familyFragment.servantList.get(familyFragment.pendingIndex).getId()).append(".json?token=")), null, familyFragment, familyFragment);
                    return;
                }

                // Offline, only a message is shown; any other choice value does nothing.
                AppUtils.showMessage(familyFragment.activity, R.string.internet_connection_error, familyFragment.activity);
        }
    }
}
