// Stand-in for ShareSDK (cn.sharesdk, not served) framework.PlatformActionListener, written from this app's calls.
package cn.sharesdk.framework;

import java.util.HashMap;

/**
 * Answer of a platform action (sign-in, user info).
 */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
