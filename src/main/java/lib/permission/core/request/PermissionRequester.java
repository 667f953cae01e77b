/*
 * Wraps SoulPermission's check-and-request call and translates its listener into a
 * PermissionCallback, working out on refusal which of the requested permissions were granted.
 */
package lib.permission.core.request;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

import lib.permission.core.request.callback.PermissionCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Checks runtime permissions and asks for the missing ones (SoulPermission).
 */
public class PermissionRequester {

    private static PermissionRequester instance;

    public static synchronized PermissionRequester getInstance() {
        if (instance == null) {
            instance = new PermissionRequester();
        }
        return instance;
    }

    public void checkAndRequest(final Permissions permissions, final PermissionCallback callback) {
        SoulPermission.getInstance().checkAndRequestPermissions(permissions, new CheckRequestPermissionsListener() {
            @Override
            public void onAllPermissionOk(Permission[] allPermissions) {
                callback.onPermissionsAllowed(allPermissions);
            }

            @Override
            public void onPermissionDenied(Permission[] refusedPermissions) {
                // Granted is the requested list minus the refused ones, matched by permission name
                // rather than by object identity; asking for two and having one refused passes a
                // one-element array, and refusing all passes an empty one.
                List<Permission> granted = new ArrayList<Permission>();
                for (Permission permission : permissions.getPermissions()) {
                    boolean refused = false;
                    for (Permission refusedPermission : refusedPermissions) {
                        if (refusedPermission.permissionName.equals(permission.permissionName)) {
                            refused = true;
                            break;
                        }
                    }
                    if (!refused) {
                        granted.add(permission);
                    }
                }
                // The array keeps the order of the requested list, not that of the refused one.
                callback.onPermissionGranted(granted.toArray(new Permission[granted.size()]));
            }
        });
    }
}
