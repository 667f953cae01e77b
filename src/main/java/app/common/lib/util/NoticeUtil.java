/*
 * Forwards the text unchanged to the app's ToastUtil.show.
 */
package app.common.lib.util;

/**
 * Short messages to the user.
 */
public class NoticeUtil {

    public static void show(String text) {
        lib.fund.app.util.ToastUtil.show(text);
    }
}
