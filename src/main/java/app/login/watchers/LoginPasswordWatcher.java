/*
 * After each edit of the password, shows or hides the show-password icon based on the new length,
 * then runs the shared sign-in check from LoginFieldWatcher.
 */
package app.login.watchers;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.android.lockated.login.LoginFragment;

/** Watches the password field: the show-password icon appears once there is a password to show. */
public class LoginPasswordWatcher implements TextWatcher {

    public final LoginFragment fragment;

    public LoginPasswordWatcher(LoginFragment fragment) {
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
        fragment.showPasswordIcon.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
        // This call lets the button react to password edits as well, not only to edits of the
        // e-mail field.
        LoginFieldWatcher.updateSignInButton(fragment);
    }
}
