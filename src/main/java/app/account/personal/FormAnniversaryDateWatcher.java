/*
 * Shows the parent form's vehicleNumberLabel while the watched field holds text and removes it
 * from the layout when the field is empty. Unlike the other form watchers, it never changes the
 * add button.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

public class FormAnniversaryDateWatcher implements TextWatcher {
    public final AddGeneralDetailFragment parent;

    public FormAnniversaryDateWatcher(AddGeneralDetailFragment parent) {
        this.parent = parent;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // GONE, not INVISIBLE, so an empty field also gives up the label's space in the layout.
        if (s.length() > 0)
            parent.vehicleNumberLabel.setVisibility(View.VISIBLE);
        else
            parent.vehicleNumberLabel.setVisibility(View.GONE);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
