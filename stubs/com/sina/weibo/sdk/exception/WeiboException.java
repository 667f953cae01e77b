// Stand-in for the Weibo SDK 3.x (com.sina.weibo.sdk, not served) exception.WeiboException, written from this app's calls.
package com.sina.weibo.sdk.exception;

/**
 * A failed Weibo request.
 */
public class WeiboException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public WeiboException(String message) {
        super(message);
    }
}
