/*
 * Keeps the Sign In button in step with the login form by re-checking both fields after each edit
 * of the e-mail field. updateSignInButton has package access and is shared with
 * LoginPasswordWatcher, so edits to either field apply the same rule.
 */
package app.login.watchers;

import android.text.Editable;
import android.text.TextWatcher;

import com.android.lockated.login.LoginFragment;

/** Watches the e-mail field: Sign In is enabled only while both fields are filled. */
public class LoginFieldWatcher implements TextWatcher {

    public final LoginFragment fragment;

    public LoginFieldWatcher(LoginFragment fragment) {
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
        updateSignInButton(fragment);
    }

    static void updateSignInButton(LoginFragment fragment) {
        if (fragment.emailEdit.getText().toString().trim().length() > 0
                && fragment.passwordEdit.getText().length() > 0) {
            fragment.enableSignInButton();
        } else {
            fragment.disableSignInButton();
        }
    }
}
