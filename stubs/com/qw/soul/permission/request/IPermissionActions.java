// Stand-in for SoulPermission (com.qw:soulpermission, not served) request.IPermissionActions, written from this app's calls.
package com.qw.soul.permission.request;

import com.qw.soul.permission.callbcak.RequestPermissionListener;

/**
 * What a permission request fragment does (SoulPermission's IPermissionActions).
 */
public interface IPermissionActions {

    void requestPermissions(String[] permissions, RequestPermissionListener listener);
}
