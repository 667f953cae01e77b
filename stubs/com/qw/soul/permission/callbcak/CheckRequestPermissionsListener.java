// Stand-in for SoulPermission (com.qw:soulpermission, not served) callbcak.CheckRequestPermissionsListener, written from this app's calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/**
 * Result of SoulPermission.checkAndRequestPermissions.
 */
public interface CheckRequestPermissionsListener {

    /** Every permission asked for is granted. */
    void onAllPermissionOk(Permission[] allPermissions);

    /** The permissions the user refused. */
    void onPermissionDenied(Permission[] refusedPermissions);
}
