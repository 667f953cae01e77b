/*
 * A lazily created singleton that shares a web link to WeChat through its SDK. setActivity must be
 * called first: every share needs an activity to read the app id and create the SDK instance, and
 * without one it returns silently.
 */
package base.fund.common.util;

import android.app.Activity;

import com.galrirex.fund.R;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Shares web pages to WeChat.
 */
public class ShareUtil {

    private static ShareUtil instance;

    /**
     * Held across shares and replaced by each call to setActivity.
     */
    private Activity activity;

    public static synchronized ShareUtil getInstance() {
        if (instance == null) {
            instance = new ShareUtil();
        }
        return instance;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Shares url with title and description to a chat (scene 0) or to the moments (scene 1).
     * thumbUrl is not sent: WeChat takes only thumbnail bytes, and none are at hand.
     */
    public void shareWebPage(String url, String title, String description, int scene, String thumbUrl) {
        if (activity == null) {
            return;
        }
        String appId = activity.getString(R.string.WX_APP_ID);
        // A new API object is created and registered with the app id on every share.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, true);
        api.registerApp(appId);
        // When WeChat is not installed, the user gets a toast and nothing is sent.
        if (!api.isWXAppInstalled()) {
            MessageUtil.showToast("未安装微信");
            return;
        }
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = title;
        message.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is made unique per request by appending the current time in
        // milliseconds.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = message;
        // Any scene other than 1 falls back to a chat session.
        req.scene = scene == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
