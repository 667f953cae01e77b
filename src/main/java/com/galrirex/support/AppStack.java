/*
 * Keeps a static, process-wide list of activities that callers add and remove themselves; the
 * class exposes only the count.
 */
package com.galrirex.support;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 维护Activity 的list
 * 通过add()和remove()来动态管理Activity。
 */
public class AppStack {
    private static List<Activity> mStack = new ArrayList<Activity>();

    // 添加Activity到Stack
    public static void add(Activity act) {
        mStack.add(act);
    }

    // 移除Activity
    public static void remove(Activity act) {
        // List.remove drops only the first matching entry, so an activity added twice still counts
        // once after one remove.
        mStack.remove(act);
    }

    // 获取Stack大小
    public static int getSize() {
        return mStack.size();
    }

}
