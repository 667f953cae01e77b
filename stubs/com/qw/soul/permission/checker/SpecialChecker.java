// Stand-in for SoulPermission (com.qw:soulpermission, not served) checker.SpecialChecker, written from this app's calls.
package com.qw.soul.permission.checker;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.qw.soul.permission.bean.Special;

/**
 * Whether a special permission is granted (SoulPermission's SpecialChecker), by the
 * permission's name: NOTIFICATION, SYSTEM_ALERT, UNKNOWN_APP_SOURCES, WRITE_SETTINGS. Any other
 * counts as granted.
 */
public class SpecialChecker {

    private final Activity activity;
    private final Special special;

    public SpecialChecker(Activity activity, Special special) {
        this.activity = activity;
        this.special = special;
    }

    public boolean check() {
        String name = special.name();
        if ("NOTIFICATION".equals(name)) {
            return NotificationManagerCompat.from(activity).areNotificationsEnabled();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        if ("SYSTEM_ALERT".equals(name)) {
            return Settings.canDrawOverlays(activity);
        }
        if ("WRITE_SETTINGS".equals(name)) {
            return Settings.System.canWrite(activity);
        }
        if ("UNKNOWN_APP_SOURCES".equals(name) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return activity.getPackageManager().canRequestPackageInstalls();
        }
        return true;
    }
}
