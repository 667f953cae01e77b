// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXMediaMessage, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * A message to share: title, description, thumbnail and its content object; the same as com.tencent.mm.sdk.openapi.WXMediaMessage.
 */
public class WXMediaMessage extends com.tencent.mm.sdk.openapi.WXMediaMessage {

}
