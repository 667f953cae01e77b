package b.k.a.a;

import android.app.Application;

import com.qw.soul.permission.SoulPermission;

/**
 * SoulPermission's entry point as the app calls it: b(application) = init, d() = getInstance,
 * a(application) = autoInit (from InitProvider). The library is set up once, however often it
 * is called.
 */
public class g_2 {

    private static g_2 instance;
    private boolean initialized;

    public static synchronized g_2 d() {
        if (instance == null) {
            instance = new g_2();
        }
        return instance;
    }

    public static void b(Application application) {
        d().a(application);
    }

    public synchronized void a(Application application) {
        if (initialized) {
            return;
        }
        initialized = true;
        SoulPermission.init(application);
    }
}
