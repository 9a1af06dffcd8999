/*
 * Shows docNumberLabel while the watched field holds text. It enables the add button once
 * docNameField, emergencyPersonField and emergencyNumberField are also non-empty. An empty field
 * removes the label and disables the button through disableAddButtonFor. The sibling form watchers
 * apply the same rule to their own fields, so the button is on only while all four hold text.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class FormMobileWatcher implements TextWatcher {
    public final AddGeneralDetailFragment parent;

    public FormMobileWatcher(AddGeneralDetailFragment parent) {
        this.parent = parent;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            parent.docNumberLabel.setVisibility(View.VISIBLE);
            if (AppUtils.getTextLength(parent.docNameField) > 0 && AppUtils.getTextLength(parent.emergencyPersonField) > 0 && AppUtils.getTextLength(parent.emergencyNumberField) > 0) {
                parent.enableAddButton();
            }
        } else {
            // The button is disabled before the label is removed, so the form is never left
            // submittable with this field empty.
            AddGeneralDetailFragment.disableAddButtonFor(parent);
            parent.docNumberLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
