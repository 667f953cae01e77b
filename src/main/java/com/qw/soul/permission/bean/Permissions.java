/*
 * Wraps an array of Permission objects: the String constructor turns each name into a Permission
 * via Permission.getDefault, and getPermissionsString maps them back to names in the same order.
 */
package com.qw.soul.permission.bean;

/**
 * 权限组
 */

public class Permissions {
    /**
     * Left null by the no-argument constructor; getPermissionsString then throws at
     * permissions.length.
     */
    public Permission[] permissions;

    public Permissions() {

    }

    public Permissions(Permission[] permissions) {
        // Stores the caller's array as given, so later changes to it show through this object.
        this.permissions = permissions;
    }

    public Permissions(String[] permissions) {
        this.permissions = new Permission[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            this.permissions[i] = Permission.getDefault(permissions[i]);
        }
    }

    public static Permissions build(String... permissions) {
        return new Permissions(permissions);
    }

    public static Permissions build(Permission... permissions) {
        return new Permissions(permissions);
    }

    /**
     * 获取 Permission 数组
     *
     * @return Permission 数组
     */
    public Permission[] getPermissions() {
        return permissions;
    }

    /**
     * 获取权限名称
     *
     * @return 权限名称组
     */
    public String[] getPermissionsString() {
        // Output index i matches input index i; for two permissions, ps has length 2 with names in
        // the same order.
        String[] ps = new String[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            ps[i] = permissions[i].permissionName;
        }
        return ps;
    }
}
