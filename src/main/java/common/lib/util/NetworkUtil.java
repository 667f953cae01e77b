/*
 * Tells whether the device has a connected network, reading the connectivity service through the
 * application context kept by BaseInitializer.
 */
package common.lib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import core.app.common.base.BaseInitializer;

/**
 * Connectivity of the device.
 */
public class NetworkUtil {

    /**
     * True when a network is connected; also true before the app context is known.
     */
    public static boolean isConnected() {
        Context context = BaseInitializer.getContext();
        if (context == null) {
            // With no context the method cannot check, so it reports connected.
            return true;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
