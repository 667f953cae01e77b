package b.k.a.a.a;

import com.qw.soul.permission.bean.Permission;

/**
 * Result of a permission request (SoulPermission's RequestPermissionListener): a(permissions) =
 * onPermissionResult.
 */
public interface e_2 {

    void a(Permission[] permissions);
}
