/*
 * Enables the fragment's submit button, shown in the primary colour, when the watched field and
 * pinCodeField both hold text. It disables the button through disableSubmitButtonOf when the
 * watched field is emptied.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;
import com.lockated.android.R;

public class SocietyInputWatcher implements TextWatcher {

    public final SocietyDetailFragment fragment;

    public SocietyInputWatcher(SocietyDetailFragment SocietyDetailF) {
        this.fragment = SocietyDetailF;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (charSequence.length() > 0) {
            // Only edits to the watched field run this check, so filling in the pin code
            // afterwards does not enable the button from here.
            if (fragment.pinCodeField.getText().toString().length() > 0) {
                fragment.submitButton.setEnabled(true);
                fragment.submitButton.setTextColor(androidx.core.content.ContextCompat.getColor(fragment.activity, R.color.primary));
            }
        } else {
            SocietyDetailFragment.disableSubmitButtonOf(fragment);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
