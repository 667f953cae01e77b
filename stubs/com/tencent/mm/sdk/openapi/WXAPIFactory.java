// Stand-in for the old WeChat SDK (com.tencent.mm.sdk, not served) openapi.WXAPIFactory, written from this app's calls: WeChat is never installed here.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

/**
 * Makes the IWXAPI. There is no WeChat app here: it reports not installed and sends nothing.
 */
public class WXAPIFactory {

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                // Registration succeeds in this stub even though WeChat is reported missing; the
                // WeChat SDK fails registerApp when WeChat is not installed.
                return true;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }
        };
    }
}
