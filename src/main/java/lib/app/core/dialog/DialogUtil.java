/*
 * Opens two account dialogs: a fixed notice, built on CommonDialog, that the phone is already
 * bound, and the login prompt, which is passed to the dialog helper of the same simple name in
 * another package.
 */
package lib.app.core.dialog;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.galrirex.fund.R;
import com.galrirex.fund.dialog.CommonDialog;

/**
 * Notices of the settings screens.
 */
public class DialogUtil {

    /**
     * Tells the user the account already has a phone number.
     */
    public static void showPhoneBoundDialog(Activity activity, FragmentManager manager) {
        // The chained setters configure the dialog before show attaches it through the given
        // FragmentManager; only the right button is set, and the title comes from the app's
        // resources.
        new CommonDialog().setTitle(activity.getString(R.string.app_tip))
                .setMessage("您已绑定手机号")
                .setRightText("确定")
                .setMargin(30).show(manager);
    }

    /**
     * The login is no longer valid; offers the login page.
     */
    public static void showLoginDialog(Activity activity, FragmentManager manager) {
        // Fully qualified because this class has the same simple name as the helper it calls.
        com.galrirex.fund.dialog.DialogUtil.showDialog(activity, manager);
    }
}
