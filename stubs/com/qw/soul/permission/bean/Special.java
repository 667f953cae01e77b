// Stand-in for SoulPermission (com.qw:soulpermission, not served) bean.Special, written from this app's calls (used as a type only).
package com.qw.soul.permission.bean;

/**
 * A special (settings screen) permission. The app only passes it around as a type.
 */
public enum Special {
}
