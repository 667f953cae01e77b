/*
 * Returns the app's label, read from the package manager through BaseInitializer's context.
 */
package ext.tools.share;

import android.content.Context;

import core.app.common.base.BaseInitializer;

/**
 * Text naming the app, for share and login prompts.
 */
public class ShareTextHelper {

    /**
     * The app's label; "" before the app context is known.
     */
    public static String getText() {
        Context context = BaseInitializer.getContext();
        if (context == null) {
            return "";
        }
        // loadLabel gives a CharSequence, and String.valueOf turns it into a plain String.
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
