/*
 * Shows emergencyNumberLabel while the watched field holds text. It enables the add button once
 * docNameField, docNumberField and emergencyPersonField are also non-empty. An empty field removes
 * the label and disables the button through disableAddButtonFor. The matching watchers for the
 * other three labels use the same rule, so whichever field is filled last turns the button on.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import app.ui.misc.AppUtils;

public class FormAnniversaryWatcher implements TextWatcher {
    public final AddGeneralDetailFragment parent;

    public FormAnniversaryWatcher(AddGeneralDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            parent.emergencyNumberLabel.setVisibility(View.VISIBLE);
            if (AppUtils.getTextLength(parent.docNameField) > 0 && AppUtils.getTextLength(parent.docNumberField) > 0 && AppUtils.getTextLength(parent.emergencyPersonField) > 0) {
                parent.enableAddButton();
            }
        } else {
            // Any single empty field is enough to disable the button, whatever state the other
            // watchers left it in.
            AddGeneralDetailFragment.disableAddButtonFor(parent);
            parent.emergencyNumberLabel.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
