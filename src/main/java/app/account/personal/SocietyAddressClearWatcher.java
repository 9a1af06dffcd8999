/*
 * A text watcher that, once its field becomes empty, resets the fragment's pendingSocietyId to 0
 * and clears both office address fields. Its before- and after-change callbacks do nothing.
 */
package app.account.personal;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.BottomTab.Account.fragment.SocietyDetailFragment;

public class SocietyAddressClearWatcher implements TextWatcher {

    public final SocietyDetailFragment fragment;

    public SocietyAddressClearWatcher(SocietyDetailFragment SocietyDetailF) {
        this.fragment = SocietyDetailF;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Only a completely empty field triggers the reset. Deleting down to one character keeps
        // the address.
        if (charSequence.length() == 0) {
            fragment.pendingSocietyId = 0;
            fragment.officeAddress1Field.setText("");
            fragment.officeAddress2Field.setText("");
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
