/*
 * Builds one notification from fixed fields and posts it under its id through
 * NotificationManagerCompat. build keeps its result in notification, and show reuses that result,
 * building first when needed. So calling build before show is optional.
 */
package lib.fund.app.util;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

/**
 * One notification: built with build(), posted with show(). An empty channel id uses the app's
 * channel "cgb" (created by CgbApplication).
 */
public class NotificationHelper {

    private final Context context;
    private final PendingIntent pendingIntent;
    private final int id;
    private final String channelId;
    private final int iconRes;
    private final String title;
    private final String summary;
    private Notification notification;

    public NotificationHelper(Context context, PendingIntent pendingIntent, int id, String channelId,
                              int iconRes, String title, String summary) {
        this.context = context;
        this.pendingIntent = pendingIntent;
        this.id = id;
        // Null and empty channel ids both fall back, since TextUtils.isEmpty treats them alike.
        this.channelId = TextUtils.isEmpty(channelId) ? "cgb" : channelId;
        this.iconRes = iconRes;
        this.title = title;
        this.summary = summary;
    }

    public Notification build() {
        // Auto-cancel removes the notification when tapped, and DEFAULT_ALL requests the default
        // sound, vibration and lights. Each call builds a new Notification and replaces the kept
        // one.
        notification = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(summary)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .build();
        return notification;
    }

    public void show() {
        if (notification == null) {
            build();
        }
        // Posting again with the same id replaces the notification already shown instead of adding
        // a second one.
        NotificationManagerCompat.from(context).notify(id, notification);
    }
}
