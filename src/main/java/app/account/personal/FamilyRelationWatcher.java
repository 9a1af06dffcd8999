/*
 * Watches the family relationship field. Text in it shows the relation label and turns submit on,
 * but only if name and mobile are also non-empty. Clearing it hides the label and turns submit
 * off. This keeps the button consistent with the name and mobile watchers, so it is enabled only
 * while all three are filled.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class FamilyRelationWatcher  implements TextWatcher{
    public final AddFamilyFragment parent;

    public FamilyRelationWatcher(AddFamilyFragment parent) {
        this.parent = parent;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            parent.relationLabel.setVisibility(View.VISIBLE);
            // Only the other two fields need checking, since this field is known to be non-empty
            // in this branch.
            if (AppUtils.getTextLength(parent.nameEdit) > 0 && AppUtils.getTextLength(parent.mobileEdit) > 0) {
                AddFamilyFragment.enableSubmitButton(parent);
            }
        } else {
            AddFamilyFragment.clearSubmitState(parent);
            parent.relationLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
