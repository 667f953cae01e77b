// Stand-in for the QQ open SDK (com.tencent.connect, not served) UserInfo, written from this app's calls: no QQ server here.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Reads the signed-in QQ user's profile. No QQ server is reachable here: the request fails.
 */
public class UserInfo {

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // The error is reported before getUserInfo returns, where the QQ SDK answers after its
        // network request.
        listener.onError(new UiError(-1, "QQ service not available", "no QQ server in this build"));
    }
}
