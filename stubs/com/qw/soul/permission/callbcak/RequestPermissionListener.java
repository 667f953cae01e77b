// Stand-in for SoulPermission (com.qw:soulpermission, not served) callbcak.RequestPermissionListener, written from this app's calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/**
 * Result of a permission request (SoulPermission's RequestPermissionListener).
 */
public interface RequestPermissionListener {

    void onPermissionResult(Permission[] permissions);
}
