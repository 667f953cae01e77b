/*
 * Posts the community square's requests through the shared NetworkManager and maps each outcome
 * onto a DataCallback. The public methods choose the request number and parameters. send posts
 * them and turns the manager's result into a DataResponse for handleResponse, or its error into a
 * DataEvent for onFailure.
 */
package app.common.core.data.request;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import core.app.common.service.network.NetworkManager;
import app.common.core.data.event.DataEvent;
import app.common.core.data.event.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the community square.
 */
public class DataRequester {

    /**
     * Sends request requestCode with params (null for none).
     */
    public static void request(LifecycleOwner owner, int requestCode, Map<String, Object> params, DataCallback callback) {
        send(owner, requestCode, params, callback);
    }

    /**
     * Follows the users (1011); customerIds separated by commas.
     */
    public static void attendCustomers(Fragment fragment, String customerIds, DataCallback callback) {
        // The same request is sent both to follow and to unfollow; AttendClickListener passes a
        // single id here, and several ids would be joined as "12,34".
        send(fragment, 1011, NetworkManager.params("customerids", customerIds), callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.handleResponse(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onFailure(new DataEvent(code, message));
            }
        });
    }
}
