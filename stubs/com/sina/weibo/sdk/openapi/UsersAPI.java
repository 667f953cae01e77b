// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) openapi.UsersAPI, written from this app's calls: no Weibo server here.
package com.sina.weibo.sdk.openapi;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

/**
 * Weibo user profile requests. No Weibo server is reachable here: requests fail.
 */
public class UsersAPI {

    public UsersAPI(Context context, String appKey, Oauth2AccessToken accessToken) {
    }

    public void show(long uid, RequestListener listener) {
        // The failure is reported before show returns, where the Weibo SDK answers after its
        // network request.
        listener.onWeiboException(new WeiboException("Weibo service not available"));
    }
}
