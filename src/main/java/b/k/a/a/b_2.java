package b.k.a.a;

import android.app.Activity;
import android.os.Build;

/**
 * SoulPermission's PermissionTools: a(activity) = isActivityAvailable.
 */
public class b_2 {

    /**
     * False for no activity or one that is finishing or destroyed.
     */
    public static boolean a(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
