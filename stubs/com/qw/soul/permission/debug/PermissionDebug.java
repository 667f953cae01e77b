// Stand-in for SoulPermission (com.qw:soulpermission, not served) debug.PermissionDebug, written from this app's calls.
package com.qw.soul.permission.debug;

import android.util.Log;

/**
 * SoulPermission's debug log.
 */
public class PermissionDebug {

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }
}
