// Stand-in for SoulPermission (com.qw:soulpermission, not served) bean.Permission, written from this app's calls.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

/**
 * One runtime permission and its state.
 */
public class Permission {

    public String permissionName;
    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED. */
    public int grantResult;
    /** Whether the system would show the reason dialog before asking again. */
    public boolean shouldRationale;

    public Permission(String permissionName, int grantResult, boolean shouldRationale) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
        this.shouldRationale = shouldRationale;
    }

    /** The permission in its not-yet-granted state. */
    public static Permission getDefault(String permissionName) {
        return new Permission(permissionName, PackageManager.PERMISSION_DENIED, false);
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
