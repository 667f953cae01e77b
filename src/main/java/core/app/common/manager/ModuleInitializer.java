/*
 * A singleton created lazily whose init stores the application context of the context it is given;
 * calling init again replaces the stored context.
 */
package core.app.common.manager;

import android.content.Context;

/**
 * Start-up step of the feature modules. The modules of this build keep no state of their own
 * beyond the session and the configuration (initialised just before), so this only records the
 * application context for them.
 */
public class ModuleInitializer {

    private static ModuleInitializer instance;

    private Context context;

    public static synchronized ModuleInitializer getInstance() {
        if (instance == null) {
            instance = new ModuleInitializer();
        }
        return instance;
    }

    public void init(Context context) {
        // getApplicationContext keeps an activity passed here from being held; a null context
        // throws.
        this.context = context.getApplicationContext();
    }
}
