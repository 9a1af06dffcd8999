package app.register.watchers;

import android.widget.EditText;

import com.android.lockated.register.SignUpFragment;

/** The rule the sign-up field watchers share: Sign Up is enabled only while every field is filled. */
final class SignUpForm {

    private SignUpForm() {
    }

    static void updateSignUpButton(SignUpFragment fragment) {
        if (filled(fragment.firstNameEdit) && filled(fragment.lastNameEdit) && filled(fragment.emailEdit)
                && filled(fragment.passwordEdit) && filled(fragment.mobileEdit)) {
            SignUpFragment.enableSignUpButton(fragment);
        } else {
            SignUpFragment.disableSignUpButtonOf(fragment);
        }
    }

    private static boolean filled(EditText editText) {
        return editText.getText().toString().trim().length() > 0;
    }
}
