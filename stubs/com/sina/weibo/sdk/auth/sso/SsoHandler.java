// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) auth.sso.SsoHandler, written from this app's calls: Weibo is not installed here, sign-in ends as cancelled.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

/**
 * Weibo sign-in through the Weibo app. There is no Weibo app or server here: authorize answers
 * onCancel.
 */
public class SsoHandler {

    public SsoHandler(Activity activity, AuthInfo authInfo) {
    }

    /**
     * onCancel runs at once, before authorize returns; the Weibo SDK instead opens the Weibo app
     * or a web page and answers later.
     */
    public void authorize(WeiboAuthListener listener) {
        listener.onCancel();
    }

    /** Takes the result of the Weibo sign-in screen; none is ever started here. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
