// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.SendMessageToWX, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

/**
 * Sharing a message to a chat or to the moments timeline; the same as com.tencent.mm.sdk.openapi.SendMessageToWX.
 */
public class SendMessageToWX extends com.tencent.mm.sdk.openapi.SendMessageToWX {

}
