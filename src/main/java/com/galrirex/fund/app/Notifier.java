/*
 * Turns a push JSON message into a system notification. notify reads "title", "summary",
 * "clienttype" and "newsdp", then sets lights, vibration, auto-cancel and a sound chosen by the
 * "vic" preference. Type 1001 opens GoodAssistantActivity_, and every other type opens
 * NotificationDetailsActivity with the four fields as extras. Each notification is posted under a
 * random id so it sits beside earlier ones.
 */
package com.galrirex.fund.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.activity.myperson.GoodAssistantActivity_;
import com.galrirex.fund.utils.PreferencesUtil;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class Notifier {
	
	/**
	 * Seeded from the clock. It supplies both the PendingIntent request codes and the notification
	 * ids.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private static Notifier mNotifier;
	/**
	 * Get the static instance of Notifier class
	 * 
	 * @return
	 */
	public static Notifier getInstance() {
		// Creates the shared instance on the first call and returns it on later calls.
		if (mNotifier == null) {
			// 实例化
			synchronized (new Object()) {
				mNotifier = new Notifier();
			}
		}
		return mNotifier;
	}
	/**
	 * @param context
	 * @param json 消息体
	 */
	public void notify(Context context,JSONObject json)
	{
		// Reads stop at the first missing key, so later fields keep these defaults. For example, a
		// message without "clienttype" keeps title and summary, leaves clienttype 0 and newsdp "",
		// and opens a details screen that does nothing.
		String title="",summary="";int clienttype=0;String newsdp="";
		try {
			 title=json.getString("title");
			 summary=json.getString("summary");
			 clienttype=json.getInt("clienttype");
			 newsdp=json.getString("newsdp");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

		//创建通知
		Notification notification = new Notification();
		//设置通知的图标
		notification.icon = R.drawable.appicon;
		//设置灯光、震动
		notification.defaults = notification.defaults|Notification.DEFAULT_LIGHTS;
		notification.defaults = notification.defaults|Notification.DEFAULT_VIBRATE;
		// Auto-cancel removes the notification once it is tapped.
		notification.flags = notification.flags|Notification.FLAG_AUTO_CANCEL;
		//设置通知的时间
		notification.when = System.currentTimeMillis();
		//可以滚动的信息
		notification.tickerText = summary;
		//系统默认声音 2默认 1系统
		if(PreferencesUtil.getInt(context,"vic",2)== 1){
			notification.defaults = notification.defaults|Notification.DEFAULT_SOUND;
		}else{
			notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.voice_note);
		}
		
		//设定跳转的页面
		if(clienttype==1001){
			Intent intent = new Intent(context,GoodAssistantActivity_.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("fundid", 0);
			// A random request code gives each PendingIntent its own identity, so
			// FLAG_UPDATE_CURRENT does not overwrite the extras of notifications still showing.
			PendingIntent contentIntent = PendingIntent.getActivity(context,random.nextInt(),intent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, "好股互动", summary, contentIntent);
		}else{
			Intent intent = new Intent(context,NotificationDetailsActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("title", title);
			intent.putExtra("summary", summary);
			intent.putExtra("clienttype", clienttype);
			intent.putExtra("newsdp", newsdp);
			PendingIntent contentIntent = PendingIntent.getActivity(context,random.nextInt(),intent,PendingIntent.FLAG_UPDATE_CURRENT);
			notification.setLatestEventInfo(context, title, summary, contentIntent);
		}
	
		// A random id keeps earlier notifications visible. Only a repeated random value would
		// replace one.
		notificationManager.notify(random.nextInt(), notification);

		 
		
	}
}
