// Stand-in for the old WeChat SDK (libammsdk, com.tencent.mm.sdk, not served): common base of the requests the app sends through IWXAPI.sendReq.
package com.tencent.mm.sdk.openapi;

/**
 * A request to the WeChat app.
 */
public abstract class BaseReq {

    /** Chosen by the app to match the answer to the request. */
    public String transaction;
}
