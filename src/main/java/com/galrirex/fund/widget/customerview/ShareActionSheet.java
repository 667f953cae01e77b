/*
 * Builds bottom-anchored share sheets that send text or a web page to WeChat chats or Moments,
 * open a Weibo editing dialog, or open the phone dialer. Each showSheet overload inflates the same
 * share layout, hides some buttons and wires one click listener that dismisses the dialog before
 * acting. A WeChat send that the API accepts triggers shareApp, which reports the share to the
 * server. A successful report sets the "share_app_to_f" preference, and the no-argument-text sheet
 * reads that flag to hide its two labels. The static topic and share type are process-wide and are
 * read when a share is sent or reported.
 */
package com.galrirex.fund.widget.customerview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.social.UMPlatformData;
import com.galrirex.chart.fw.auth.AParameter;
import com.galrirex.chart.httptask.NetworkTask;
import com.galrirex.chart.httptask.NetworkTaskResponder;
import com.galrirex.chart.httptask.data.OneRequest;
import com.galrirex.chart.httptask.data.Response;
import com.galrirex.fund.R;
import com.galrirex.fund.biz.UserInfoHelper;
import com.galrirex.fund.utils.PreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class ShareActionSheet {

    /**
     * Topic handed to the fund sheet on every Weibo post; it stays until setShareTopic replaces
     * it.
     */
    private static String shareTopic = "默认主题";
    /**
     * Sent as "sharetype" by shareApp and reset to 0 after each server reply, so a value set by
     * setShareType applies to the next report only.
     */
    private static int mShareType = 0;
    public static String getShareTopic() {
        return shareTopic;
    }

    public static void setShareTopic(String shareTopic) {
        ShareActionSheet.shareTopic = shareTopic;
    }
    public static void setShareType(int type) {
        mShareType = type;
    }
    /**
     * App-promotion sheet: the shared text is built at click time from fixed promotion copy plus
     * the user's invitation code.
     */
    public static void showSheet(final Activity contex) {
        final Dialog dialog = new Dialog(contex, R.style.customDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(contex).inflate(R.layout.share_app_dialog, null);
        // A minimum width far larger than any screen makes the layout stretch to the full width
        // the window allows.
        layout.setMinimumWidth(10000);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        // With bottom gravity, y is an offset from the bottom edge, so a large negative value
        // keeps the sheet pinned to the bottom of the screen.
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        // Pushes the edited attributes (animation, position, gravity) to the window before it is
        // shown.
        dialog.onWindowAttributesChanged(lp);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissing first means every button, including cancel (which has no case below),
                // closes the sheet.
                dialog.dismiss();
                UserInfoHelper  userService = new UserInfoHelper(contex);
                // Read on each click, so a code that changes while the sheet is open is still
                // picked up.
                final String code = userService.getShareCode();
                switch (v.getId()) {
                    case R.id.to_friend:
                        String time1 = "热门股票直接给！买卖点直接给！节省99%的选股时间! http://www.stockapp.example/HuDong/HaoGu.html" + " 我的邀请码"+ code+"! ";


                        // Type 1 selects a WeChat chat; the time-line button passes 2, which share
                        // treats as Moments.
                        ShareActionSheet.share(contex, 1,"最适合上班族炒股的APP", time1);
                        break;
                    case R.id.to_time_line:

                        String time2 = "热门股票直接给！买卖点直接给！节省99%的选股时间! http://www.stockapp.example/HuDong/HaoGu.html" + "  我的邀请码"+ code+"! ";

                        ShareActionSheet.share(contex, 2, "最适合上班族炒股的APP",time2);
                        break;
                    case R.id.to_sina:
                        String time3 = "最适合上班族炒股的APP,热门股票直接给！买卖点直接给！节省99%的选股时间!记住我的邀请码:" +code +"! http://weibo.com/p/1000000000000" ;
                        ShareActionSheet.showWeiboContent(contex, time3);
                        break;
                    case R.id.to_call_phone:
                        // ACTION_DIAL only opens the dialer with the number filled in; the user
                        // must still place the call.
                        Intent callIntent = new Intent( Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                        contex.startActivity(callIntent);
                        break;
                }
            }
        };

        // Set by a successful shareApp report, so after one recorded share the two labels stay
        // hidden on later openings.
        boolean isShare = PreferencesUtil.getBoolean(contex, "share_app_to_f", false);
        if (isShare) {
            dialog.findViewById(R.id.tv_lable1).setVisibility(View.GONE);
            dialog.findViewById(R.id.tv_lable2).setVisibility(View.GONE);
        }

        // The Weibo button is hidden, so its listener below can fire only if the visibility is
        // changed back.
        dialog.findViewById(R.id.to_sina).setVisibility(View.GONE);

        dialog.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.to_friend).setOnClickListener(listener);
        dialog.findViewById(R.id.to_time_line).setOnClickListener(listener);
        dialog.findViewById(R.id.to_call_phone).setOnClickListener(listener);
        dialog.findViewById(R.id.to_sina).setOnClickListener(listener);

        dialog.show();
    }

    /**
     * Reports a share to the server with its destination and the current share type; a null
     * activity sends nothing. Example: after setShareType(3), sending to WeChat posts shareto "微信"
     * and sharetype "3", then the type returns to 0.
     */
    public static void shareApp(final Activity activity, String to)
    {
        if (activity != null) {

            List<AParameter> params = new ArrayList<AParameter>();
            params.add(new AParameter("shareto", to));
            params.add(new AParameter("sharetype", "" + mShareType));
            OneRequest req = new OneRequest("appshare", params);
            new NetworkTask(activity, req, new Response(),new NetworkTaskResponder() {
                @Override
                public void onPostExecute(Response result) {
                    if (result.isSucc())
                    {
                        if (activity != null) {
                            PreferencesUtil.putBoolean(activity, "share_app_to_f", true);
                        }
                    }
                    // Runs on success and failure alike, so a failed report also clears the share
                    // type.
                    mShareType = 0;
                }
            }).execute();

        }
    }

    /**
     * Generic sheet for caller-supplied text: the title becomes "分享" and the labels and dial
     * button are hidden before the layout becomes the dialog content.
     */
    public static void showSheet(final Activity contex,final String title,final String description) {
        final Dialog dialog = new Dialog(contex, R.style.customDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(contex).inflate(R.layout.share_app_dialog, null);

        ((TextView) layout.findViewById(R.id.title)).setText("分享");
        layout.findViewById(R.id.tv_lable1).setVisibility(View.GONE);
        layout.findViewById(R.id.tv_lable2).setVisibility(View.GONE);
        layout.findViewById(R.id.to_call_phone).setVisibility(View.GONE);


        layout.setMinimumWidth(10000);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.to_friend:
                        // Shares the plain text; the description is both the message body and its
                        // preview text.
                        ShareActionSheet.share(contex, 1, title, description);
                        break;
                    case R.id.to_time_line:
                        ShareActionSheet.share(contex, 2, title, description);
                        break;
                    case R.id.to_sina:
                        ShareActionSheet.showWeiboContent(contex, description );

                        break;
                    case R.id.to_call_phone:
                        Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "000-00000000"));
                        contex.startActivity(callIntent);
                        break;
                }
            }
        };



        dialog.findViewById(R.id.to_sina).setVisibility(View.GONE);

        dialog.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.to_friend).setOnClickListener(listener);
        dialog.findViewById(R.id.to_time_line).setOnClickListener(listener);
        dialog.findViewById(R.id.to_call_phone).setOnClickListener(listener);
        dialog.findViewById(R.id.to_sina).setOnClickListener(listener);

        dialog.show();
    }

    /**
     * Web-page sheet: WeChat buttons share a link card, and the Weibo path posts only the title
     * and URL.
     */
    public static void showSheet(final Activity contex,final String title,final String description,final String url) {
        final Dialog dialog = new Dialog(contex, R.style.customDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(contex).inflate(R.layout.share_app_dialog, null);

        ((TextView) layout.findViewById(R.id.title)).setText("分享");
        layout.findViewById(R.id.tv_lable1).setVisibility(View.GONE);
        layout.findViewById(R.id.tv_lable2).setVisibility(View.GONE);
        layout.findViewById(R.id.to_call_phone).setVisibility(View.GONE);


        layout.setMinimumWidth(10000);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.to_friend:
                        ShareActionSheet.share(contex, 1, title, description, url);
                        break;
                    case R.id.to_time_line:
                        ShareActionSheet.share(contex, 2, title, description, url);
                        break;
                    case R.id.to_sina:
                        // The description is dropped here; with title "A" and url "u" the Weibo
                        // text is "A  u".
                        String filename = title + "  " + url;
                        ShareActionSheet.showWeiboContent(contex, filename );


                        break;
                    case R.id.to_call_phone:
                        Intent intent = new Intent(Intent.ACTION_DIAL , Uri.parse( "tel:" + "000-00000000"));
                        contex.startActivity(intent);
                        break;

                }
            }
        };



        dialog.findViewById(R.id.to_sina).setVisibility(View.GONE);

        dialog.findViewById(R.id.cancel).setOnClickListener(listener);
        dialog.findViewById(R.id.to_friend).setOnClickListener(listener);
        dialog.findViewById(R.id.to_time_line).setOnClickListener(listener);
        dialog.findViewById(R.id.to_call_phone).setOnClickListener(listener);
        dialog.findViewById(R.id.to_sina).setOnClickListener(listener);

        dialog.show();
    }

    // 分享到微信 类型 1:微信好友 其他:微信朋友圈

    public static void share(final Activity contex, int type , String title, String description) {

        // Each call creates and registers its own API handle, so share needs no earlier setup.
        IWXAPI wxApi = WXAPIFactory.createWXAPI(contex, "YOUR_WECHAT_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        WXTextObject textObj = new WXTextObject();
        // The text object carries the message body; title and description fill the preview.
        textObj.text = description;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObj;
        msg.description = description;
        msg.title = title;

        Bitmap thumb = BitmapFactory.decodeResource(contex.getResources(),
                R.drawable.appicon);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 70 does not change the output.
        thumb.compress(Bitmap.CompressFormat.PNG, 70, os);

        //设置缩略图
        byte[] datas = os.toByteArray();
        msg.thumbData = datas;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Only 1 selects a single chat; 2 or any other value posts to Moments.
        if (type == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        // The current time in milliseconds serves as the request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // True means the WeChat app accepted the request, not that the user completed the share;
        // only then are the report and the invite flag written.
        boolean code = wxApi.sendReq(req);
        if (code == true) {
            shareApp(contex,"微信");
            if (contex != null)
            {
                String usid = String.valueOf((int)Math.random()%100000);
                if (type == 1)
                {
                    UMPlatformData umeng = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, usid);
                }
                else
                {
                    UMPlatformData umeng = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, usid);
                }


                UserInfoHelper  info = new UserInfoHelper(contex);

                // The flag key is the user name followed by "hasinvite", so each user name gets
                // its own flag; a user named "abc" sets "abchasinvite".
                String hasInvit = info.getName() + "hasinvite";
                PreferencesUtil.putBoolean(contex, hasInvit, true);
            }
        }

    }

    /**
     * Same flow as the text share, but under a different WeChat app id and with a link card whose
     * target is url.
     */
    public static void share(final Activity contex, int type, String title, String description, String url) {

        IWXAPI wxApi = WXAPIFactory.createWXAPI(contex, "YOUR_WECHAT_WEB_APP_ID", true);
        wxApi.registerApp("YOUR_WECHAT_WEB_APP_ID");

        WXWebpageObject webPage = new WXWebpageObject();
        // The page URL is what the recipient opens; title and description only label the card.
        webPage.webpageUrl = url;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = webPage;
        msg.description = description;
        msg.title = title;

        Bitmap thumb = BitmapFactory.decodeResource(contex.getResources(),
                R.drawable.appicon);
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.PNG, 70, os);

        //设置缩略图
        byte[] datas = os.toByteArray();
        msg.thumbData = datas;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        if (type == 1)
        {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }
        else
        {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;

        // As in the text share, the server report and the per-user invite flag depend on sendReq
        // returning true.
        boolean code = wxApi.sendReq(req);
        if (code == true) {
            shareApp(contex, "微信");
            if (contex != null) {
                String usid = String.valueOf((int) Math.random() % 100000);
                if (type == 1) {
                    UMPlatformData umeng = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_FRIENDS, usid);
                } else {
                    UMPlatformData umeng = new UMPlatformData(UMPlatformData.UMedia.WEIXIN_CIRCLE, usid);
                }
                UserInfoHelper info = new UserInfoHelper(contex);

                String hasInvit = info.getName() + "hasinvite";
                PreferencesUtil.putBoolean(contex, hasInvit, true);
            }

        }
    }


    //分享新浪微博
    public static void showWeiboContent(final Activity contex, final String content) {

        // Uses the edit layout, so the user can change the prefilled text before posting.
        final Dialog dialog = new Dialog(contex, R.style.customDialog);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(contex).inflate(R.layout.share_app_edit_dialog, null);

        layout.setMinimumWidth(10000);
        dialog.setContentView(layout);
        dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
        Window w = dialog.getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        lp.x = 0;
        final int cMakeBottom = -1000;
        lp.y = cMakeBottom;
        lp.gravity = Gravity.BOTTOM;
        dialog.onWindowAttributesChanged(lp);

        final TextView textView = (TextView)layout.findViewById(R.id.weibo_content);
        // Prefills the editor; the text posted is whatever the field holds when send is tapped.
        textView.setText(content);
        View.OnClickListener listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.send_weibo:
                        // Read at click time, so the user's edits, not the original content, are
                        // posted.
                        String shareContent = textView.getText().toString();
                        ShareActionSheet.shareSinaWeibo(contex, shareContent);
                        break;
                    // Cancel relies on the dismiss above and does nothing else.
                    case R.id.send_cancel:
                        break;
                }
            }
        };
        dialog.findViewById(R.id.send_weibo).setOnClickListener(listener);
        dialog.findViewById(R.id.send_cancel).setOnClickListener(listener);
        dialog.show();
    }

    /**
     * Delegates to the fund sheet of the same name, passing this class's static topic along with
     * the text.
     */
    public static void shareSinaWeibo(Activity contex, String text) {
        // The fund sheet posts it (after the Weibo login when there is no token), under this
        // sheet's topic.
        com.galrirex.fund.widget.ShareActionSheet.setShareTopic(shareTopic);
        com.galrirex.fund.widget.ShareActionSheet.shareSinaWeibo(contex, text);
    }
}
