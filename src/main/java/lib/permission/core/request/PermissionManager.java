/*
 * Lazily created singleton that hands the permissions and listener straight to SoulPermission's
 * checkAndRequestPermissions and keeps no state; the listener gets the library's own callbacks
 * unchanged.
 */
package lib.permission.core.request;

import com.qw.soul.permission.SoulPermission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;

/**
 * Asks for runtime permissions (SoulPermission): the missing ones are requested from the screen
 * in front, and listener hears whether all were granted.
 */
public class PermissionManager {

    private static PermissionManager instance;

    /**
     * synchronized so that two threads asking at once get the same instance.
     */
    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    public void requestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        SoulPermission.getInstance().checkAndRequestPermissions(permissions, listener);
    }
}
