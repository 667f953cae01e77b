// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.SendAuth, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.openapi.BaseReq;

/**
 * Sign-in with WeChat.
 */
public class SendAuth {

    public static class Req extends BaseReq {

        public String scope;
        public String state;
    }
}
