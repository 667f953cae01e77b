/*
 * Tells whether a process whose name equals the given package name is among the running app
 * processes that the activity service reports.
 */
package com.galrirex.support.utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 系统相关工具类
 */
public class SystemUtils {

    /**
     * 判断包名为packageName的应用进程是否存活
     */
    public static boolean isAppAlive(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        // The list can be null when no process is reported, and that counts as not alive.
        if (processInfos == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Only an exact process-name match counts, so a separate process named with a
            // ":suffix" after the package name is not found.
            if (packageName.equals(info.processName)) {
                return true;
            }
        }
        return false;
    }
}
