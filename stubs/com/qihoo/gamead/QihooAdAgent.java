// Stand-in for the 360 game ad SDK (com.qihoo.gamead, not served) QihooAdAgent, written from this app's calls: shows no ads.
package com.qihoo.gamead;

import android.content.Context;

/**
 * Ad wall set-up and loading; this stand-in loads and shows nothing.
 */
public class QihooAdAgent {

    public static void init(Context context) {
    }

    public static void setADWallMode(int mode) {
    }

    public static void loadAd(Context context) {
    }
}
