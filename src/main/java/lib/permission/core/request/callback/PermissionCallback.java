/*
 * Two outcomes of a request: when all are granted, onPermissionsAllowed is called; when any is
 * refused, onPermissionGranted gets the granted subset, which may be empty.
 */
package lib.permission.core.request.callback;

import com.qw.soul.permission.bean.Permission;

/**
 * Outcome of PermissionRequester.checkAndRequest: onPermissionsAllowed with all the permissions
 * when every one is granted, otherwise onPermissionGranted with those that are.
 */
public interface PermissionCallback {

    void onPermissionGranted(Permission[] permissions);

    void onPermissionsAllowed(Permission[] permissions);
}
