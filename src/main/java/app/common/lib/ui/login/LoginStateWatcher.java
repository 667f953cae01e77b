/*
 * Runs after every edit of the phone field and sets the login button's enabled state from the
 * current text.
 */
package app.common.lib.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.galrirex.fund.R;
import com.galrirex.fund.modules.login.LoginActivity;

/**
 * Enables the login button only while a phone number is entered.
 */
public class LoginStateWatcher implements TextWatcher {

    public final LoginActivity activity;

    public LoginStateWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Dashes from PhoneTextWatcher and surrounding spaces do not count: "138-" enables the
        // button, while "-" or "  " disables it. The button is looked up on each change.
        activity.findViewById(R.id.login_btn).setEnabled(s.toString().replaceAll("-", "").trim().length() > 0);
    }
}
