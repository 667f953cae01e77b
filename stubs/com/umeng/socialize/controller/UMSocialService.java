// Stand-in for Umeng social SDK (com.umeng.socialize, not served) controller.UMSocialService, written from this app's calls: no platform app, sign-in ends as cancelled.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * Third-party sign-in. No platform app or server is reachable here: an authorization ends as
 * cancelled, a user-info request fails, and removing an authorization succeeds (there is none).
 */
public class UMSocialService {

    private static final int STATUS_OK = 200;
    private static final int STATUS_FAILED = -1;

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public SocializeConfig getConfig() {
        return config;
    }

    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        // Both callbacks run before doOauthVerify returns; the Umeng SDK answers later, after the
        // platform app or web page closes.
        listener.onStart(platform);
        listener.onCancel(platform);
    }

    public void getPlatformInfo(Context context, SHARE_MEDIA platform, SocializeListeners.UMDataListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_FAILED, null);
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        listener.onStart();
        listener.onComplete(STATUS_OK, null);
    }
}
