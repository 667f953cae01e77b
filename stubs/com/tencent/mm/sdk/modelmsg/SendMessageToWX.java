// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) modelmsg.SendMessageToWX, written from this app's calls.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.openapi.BaseReq;

/**
 * Sharing a message to a chat or to the moments timeline.
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {

        /** To a chat. */
        public static final int WXSceneSession = 0;
        /** To the moments timeline. */
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
