/*
 * Handles the broadcast fired when a user taps a push notification, and opens a screen chosen by
 * clienttype with newsdp as its argument. If the process is alive and AppStack holds activities,
 * the target opens directly. If the process is alive but holds no activities, MainActivity is
 * started beneath the target so Back returns to it. If the process is dead, the launcher activity
 * starts with the payload in a "launchBundle" extra. createIntent reads the fields set at the top
 * of onReceive, so it must run after them.
 */
package com.galrirex.fund.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galrirex.fund.act.MainActivity;
import com.galrirex.fund.interact.InvitationActivity;
import com.galrirex.fund.market.MarketIndexPageActivity;
import com.galrirex.fund.message.MessageDetailsActivity;
import com.galrirex.fund.mycounselor.ChatActivity;
import com.galrirex.fund.operation.OperationIndividualActivity;
import com.galrirex.support.AppStack;
import com.galrirex.support.log.KLog;
import com.galrirex.support.utils.SystemUtils;

/**
 * 接收服务的消息并根据后台发过来的类型（clienttype）和APP是否在运行做出不同的UI跳转
 * */

public class NotificationReceiver extends BroadcastReceiver {
	/** 通知标题*/
	private String title = "";
	/** 通知摘要*/
	private String summary = "";
	/** 新闻dp*/
	private String newsdp = "";
	/**与服务器约定的类型（1001：专属投资顾问;1000：好股互动;1002：组合;1003:私募;1004：自选点评;）*/
	private int clienttype;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// When intent is null, the fields keep their previous values; a missing clienttype falls
		// back to 0, which matches no case in createIntent.
		if(intent!=null){
			title = intent.getStringExtra("title");
			summary = intent.getStringExtra("summary");
			newsdp = intent.getStringExtra("newsdp");
			clienttype = intent.getIntExtra("clienttype", 0);
		}
		Intent mIntent = null;
		KLog.i("NotificationReceiver", "enter the onReceive method");
		if(SystemUtils.isAppAlive(context, "com.galrirex.fund")){
			KLog.i("NotificationReceiver", "the app process is alive");
			KLog.i("NotificationReceiver", "AppStack.size------"+AppStack.getSize());
			// A size above zero means there are live activities to return to.
			if(AppStack.getSize()>0){
				mIntent = createIntent(context);
				if(mIntent != null){
					mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(mIntent);
				}
			}else{
				Intent temIntent = new Intent(context, MainActivity.class);
				temIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mIntent = createIntent(context);
				if(mIntent != null){
					// startActivities builds a back stack with MainActivity first and the target
					// on top.
					Intent[] intents = { temIntent, mIntent };
					context.startActivities(intents);
				}else{
					// An unknown clienttype just opens the main screen.
					context.startActivity(temIntent);
				}
			}
		}else{
			KLog.i("NotificationReceiver", "the app process is dead");
			/**启动应用*/
			String packageName = "com.galrirex.fund";
			Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
			/**设置启动模式为FLAG_ACTIVITY_NEW_TASK|FLAG_ACTIVITY_RESET_TASK_IF_NEEDED*/
			launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
			// The payload is repackaged in a Bundle because, after a cold start, the launcher
			// activity decides where to go.
			Bundle mbundle = new Bundle();
			mbundle.putString("title", title);
			mbundle.putString("summary", summary);
			mbundle.putString("newsdp", newsdp);
			mbundle.putInt("clienttype", clienttype);
			launchIntent.putExtra("launchBundle", mbundle);
			context.startActivity(launchIntent);
		}
		
	}
	
	private Intent createIntent(Context context){
		Intent intent = null;
		// Returns null for any clienttype outside 1000 to 1004.
		switch (clienttype) {
		/**好股互动*/
		case 1000:
			intent = new Intent(context, MessageDetailsActivity.class);
			intent.putExtra("url", newsdp);
			intent.putExtra("title", "");
			break;
		/**联系人专属投资顾问*/
		case 1001:
			intent = new Intent(context, ChatActivity.class);
			break;
		/**组合*/
		case 1002:
			intent = new Intent(context, OperationIndividualActivity.class);
			int fundId = 0;
			if(!TextUtils.isEmpty(newsdp)){
				// newsdp must be a decimal number: "1234" gives fundId 1234, an empty value keeps
				// 0, and non-numeric text throws NumberFormatException.
				fundId=Integer.valueOf(newsdp);
			}
			intent.putExtra("fundId", fundId);
			break;
		/**私募*/
		case 1003:
			intent = new Intent(context, InvitationActivity.class);
			int postid = 0;
			if(!TextUtils.isEmpty(newsdp)){
				// Same parsing rule as the fundId case: empty keeps 0, and non-numeric text
				// throws.
				postid=Integer.valueOf(newsdp);
			}
			intent.putExtra("id", postid);
			break;
		/**自选点评*/
		case 1004:
			intent = new Intent(context, MarketIndexPageActivity.class);
			String stockno = "";
			if (!TextUtils.isEmpty(newsdp)) {
				stockno = newsdp;
			}
			// An empty newsdp is passed as an empty stock number.
			intent.putExtra("pagetype", 2);
			intent.putExtra("stockno", stockno);
			break;
		default:
			break;
		}
		return intent;
	}
}
