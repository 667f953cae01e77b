/*
 * Keeps a static, process-wide list of activities that callers add and remove by hand; getSize
 * reports how many are listed.
 */
package com.galrirex.fund.app;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理当前栈中Actiivty
 */
public class AppStack {
    private static List<Activity> mStack = new ArrayList<>();

    public static void add(Activity act) {
        mStack.add(act);
    }

    public static void remove(Activity act) {
        mStack.remove(act);
    }

    public static int getSize() {
        return mStack.size();
    }
}
