// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXWebpageObject, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Web page content of a message.
 */
public class WXWebpageObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
}
