/*
 * Both methods show a plain toast; showLoading has no matching hide, since a toast disappears on
 * its own.
 */
package app.common.lib.util;

import lib.fund.app.util.ToastUtil;

/**
 * Messages to the user. The loading notice is a message too, so it needs no closing.
 */
public class MessageUtil {

    public static void showToast(String text) {
        ToastUtil.show(text);
    }

    public static void showLoading(String text) {
        ToastUtil.show(text);
    }
}
