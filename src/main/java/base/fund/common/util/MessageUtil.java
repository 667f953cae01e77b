/*
 * Forwards a short message to the app library's toast helper, unchanged.
 */
package base.fund.common.util;

/**
 * Short messages to the user.
 */
public class MessageUtil {

    public static void showToast(String text) {
        lib.fund.app.util.ToastUtil.show(text);
    }
}
