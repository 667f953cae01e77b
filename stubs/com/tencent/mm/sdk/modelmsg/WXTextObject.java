// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXTextObject, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Text content of a message; the same as com.tencent.mm.sdk.openapi.WXTextObject.
 */
public class WXTextObject extends com.tencent.mm.sdk.openapi.WXTextObject {

}
