/*
 * Rechecks the sign-up form after each edit of its field, through SignUpForm.updateSignUpButton,
 * which enables Sign Up only while every field holds non-whitespace text.
 */
package app.register.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.register.SignUpFragment;

/** Watches the sign-up form's e-mail field. */
public class SignUpTextWatcher implements TextWatcher {

    public final SignUpFragment fragment;

    public SignUpTextWatcher(SignUpFragment fragment) {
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
        // Only emptiness is checked here; the e-mail's form is not looked at.
        SignUpForm.updateSignUpButton(fragment);
    }
}
