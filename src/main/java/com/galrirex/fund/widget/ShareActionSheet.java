/*
 * Builds bottom-anchored share dialogs and sends their text to WeChat chats, the WeChat timeline
 * or Sina Weibo, then reports each completed share. The sheets route clicks to share for WeChat,
 * or to showWeiboContent, whose editable text goes on to shareSinaWeibo. Both senders then call
 * shareApp and log the share with UMSocialService analytics. Static state is shared across calls:
 * shareTopic labels the analytics event, and mShareType rides on the next server report and is
 * reset to 0 when that report's response arrives. A successful report stores the share_app_to_f
 * preference, which hides the two label views the next time the app-invite sheet opens.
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
import com.tencent.mm.sdk.openapi.WXTextObject;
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
public class ShareActionSheet {
	/**
	 * Topic label passed to both UMSocialService.share calls in this class; callers change it
	 * through setShareTopic before sharing.
	 */
	private static String shareTopic="默认主题";
	public static String getShareTopic() {
		return shareTopic;
	}

	public static void setShareTopic(String shareTopic) {
		ShareActionSheet.shareTopic = shareTopic;
	}

	/**
	 * Share type sent in the next AppShareRequest. It stays until a report's response arrives,
	 * which resets it to 0, so set it right before the share it describes.
	 */
	private static int mShareType = 0;
	
	public static void setShareType(int shareType) {
		mShareType = shareType;
	}

	/**
	 * Shows the app-invite sheet, whose text embeds the user's share code. The cancel button has
	 * no case in the switch, so it only dismisses.
	 */
	public static void showSheet(final Activity contex){
		final Dialog dialog = new Dialog(contex, R.style.customDialog);
		LinearLayout linear = (LinearLayout) LayoutInflater.from(contex)
				.inflate(R.layout.share_app_dialog, null);
		linear.setMinimumWidth(10000);
		dialog.setContentView(linear);
		dialog.getWindow().getAttributes().windowAnimations = R.style.ActionSheetAnimation;
		
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0;
		// Bottom gravity anchors the sheet to the lower edge of the screen, and
		// onWindowAttributesChanged applies the edited attributes to the window.
		wl.y = -1000;
		wl.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(wl);
		
		View.OnClickListener onlick = new View.OnClickListener() {
			public void onClick(View v) {
				// Every button dismisses the sheet first, including cancel, which then matches no
				// case.
				dialog.dismiss();
				UserService us = new UserService(contex);
				// The code is read at click time, so the message carries the current user's code.
				String code = us.getShareCode();
				switch (v.getId()) {
				case R.id.to_friend:
					String share_app_desc1 = "热门股票直接给！买卖点直接给！节省99%的选股时间! http://www.share.example/HuDong/HaoGu.html " +
							"我的邀请码" + code + "! ";
					// Type 1 selects a WeChat chat session; any other value, such as 2 below,
					// selects the timeline.
					share(contex, 1, "最适合上班族炒股的APP",
							share_app_desc1);
					break;
				case R.id.to_time_line:
					String share_app_desc2 = "热门股票直接给！买卖点直接给！节省99%的选股时间! http://www.share.example/HuDong/HaoGu.html  " +
							"我的邀请码" + code + "! ";
					share(contex, 2, "最适合上班族炒股的APP",
					share_app_desc2);
					break;
				case R.id.to_call_phone:
					// ACTION_DIAL opens the dialer with the number filled in but does not place
					// the call.
					Intent intent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse("tel:020-00000000"));
					contex.startActivity(intent);
					break;
				case R.id.to_sina:
					String sinaWeibo = "最适合上班族炒股的APP," +
							"热门股票直接给！" +
							"买卖点直接给！" +
							"节省99%的选股时间!" +
							"记住我的邀请码:" +
							 code + "! " + "http://weibo.example/p/0000000000000";
							
					// Weibo text goes through an editable preview first, and nothing is posted
					// until send_weibo is tapped there.
					showWeiboContent(contex, sinaWeibo);
					break;
				}
			}
		};
		// share_app_to_f is written by shareApp after a successful server report; once it is set,
		// both label views are hidden.
		boolean isShare = PreferencesUtil.getBoolean(contex, "share_app_to_f",
				false);	
		if(isShare){
			dialog.findViewById(R.id.tv_lable1).setVisibility(View.GONE);
			dialog.findViewById(R.id.tv_lable2).setVisibility(View.GONE);
		}
		dialog.findViewById(R.id.cancel).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_friend).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_time_line).setOnClickListener(onlick);
		dialog.findViewById(R.id.to_call_phone).setOnClickListener(onlick);
		
		// to_sina is made visible here, so this sheet shows it whatever its visibility in the
		// layout.
		dialog.findViewById(R.id.to_sina).setVisibility(View.VISIBLE);
		dialog.findViewById(R.id.to_sina).setOnClickListener(onlick);
		
		dialog.show();
	}

	/**
	 * Shows the Weibo text in an editable dialog. Send posts whatever the text view holds at click
	 * time, so user edits are kept; cancel only dismisses.
	 */
	public static void showWeiboContent(final Activity contex, String content) {

		final Dialog dialog = new Dialog(contex, R.style.customDialog);
		LinearLayout linear = (LinearLayout) LayoutInflater.from(contex).inflate(
				R.layout.share_app_edit_dialog, null);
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
					ShareActionSheet.shareSinaWeibo(contex,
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
	 * Reports a completed share to the server with the target name and the current mShareType,
	 * asynchronously through NetworkTask. The callback sets share_app_to_f only on success but
	 * resets mShareType to 0 on every response.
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
						
						// This reset runs whatever the result, so a type set through setShareType
						// applies to one report only.
						mShareType = 0;

					}
				});
		task.execute();
	}

	/**
	 * Sheet for arbitrary content. It retitles the layout, hides both labels and the dial button,
	 * and forwards title and description unchanged to WeChat.
	 */
	public static void showSheet(final Activity contex,final String title,final String description){
		final Dialog dialog = new Dialog(contex, R.style.customDialog);
		LinearLayout linear = (LinearLayout) LayoutInflater.from(contex)
				.inflate(R.layout.share_app_dialog, null);
		// 修改标题
		((TextView)linear.findViewById(R.id.title)).setText("分享");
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
					share(contex, 1, title, description);
					break;
				case R.id.to_time_line:
					share(contex, 2, title, description);
					break;
				case R.id.to_call_phone:
					Intent intent = new Intent(
							Intent.ACTION_DIAL,
							Uri.parse("tel:020-00000000"));
					contex.startActivity(intent);
					break;
				case R.id.to_sina:
					// Weibo gets only the description; the title is dropped.
					showWeiboContent(contex, description);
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
	 * Sends a plain-text message to WeChat: type 1 targets a chat session, and anything else
	 * targets the timeline. The description fills both the text object and the message
	 * description, and the app icon becomes the thumbnail. Only when sendReq returns true does it
	 * report to the server, log analytics and mark the user as having invited.
	 */
	public static void share(Activity contex, int type, String title, String descption) {
		String share_app_desc = "";
		String share_app_title = "";

		Bitmap bmp = null;
		IWXAPI api = null;

		// A new IWXAPI is created and registered with the app id on every call, before sending.
		api = WXAPIFactory.createWXAPI(contex,
				"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		WXTextObject textObj = new WXTextObject();
		
		share_app_desc=descption;
		textObj.text = share_app_desc;
		WXMediaMessage msg = new WXMediaMessage();
		msg.mediaObject = textObj;
		msg.description = share_app_desc;
		share_app_title=title;
		msg.title = share_app_title;

		bmp = BitmapFactory.decodeResource(contex.getResources(),
				R.drawable.appicon);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// PNG is lossless, so the quality argument 70 has no effect on the thumbnail bytes.
		bmp.compress(Bitmap.CompressFormat.PNG, 70, baos);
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
		boolean succ=api.sendReq(req);

		// Everything in this block runs only when sendReq returned true.
		if(succ){
			shareApp(contex, "微信");
			// The analytics id is a random integer from 0 to 99999 and is not tied to the account.
			String usid = String.valueOf((int) (Math.random() * 100000));	
			UMPlatformData umWX = new UMPlatformData(UMPlatformData.UMeida.WEIXIN, usid);  
			UMSocialService.share(contex, null, getShareTopic(), umWX);
			
			//记录已经邀请用户操作
			UserService us=new UserService(contex);
			// Per-user flag key made of the username with hasinvite appended; for example, user
			// abc gives abchasinvite.
			String key=us.getUsername()+"hasinvite";
			PreferencesUtil.putBoolean(contex, key, true);
		}
				
	}

	/**
	 * Posts text to Sina Weibo with the stored access token. With no token (null or empty, per
	 * TextUtils.isEmpty), it opens WeiboLoginActivity with the text in the sharetext extra and
	 * returns without posting or reporting.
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
		// The post runs asynchronously; shareApp and the analytics call below follow at once,
		// without waiting for the post's result.
		task.execute();
		shareApp(contex, "新浪微博");
		String usid = String.valueOf((int) (Math.random() * 100000));	
		UMPlatformData umSina = new UMPlatformData(UMPlatformData.UMeida.SINA, usid);  
		UMSocialService.share(contex, null, getShareTopic(), umSina); 
	}
}
