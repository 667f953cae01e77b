// Stand-in for Umeng analytics (com.umeng.analytics, not served) MobclickAgent, written from this app's calls: records nothing.
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Usage statistics calls; this stand-in sends and stores nothing.
 */
public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }

    public static void onPageStart(String pageName) {
    }

    public static void onPageEnd(String pageName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void openActivityDurationTrack(boolean enable) {
    }
}
