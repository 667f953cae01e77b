/*
 * Share dialogs that send a web link to WeChat, with a title, a description and a chosen drawable
 * as thumbnail, or send the description plus the link to Sina Weibo. showSheet builds the bottom
 * sheet and routes clicks to share, or to showWeiboContent, whose editable text goes to
 * shareSinaWeibo. Both senders then call shareApp and log to UMSocialService. The static
 * shareTopic and mShareType belong to this class alone. mShareType is reset to 0 when each server
 * report's response arrives, and a successful report stores the share_app_to_f preference.
 */
package com.galrirex.fund.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.umeng.social_analytic_lite.UMPlatformData;
import com.umeng.social_analytic_lite.UMSocialService;
import com.galrirex.fund.R;
import com.galrirex.fund.data.AppShareRequest;
import com.galrirex.fund.data.Response;
import com.galrirex.fund.task.NetworkTask;
import com.galrirex.fund.task.NetworkTaskResponder;
import com.galrirex.fund.task.UserService;
import com.galrirex.fund.task.WeiboShareTask;
import com.galrirex.fund.ui.WeiboLoginActivity;
import com.galrirex.fund.utils.PreferencesUtil;

import java.io.ByteArrayOutputStream;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 分享弹出框
 * 
 */
public class ShareActionSheet2 {
	/**
	 * Topic label used by both analytics calls in this class.
	 */
	private static String shareTopic = "默认主题";
	/**
	 * Type sent with the next AppShareRequest; it is reset to 0 when that report's response
	 * arrives.
	 */
	private static int mShareType = 0;

	public static String getShareTopic() {
		return shareTopic;
	}

	public static void setShareTopic(String shareTopic) {
		ShareActionSheet2.shareTopic = shareTopic;
	}

	public static void setShareType(int shareType) {
		mShareType = shareType;
	}

	/**
	 * Editable Weibo preview. Send posts the text as currently shown, and cancel only dismisses.
	 */
	public static void showWeiboContent(final Activity contex, String content) {

		final Dialog dialog = new Dialog(contex, R.style.customDialog);
		LinearLayout linear = (LinearLayout) LayoutInflater.from(contex)
				.inflate(R.layout.share_app_edit_dialog, null);
		linear.setMinimumWidth(10000);
		dialog.setContentView(linear);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;

		// 设置显示位置
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);

		final TextView textView = (TextView) linear
				.findViewById(R.id.weibo_content);
		textView.setText(content);

		View.OnClickListener onlick = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

