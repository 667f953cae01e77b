/*
 * On each broadcast it registers the login activity's WeChat API again with the activity's app id.
 */
package app.common.lib.ui.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.galrirex.fund.modules.login.LoginActivity;

/**
 * Registers the app with WeChat again when WeChat asks for it (its refresh broadcast).
 */
public class WxReceiver extends BroadcastReceiver {

    public final LoginActivity activity;

    public WxReceiver(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // While wxApi is null the broadcast is ignored.
        if (activity.wxApi != null) {
            activity.wxApi.registerApp(activity.wxAppId);
        }
    }
}
