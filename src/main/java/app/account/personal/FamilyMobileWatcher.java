/*
 * Watches the family mobile field. Text in it shows the mobile label and turns submit on, but only
 * if name and relation are also non-empty. Clearing it hides the label and turns submit off.
 * Together with the name and relation watchers, this keeps submit enabled only while all three
 * fields are filled.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class FamilyMobileWatcher   implements TextWatcher{
    public final AddFamilyFragment parent;

    public FamilyMobileWatcher(AddFamilyFragment parent) {
        this.parent = parent;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only emptiness matters here; the ten-character length rule is enforced later, on submit.
        if (s.length() > 0) {
            parent.mobileLabel.setVisibility(View.VISIBLE);
            if (AppUtils.getTextLength(parent.nameEdit) > 0 && AppUtils.getTextLength(parent.relationEdit) > 0) {
                AddFamilyFragment.enableSubmitButton(parent);
            }
        } else {
            AddFamilyFragment.clearSubmitState(parent);
            parent.mobileLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
