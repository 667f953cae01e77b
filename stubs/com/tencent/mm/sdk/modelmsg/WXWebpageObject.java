// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.WXWebpageObject, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Web page content of a message; the same as com.tencent.mm.sdk.openapi.WXWebpageObject.
 */
public class WXWebpageObject extends com.tencent.mm.sdk.openapi.WXWebpageObject {

}
