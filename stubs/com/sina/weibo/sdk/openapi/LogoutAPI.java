// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) openapi.LogoutAPI, written from this app's calls: no Weibo server here.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Revokes a Weibo token on the server. No Weibo server is reachable here: the request fails.
 */
public class LogoutAPI {

    public LogoutAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void logout(RequestListener listener) {
        // The failure is reported before logout returns, where the Weibo SDK answers after its
        // network request.
        listener.onWeiboException(new WeiboException("Weibo service not available"));
    }
}
