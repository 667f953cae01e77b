// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) openapi.IWXAPI, written from this app's calls.
package com.tencent.mm.sdk.openapi;

/**
 * Link to the WeChat app.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    /** Returns whether the request reached WeChat. */
    boolean sendReq(BaseReq req);
}
