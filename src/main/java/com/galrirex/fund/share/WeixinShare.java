/*
 * Builds and sends one share request through the WeChat SDK. It registers the app id and stops
 * with a toast when the client app is missing. Otherwise it wraps either plain text or a web page
 * link with a title, a description and the app icon as thumbnail, and sends it to the chat or
 * moments scene.
 */
package com.galrirex.fund.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.galrirex.fund.R;
import com.galrirex.support.utils.ToastUtil;

import java.io.ByteArrayOutputStream;

public class WeixinShare {
    public static void shareTextOrWebPage(Context context, String className, int shareType, int shareToType, String webpage, String shareTitle, String content) {
        final IWXAPI api = WXAPIFactory.createWXAPI(context, "WX_APP_ID_PLACEHOLDER",true);
        api.registerApp("WX_APP_ID_PLACEHOLDER");
        if (!api.isWXAppInstalled() ) {
            ToastUtil.show(context, "请先安装微信");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        // 1: plain text, otherwise a web page
        if (shareType == 1) {
            WXTextObject textObj = new WXTextObject();
            // content serves as both the shared text and, below, the message description.
            textObj.text = content;
            msg.mediaObject = textObj;
        } else {
            WXWebpageObject webpageObj = new WXWebpageObject();
            webpageObj.webpageUrl = webpage;
            msg.mediaObject = webpageObj;
        }
        msg.title = shareTitle;
        msg.description = content;
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.appicon);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 70 has no effect on the encoded thumbnail.
        bmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
        msg.thumbData = baos.toByteArray();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // 1: friend chat, otherwise moments
        if (shareToType == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The caller-supplied className is used as the transaction tag of this request.
        req.transaction = className;
        req.message = msg;
        api.sendReq(req);
    }
}
