// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) openapi.WXWebpageObject, written from this app's calls.
package com.tencent.mm.sdk.openapi;

/**
 * Web page content of a message.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
