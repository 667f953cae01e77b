// Stand-in for the 360 game ad SDK (com.qihoo.gamead, not served) QihooIntegralInfo, written from this app's calls: no ad wall, so no points.
package com.qihoo.gamead;

import android.content.Context;
import android.content.Intent;

/**
 * Points earned on the ad wall, read from the SDK's broadcast. No ad wall runs here, so parse
 * finds none and returns null.
 */
public class QihooIntegralInfo {

    public static QihooIntegralInfo parse(Context context, Intent intent) {
        return null;
    }

    public void displayInfo() {
    }
}
