/*
 * Builds status-bar notifications through the legacy Notification fields and setLatestEventInfo.
 * notify opens NotificationDetailsActivity with title, summary, type and sdp extras; showNotify
 * opens ChatOnlineActivity2 with sdp passed as the integer "fundid". Both read the "vic"
 * preference to choose between the system default sound and a bundled resource sound. Both draw
 * random values for the PendingIntent request code and the notification id, so each call normally
 * posts a separate entry instead of replacing an earlier one.
 */
package com.galrirex.fund.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galrirex.fund.R;
import com.galrirex.fund.ui.ChatOnlineActivity2;
import com.galrirex.fund.ui.NotificationDetailsActivity;
import com.galrirex.fund.utils.PreferencesUtil;

import java.util.Random;

/**
 * 通知栏生成工具
 */
public class Notifier {
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static Notifier mNotifier;
	/**
	 * Seeded from the clock; supplies every request code and notification id used here.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	public static Notifier getInstance() {
		if (mNotifier == null) {

			synchronized (new Object()) {
				mNotifier = new Notifier();

			}
		}
		return mNotifier;
	}

	public void notify(Context context, String sdp, String title,
			String summary, String type) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.appicon;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.tickerText = summary;
		notification.when = System.currentTimeMillis();
		// 提示音：系统默认或自带铃声
		if (PreferencesUtil.getInt(context, "vic", 2) == 1) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else {
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131034112");
		}
		Intent intent = new Intent(context, NotificationDetailsActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("title", title);
		intent.putExtra("summary", summary);
		intent.putExtra("type", type);
		intent.putExtra("sdp", sdp);
		// A separate random request code keeps each PendingIntent distinct, so FLAG_UPDATE_CURRENT
		// does not rewrite the extras of an earlier notification.
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, summary, contentIntent);

		notificationManager.notify(random.nextInt(), notification);
	}

	public void showNotify(Context context, String sdp, String msgType,
			String msg) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification();
		notification.icon = R.drawable.appicon;
		notification.defaults |= Notification.DEFAULT_LIGHTS;
		notification.defaults |= Notification.DEFAULT_VIBRATE;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notification.when = System.currentTimeMillis();
		// 提示音：系统默认或自带铃声
		if (PreferencesUtil.getInt(context, "vic", 1) == 1) {
			notification.defaults |= Notification.DEFAULT_SOUND;
		} else
			notification.sound = Uri.parse("android.resource://"
					+ context.getPackageName() + "/2131034112");
		String title = "好股互动";
		Intent intent = new Intent(context, ChatOnlineActivity2.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// sdp must be a decimal integer string; otherwise Integer.valueOf throws
		// NumberFormatException before anything is posted.
		intent.putExtra("fundid", Integer.valueOf(sdp));
		PendingIntent contentIntent = PendingIntent.getActivity(context,
				random.nextInt(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		notification.setLatestEventInfo(context, title, msg, contentIntent);
		notificationManager.notify(random.nextInt(), notification);
	}

}
