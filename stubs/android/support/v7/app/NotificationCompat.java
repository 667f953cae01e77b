// Stand-in for appcompat-v7's android.support.v7.app.NotificationCompat (gone from support 28), written from this app's calls: the v4 builder.
package android.support.v7.app;

import android.content.Context;

/**
 * The v7 name of the notification builder; it builds through the served v4 NotificationCompat.
 */
public class NotificationCompat extends android.support.v4.app.NotificationCompat {

    public static class Builder extends android.support.v4.app.NotificationCompat.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
