/*
 * A singleton created lazily whose init starts the push client's own PushManager with the
 * application context, and does nothing while BaseInitializer has no context.
 */
package core.app.common.push;

import android.content.Context;

import core.app.common.base.BaseInitializer;

/**
 * Starts the push client (Getui) with the application context.
 */
public class PushManager {

    private static PushManager instance;

    public static synchronized PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    public void init() {
        Context context = BaseInitializer.getContext();
        if (context != null) {
            // The fully qualified name is needed because this class is also called PushManager.
            com.igexin.sdk.PushManager.getInstance().initialize(context);
        }
    }
}
