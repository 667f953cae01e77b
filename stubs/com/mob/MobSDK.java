// Stand-in for MobSDK (com.mob, not served) MobSDK, written from this app's calls: nothing to set up.
package com.mob;

import android.content.Context;

/**
 * Set-up of the Mob SDKs; this stand-in has nothing to set up.
 */
public class MobSDK {

    public static void init(Context context) {
    }
}
