/*
 * Two helpers for boxed log output: isEmpty treats null and whitespace-only lines as blank, and
 * printLine writes the top or bottom border at debug level under the given tag.
 */
package com.galrirex.support.log;

import android.util.Log;

/**
 * 日志格式辅助：边框线与空行判断
 */
public class LogUtil {

    public static boolean isEmpty(String line) {
        return line == null || line.trim().length() == 0;
    }

    /**
     * 打印上边框(isTop为true)或下边框
     */
    public static void printLine(String tag, boolean isTop) {
        if (isTop) {
            Log.d(tag, "╔═══════════════════════════════════════════════════════════════════════════════════════");
        } else {
            Log.d(tag, "╚═══════════════════════════════════════════════════════════════════════════════════════");
        }
    }
}
