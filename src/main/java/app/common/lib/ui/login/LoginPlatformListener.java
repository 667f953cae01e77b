/*
 * Receives the share SDK's authorisation outcome for the login screen. On success the platform is
 * handed to loginWithPlatform on the main thread. An error or a cancel only shows a fixed toast
 * and does not log in.
 */
package app.common.lib.ui.login;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import app.common.lib.util.MessageUtil;

import com.galrirex.fund.modules.login.LoginActivity;

import java.util.HashMap;

/**
 * Result of a QQ, WeChat or Weibo authorisation: on success the login screen logs in with the
 * platform's account (on the main thread).
 */
public class LoginPlatformListener implements PlatformActionListener {

    public final LoginActivity activity;

    public LoginPlatformListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(final Platform platform, int action, HashMap<String, Object> result) {
        // runOnUiThread puts the login on the main thread whichever thread delivered the result;
        // platform is final so the Runnable can capture it.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.loginWithPlatform(platform);
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        MessageUtil.showToast("授权失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        MessageUtil.showToast("授权已取消");
    }
}
