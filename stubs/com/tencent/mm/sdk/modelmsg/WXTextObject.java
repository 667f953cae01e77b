// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXTextObject, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Text content of a message.
 */
public class WXTextObject implements WXMediaMessage.IMediaObject {

    public String text;
}
