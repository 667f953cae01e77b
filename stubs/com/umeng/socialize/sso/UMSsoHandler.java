// Stand-in for Umeng social SDK (com.umeng.socialize, not served) sso.UMSsoHandler, written from this app's calls.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * Single sign-on through a platform app; this stand-in never starts one, so it has no result to take.
 */
public class UMSsoHandler {

    /**
     * Does nothing here, whereas the Umeng SDK's handlers complete the platform login from this
     * result.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
