/*
 * Posts the login screen's requests through the shared NetworkManager, with the activity as owner,
 * and maps each outcome onto a DataCallback. Each public method fixes a request number and the
 * server's parameter keys. send wraps a reply in DataResponse for onResponseEvent and an error in
 * DataEvent for onPlainEvent.
 */
package app.common.lib.net.request;

import android.app.Activity;

import core.app.common.service.network.NetworkManager;
import app.common.lib.net.response.DataEvent;
import app.common.lib.net.response.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the login screen.
 */
public class DataRequester {

    /**
     * Sends request requestCode with params (null for none).
     */
    public static void request(Activity activity, int requestCode, Map<String, Object> params, DataCallback callback) {
        // SmsListener uses this for the SMS-code request 107, with only the mobile parameter.
        send(activity, requestCode, params, callback);
    }

    /**
     * Logs in with a phone number (101): mode 1 with an SMS code, 0 with the password.
     */
    public static void login(Activity activity, String phone, String codeOrPassword, int mode, DataCallback callback) {
        // The code or the password goes under the key password in both modes; logintype tells the
        // server which one it is.
        send(activity, 101, NetworkManager.params("mobile", phone, "password", codeOrPassword, "logintype", mode), callback);
    }

    /**
     * Logs in with a QQ (1), Weibo (0) or WeChat (2) account (115).
     */
    public static void platformLogin(Activity activity, int type, String userId, String token, String name,
                                     String icon, DataCallback callback) {
        // The platform's user id, token, nickname and avatar address go out under userid, token,
        // nickname and headimgurl, with type naming the platform.
        send(activity, 115, NetworkManager.params("type", type, "userid", userId, "token", token, "nickname", name,
                "headimgurl", icon), callback);
    }

    /**
     * Tells the server this device's push client id (108).
     */
    public static void updatePushCode(Activity activity, String pushCode, DataCallback callback) {
        // Sent under the key pushtoken.
        send(activity, 108, NetworkManager.params("pushtoken", pushCode), callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.onResponseEvent(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onPlainEvent(new DataEvent(code, message));
            }
        });
    }
}
