// Stand-in for Umeng social statistics (com.umeng.social_analytic_lite, not served) UMSocialService, written from this app's calls: records nothing.
package com.umeng.social_analytic_lite;

import android.content.Context;

/**
 * Share statistics; this stand-in sends nothing.
 */
public class UMSocialService {

    public static void share(Context context, String comment, String topic, UMPlatformData... platforms) {
    }
}
