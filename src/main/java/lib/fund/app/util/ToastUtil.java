/*
 * Shows short toasts from any thread by posting to a Handler on the main looper. The app context
 * comes from BaseInitializer.
 */
package lib.fund.app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import core.app.common.base.BaseInitializer;

/**
 * Short messages to the user, from any thread; an empty text shows nothing.
 */
public class ToastUtil {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void show(final String text) {
        final Context context = BaseInitializer.getContext();
        // Returns silently when no context is available yet or when the text is null or empty.
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Also writes the text to the log under tag.
     */
    public static void show(String tag, String text) {
        // String.valueOf turns null into the text null for the log, while show still skips it.
        Log.d(tag, String.valueOf(text));
        show(text);
    }
}
