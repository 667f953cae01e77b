// Stand-in for ShareSDK (cn.sharesdk, not served) framework.ShareSDK, written from this app's calls.
package cn.sharesdk.framework;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands out the platforms by name.
 */
public class ShareSDK {

    private static final Map<String, Platform> PLATFORMS = new HashMap<String, Platform>();

    public static synchronized Platform getPlatform(String name) {
        Platform platform = PLATFORMS.get(name);
        if (platform == null) {
            platform = new Platform(name);
            PLATFORMS.put(name, platform);
        }
        return platform;
    }

    public static void setActivity(Activity activity) {
    }
}
