// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) auth.AuthInfo, written from this app's calls.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/**
 * App key, redirect URL and scope of a Weibo sign-in.
 */
public class AuthInfo {

    /**
     * All four arguments are dropped in this stub, unlike the Weibo SDK's AuthInfo, which keeps
     * them to build the sign-in request.
     */
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
