// Stand-in for Umeng update SDK (com.umeng.update, not served) UmengUpdateAgent, written from this app's calls: no update server, always "no new version".
package com.umeng.update;

import android.content.Context;

/**
 * Update check. There is no update server here: every check answers "no new version" (1).
 */
public class UmengUpdateAgent {

    private static final int STATUS_NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setUpdateCheckConfig(boolean check) {
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    public static void update(Context context) {
        if (updateListener != null) {
            // Calls back at once inside update; the Umeng SDK calls back later, once its server
            // answers.
            updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
        }
    }

    /** Shows nothing: no update is ever found here. */
    public static void showUpdateDialog(Context context, UpdateResponse updateResponse) {
    }
}
