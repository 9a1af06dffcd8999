/*
 * Reacts to edits of the sign-up password: the show-password icon is visible while the field has
 * any text and gone when it is empty, then the whole form is rechecked through
 * SignUpForm.updateSignUpButton.
 */
package app.register.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.lockated.register.SignUpFragment;

/** Watches the sign-up password: the show-password icon appears once there is a password to show. */
public class SignUpPasswordWatcher implements TextWatcher {

    public final SignUpFragment fragment;

    public SignUpPasswordWatcher(SignUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Any character counts here, spaces included, while the form check trims; a password of
        // one space shows the icon but leaves Sign Up disabled.
        fragment.showPasswordImage.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        SignUpForm.updateSignUpButton(fragment);
    }
}
