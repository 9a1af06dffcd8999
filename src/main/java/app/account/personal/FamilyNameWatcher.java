/*
 * Watches the family name field. Text in it shows the name label and turns submit on, but only if
 * relation and mobile are also non-empty. Clearing it hides the label and turns submit off. It
 * works with the relation and mobile watchers, so submit is enabled only while all three fields
 * are filled.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class FamilyNameWatcher implements TextWatcher{
    public final AddFamilyFragment parent;

    public FamilyNameWatcher(AddFamilyFragment parent) {
        this.parent = parent;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            parent.nameLabel.setVisibility(View.VISIBLE);
            if (AppUtils.getTextLength(parent.relationEdit) > 0 && AppUtils.getTextLength(parent.mobileEdit) > 0) {
                AddFamilyFragment.enableSubmitButton(parent);
            }
        } else {
            // INVISIBLE keeps the label's space, so the layout does not shift as the field empties
            // and refills.
            AddFamilyFragment.clearSubmitState(parent);
            parent.nameLabel.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
