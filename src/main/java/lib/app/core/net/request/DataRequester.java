/*
 * Sends the settings screens' POST requests through the shared NetworkManager, with the activity
 * as the request owner. Every request goes through send. send first tells the callback that
 * loading has started, then wraps the outcome in this package's DataResponse or DataEvent for that
 * callback.
 */
package lib.app.core.net.request;

import android.app.Activity;

import core.app.common.service.network.NetworkManager;
import lib.app.core.net.response.DataEvent;
import lib.app.core.net.response.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the settings screens.
 */
public class DataRequester {

    /**
     * Sends request requestCode with params (null for none).
     */
    public static void request(Activity activity, int requestCode, Map<String, Object> params, DataCallback callback) {
        send(activity, requestCode, params, callback);
    }

    /**
     * Sets the user's head image (515), a JPEG as Base64.
     */
    public static void uploadHeadImage(Activity activity, String imageBase64, DataCallback callback) {
        // Request code 515 with the single parameter headimg, so the caller must pass the image
        // already encoded.
        send(activity, 515, NetworkManager.params("headimg", imageBase64), callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        // This runs before the post, so whatever the callback shows on start always comes before
        // any reply or failure.
        callback.onLoadStart();
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.handleResponse(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onEvent(new DataEvent(code, message));
            }
        });
    }
}
