package app.account.personal;

import android.content.DialogInterface;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;
import com.lockated.android.R;

public class SocietyFamilyDialogListener implements DialogInterface.OnClickListener {

    public final SocietyDetailFragment fragment;

    public SocietyFamilyDialogListener(SocietyDetailFragment SocietyDetailF) {
        this.fragment = SocietyDetailF;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Navigates to family details unless the activity is null or the current destination already
        // equals familyDetailFragment. This check stops a repeat click from navigating again.
        if (fragment.activity != null && fragment.navController.getCurrentDestination().getId() != R.id.familyDetailFragment) {
            fragment.navController.navigate(R.id.action_societyDetailFragment_to_familyDetailFragment, null, null);
        }
    }
}
