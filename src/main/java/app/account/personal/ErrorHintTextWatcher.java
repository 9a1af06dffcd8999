/*
 * Watches a text field in AddServantFragment and updates the name label and the submit button as
 * its text changes. While the field holds text, the name label is shown.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class ErrorHintTextWatcher implements TextWatcher {
    public final AddServantFragment addServantFragment;

    public ErrorHintTextWatcher(AddServantFragment addServantFragment) {
        this.addServantFragment = addServantFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Submit is enabled only if the mobile field also has text, while emptying this text alone
        // disables submit and hides the name label.
        if (s.length() > 0) {
            addServantFragment.nameLabel.setVisibility(View.VISIBLE);
            int likes = AppUtils.getTextLength(addServantFragment.mobileEditText);
            if (likes > 0) {
                AddServantFragment.enableSubmit(addServantFragment);
            }
        } else {
            AddServantFragment.disableSubmit(addServantFragment);
            addServantFragment.nameLabel.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