				switch (v.getId()) {
				case R.id.send_weibo:
					ShareActionSheet2.shareSinaWeibo(contex,
							textView.getText().toString());
					break;
				case R.id.send_cancel:
					break;
				}
			}
		};

		dialog.findViewById(R.id.send_weibo).setOnClickListener(onlick);
		dialog.findViewById(R.id.send_cancel).setOnClickListener(onlick);
		dialog.show();
	}

	/**
	 * Sends the share report asynchronously. A successful response sets share_app_to_f, and any
	 * response clears mShareType.
	 */
	public static void shareApp(final Activity activity, String to) {

		AppShareRequest req = new AppShareRequest();
		req.setShareto(to);
		req.setSharetype(mShareType);
		NetworkTask task = new NetworkTask(activity, req, new Response(),
				new NetworkTaskResponder() {
					@Override
					public void onPostExecute(Response result) {

						if (result.isSucc()) {
							PreferencesUtil.putBoolean(activity,
									"share_app_to_f", true);
						}
						
						mShareType = 0;

					}
				});
		task.execute();
	}
	
	/**
	 * Uses the app icon as the thumbnail.
	 */
	public static void showSheet(final Activity contex,
			final String title, final String description,
			final String url) {
		showSheet(contex, title, description, url, R.drawable.appicon);
	}

	/**
	 * Builds the sheet with both labels and the call button hidden and the title replaced. The
	 * cancel button matches no case, so it only dismisses.
	 */
	public static void showSheet(final Activity contex,
			final String title, final String description,
			final String url, final int bitmapRes) {
		final Dialog dialog = new Dialog(contex, R.style.customDialog);
		LinearLayout linear = (LinearLayout) LayoutInflater.from(contex)
				.inflate(R.layout.share_app_dialog, null);
		// 修改标题
		((TextView) linear.findViewById(R.id.title)).setText("分享");
		// 隐藏标签
		linear.findViewById(R.id.tv_lable1).setVisibility(View.GONE);
		linear.findViewById(R.id.tv_lable2).setVisibility(View.GONE);
		// 去掉拨打客端电话
		linear.findViewById(R.id.to_call_phone).setVisibility(View.GONE);
		linear.setMinimumWidth(10000);
		dialog.setContentView(linear);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;

		// 设置显示位置
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);
		// 修改监听事件
		View.OnClickListener onlick = new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
				switch (v.getId()) {
				case R.id.to_friend:
					share(contex, 1, title, description, url, bitmapRes);
					break;
				case R.id.to_time_line:
					// 朋友圈只显示标题，因此用描述作为标题
					share(contex, 2, description, description, url, bitmapRes);
					break;
				case R.id.to_call_phone:
					Intent intent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse("tel:020-00000000"));
					contex.startActivity(intent);
					break;
				case R.id.to_sina:
					// Weibo gets the description and URL joined by two spaces; for example,
					// description Hi and URL u give "Hi  u". The title is not used.
					showWeiboContent(contex, description + "  " + url);
					break;
				}
			}
		};
		dialog.findViewById(R.id.cancel).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_friend).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_time_line).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_call_phone).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_sina).setOnClickListener(onlick);
		dialog.show();
	}

	/**
	 * Sends a webpage message to WeChat: type 1 goes to a chat, and any other value goes to the
	 * timeline. bitmapRes is decoded as the thumbnail. Only if sendReq returns true does it report
	 * the share, log analytics and set the per-user invite flag.
	 */
	public static void share(Activity contex, int type, String title,
			String description, String url, int bitmapRes) {
		String share_app_desc;
		String share_app_title;

		Bitmap bmp = null;
		IWXAPI api = null;

		// A fresh IWXAPI is created and registered on every call.
		api = WXAPIFactory.createWXAPI(contex, "YOUR_WECHAT_APP_ID", true);

		api.registerApp("YOUR_WECHAT_APP_ID");

		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = webpage;

		share_app_desc = description;
		msg.description = share_app_desc;
		share_app_title = title;
		msg.title = share_app_title;

		bmp = BitmapFactory.decodeResource(contex.getResources(), bitmapRes);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// The two listed drawables are compressed as JPEG at quality 70; all others are compressed
		// as PNG, where the quality value is ignored.
		if ((bitmapRes == R.drawable.icon_qiangpiao)
				|| (bitmapRes == R.drawable.sharehot)) {
			bmp.compress(Bitmap.CompressFormat.JPEG, 70, baos);
		} else {
			bmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
		}
		byte[] byteMap = baos.toByteArray();
		msg.thumbData = byteMap;

		SendMessageToWX.Req req = new SendMessageToWX.Req();
		if (type == 1) {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		}
		// The current time in milliseconds labels the request so a response can be matched to it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		boolean succ = api.sendReq(req);

		if (succ) {
			shareApp(contex, "微信");
			// Random analytics id in the range 0 to 99999, unrelated to the account.
			String usid = String.valueOf((int) (Math.random() * 100000));
			UMPlatformData umWX = new UMPlatformData(UMPlatformData.UMeida.WEIXIN, usid);
			UMSocialService.share(contex, null, getShareTopic(), umWX);

			UserService us = new UserService(contex);
			// Flag key is the username followed by hasinvite.
			String key = us.getUsername() + "hasinvite";
			PreferencesUtil.putBoolean(contex, key, true);
		}
	}

	/**
	 * Posts to Weibo with the stored token. Without one, it redirects to WeiboLoginActivity
	 * carrying the text and returns before any report.
	 */
	public static void shareSinaWeibo(Activity contex, String text) {
		UserService us = new UserService(contex);
		String access_token = us.getSinaAccessToken();
		if (TextUtils.isEmpty(access_token)) {
			// 没有登陆过就跳转到登陆界面
			Intent intent = new Intent(contex, WeiboLoginActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("sharesinaweibo", true);
			intent.putExtra("sharetext", text);
			contex.startActivity(intent);
			return;
		}

		Map<String, String> map = new HashMap<String, String>();
		map.put("access_token", access_token);
		// The one-argument URLEncoder.encode uses the platform default charset.
		map.put("status", URLEncoder.encode(text));
		WeiboShareTask task = new WeiboShareTask(contex, 0, map);
		// Asynchronous; the report and analytics below do not wait for the post to finish.
		task.execute();
		shareApp(contex, "新浪微博");
		
		String usid = String.valueOf((int) (Math.random() * 100000));	
		UMPlatformData umSina = new UMPlatformData(UMPlatformData.UMeida.SINA, usid);  
		UMSocialService.share(contex, null, getShareTopic(), umSina); 
	}
}
