/*
 * Regroups the field's digits after each edit and writes the result back only when it differs,
 * then moves the cursor to the end.
 */
package app.common.lib.ui.login;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Shows a phone number as it is typed in groups, 138-1234-5678; the login screen removes the
 * dashes before use.
 */
public class PhoneTextWatcher implements TextWatcher {

    private final AppCompatEditText editText;
    /**
     * True while this watcher edits the text itself; replace fires afterTextChanged again, and the
     * flag makes that nested call return at once.
     */
    private boolean formatting;

    public PhoneTextWatcher(AppCompatEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            // A dash goes before the fourth and eighth digits: 13812345678 becomes 138-1234-5678.
            // Extra digits stay in the last group. Backspacing "138-1" leaves "138-", which is
            // rewritten to "138".
            if (i == 3 || i == 7) {
                grouped.append('-');
            }
            grouped.append(digits.charAt(i));
        }
        if (!grouped.toString().equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), grouped);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
