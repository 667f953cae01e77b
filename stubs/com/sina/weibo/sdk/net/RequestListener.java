// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) net.RequestListener, written from this app's calls.
package com.sina.weibo.sdk.net;

import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Answer of a Weibo open API request.
 */
public interface RequestListener {

    void onComplete(String response);

    void onWeiboException(WeiboException e);
}
