/*
 * Both methods pass the text unchanged to the app's toast helper, which drops null or empty text.
 */
package lib.app.core.util;

/**
 * Messages to the user. The progress notice is a message too, so it needs no closing.
 */
public class MessageUtil {

    public static void show(String text) {
        lib.fund.app.util.ToastUtil.show(text);
    }

    public static void showProgress(String text) {
        lib.fund.app.util.ToastUtil.show(text);
    }
}
