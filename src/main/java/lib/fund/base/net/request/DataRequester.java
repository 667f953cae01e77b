/*
 * Sends numbered requests through the shared NetworkManager and turns its raw callback into
 * DataResponse or DataEvent objects for a DataCallback. request is the public entry point, and
 * send does the adapting.
 */
package lib.fund.base.net.request;

import androidx.fragment.app.Fragment;

import core.app.common.service.network.NetworkManager;
import lib.fund.base.net.result.DataEvent;
import lib.fund.base.net.result.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the focus/help home page.
 */
public class DataRequester {

    /**
     * Sends request requestCode with params (null for none).
     */
    public static void request(Fragment fragment, int requestCode, Map<String, Object> params, DataCallback callback) {
        send(fragment, requestCode, params, callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        // Every onResult becomes onRequestSuccess whatever its status, so the callback must check
        // the status code itself; only onError reaches onRequestError.
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.onRequestSuccess(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onRequestError(new DataEvent(code, message));
            }
        });
    }
}
