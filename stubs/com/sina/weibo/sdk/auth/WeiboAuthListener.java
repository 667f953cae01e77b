// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) auth.WeiboAuthListener, written from this app's calls.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Answer of a Weibo sign-in.
 */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
