// Stand-in for Umeng social SDK (com.umeng.socialize, not served) sso.UMQQSsoHandler, written from this app's calls.
package com.umeng.socialize.sso;

import android.app.Activity;

/**
 * Sign-on through the QQ app (not available here).
 */
public class UMQQSsoHandler extends UMSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appKey) {
    }

    /**
     * Does nothing in this stub; in the Umeng SDK this registers the QQ handler for sign-in.
     */
    public void addToSocialSDK() {
    }
}
