/*
 * Builds and posts a notification under the single id given to the constructor, so each call
 * replaces the notification shown before instead of adding another. On Android O and later, it
 * first registers the channel "fund_notice", which the builder also names. Sound, vibration and
 * lights are added as system defaults according to the flags.
 */
package com.galrirex.fund.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts a notification under the id given to the constructor.
 */
public class NotifyUtil {

	private static final String CHANNEL_ID = "fund_notice";

	private final Context mContext;
	private final int mNotifyId;
	private final NotificationManager mManager;

	public NotifyUtil(Context context, int notifyId) {
		mContext = context;
		mNotifyId = notifyId;
		mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/**
	 * A notification whose content can run over several lines; it is removed when tapped.
	 */
	public void notify_normal_moreline(PendingIntent pendingIntent, int smallIcon, String ticker,
			String title, String content, boolean sound, boolean vibrate, boolean lights) {
		// Creating a channel that already exists does not reset the settings the user chose, so
		// this can run on every call.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			mManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "消息通知",
					NotificationManager.IMPORTANCE_DEFAULT));
		}
		// Each flag adds one Notification.DEFAULT_* bit. With all three false, the mask stays 0
		// and no default sound, vibration or light is requested.
		int defaults = 0;
		if (sound) {
			defaults |= Notification.DEFAULT_SOUND;
		}
		if (vibrate) {
			defaults |= Notification.DEFAULT_VIBRATE;
		}
		if (lights) {
			defaults |= Notification.DEFAULT_LIGHTS;
		}
		// BigTextStyle shows the whole content when the notification is expanded, while
		// setContentText gives the one-line collapsed form.
		NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, CHANNEL_ID)
				.setSmallIcon(smallIcon)
				.setTicker(ticker)
				.setContentTitle(title)
				.setContentText(content)
				.setStyle(new NotificationCompat.BigTextStyle().bigText(content))
				.setContentIntent(pendingIntent)
				.setAutoCancel(true)
				.setWhen(System.currentTimeMillis())
				.setDefaults(defaults);
		mManager.notify(mNotifyId, builder.build());
	}

}
