/*
 * Rechecks the sign-up form after each edit of its field; SignUpForm.updateSignUpButton enables
 * Sign Up only while first name, last name, e-mail, password and mobile all hold non-whitespace
 * text.
 */
package app.register.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.register.SignUpFragment;

/** Watches the sign-up form's last name field. */
public class SignUpFieldWatcher implements TextWatcher {

    public final SignUpFragment fragment;

    public SignUpFieldWatcher(SignUpFragment fragment) {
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
        // Every field's watcher calls the same shared check, so the button's state never depends
        // on which field changed last.
        SignUpForm.updateSignUpButton(fragment);
    }
}
