// Stand-in for SoulPermission (com.qw:soulpermission, not served) PermissionTools, written from this app's calls.
package com.qw.soul.permission;

import android.app.Activity;
import android.os.Build;

/**
 * SoulPermission's PermissionTools.
 */
public class PermissionTools {

    /**
     * False for no activity or one that is finishing or destroyed.
     */
    public static boolean isActivityAvailable(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !activity.isDestroyed();
    }
}
