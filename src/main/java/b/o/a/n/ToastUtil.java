/*
 * Forwards a short message to the app library's toast helper, unchanged.
 */
package b.o.a.n;

/**
 * Short messages to the user.
 */
public class ToastUtil {

    public static void show(String text) {
        lib.fund.app.util.ToastUtil.show(text);
    }
}
