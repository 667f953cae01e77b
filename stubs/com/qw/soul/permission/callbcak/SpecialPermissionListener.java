// Stand-in for SoulPermission (com.qw:soulpermission, not served) callbcak.SpecialPermissionListener, written from this app's calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Special;

/**
 * Result of a special permission request (SoulPermission's SpecialPermissionListener).
 */
public interface SpecialPermissionListener {

    void onGranted(Special special);

    void onDenied(Special special);
}
