/*
 * A single helper that toggles the soft keyboard for a view through the system input method
 * service.
 */
package base.fund.common.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class KeyboardUtil {

    /**
     * Shows the keyboard for view when it is hidden, hides it when it is shown.
     */
    public static void toggleSoftInput(View view, Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) {
            return;
        }
        // Focus is requested first so that the keyboard, once shown, types into this view.
        view.requestFocus();
        // With SHOW_FORCED the keyboard stays up until it is toggled or hidden explicitly.
        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
}
