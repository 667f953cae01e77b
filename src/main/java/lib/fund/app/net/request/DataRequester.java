/*
 * Posts start-screen requests through the shared NetworkManager, with the activity as owner. A
 * reply is wrapped as this package's DataResponse and handed to the callback. A failure is wrapped
 * as a DataEvent and posted on the default event bus instead, where it reaches only registered
 * subscribers.
 */
package lib.fund.app.net.request;

import android.app.Activity;

import core.app.common.service.network.NetworkManager;
import lib.events.bus.EventRegistry;
import lib.fund.app.net.result.DataEvent;
import lib.fund.app.net.result.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the start screen.
 */
public class DataRequester {

    /**
     * Sends request requestId with params (null for none). The reply goes to callback, a failure
     * is posted on the event bus as a DataEvent.
     */
    public static void request(Activity activity, int requestId, Map<String, Object> params,
                               final DataCallback callback) {
        NetworkManager.getInstance().post(activity, requestId, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int requestCode, String status, JSONObject json) {
                callback.onResponse(new DataResponse(requestCode, status, json));
            }

            @Override
            public void onError(int requestCode, String message) {
                // The callback is not told here, so a screen that never registers gets no notice
                // of the failure.
                EventRegistry.getInstance().post(new DataEvent(requestCode, message));
            }
        });
    }
}
