/*
 * Sends the mutual-help page's requests through the shared NetworkManager and passes each outcome
 * to a RequestCallback. Each public method picks a request number and builds its parameters. send
 * then posts the request with the fragment as owner. It wraps the manager's reply in a
 * ResponseResult for onResponse, or its error in a RequestError for onError.
 */
package app.base.core.http.request;

import androidx.fragment.app.Fragment;

import core.app.common.service.network.NetworkManager;
import app.base.core.http.result.RequestError;
import app.base.core.http.result.ResponseResult;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the mutual-help page.
 */
public class HubangApi {

    /**
     * Page addresses, the user's treasure and the sample questions (1101).
     */
    public static void getHubangInfo(Fragment fragment, RequestCallback callback) {
        send(fragment, 1101, null, callback);
    }

    /**
     * One page of hot questions of a kind (1102), starting after minId (0 for the first page).
     */
    public static void getHotBangList(Fragment fragment, String type, int minId, int pageSize, RequestCallback callback) {
        // Parameters go out under the server's keys questiontype, minid and pagesize; pageSize is
        // passed as given, with no range check here.
        send(fragment, 1102, NetworkManager.params("questiontype", type, "minid", minId, "pagesize", pageSize), callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final RequestCallback callback) {
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.onResponse(new ResponseResult(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(new RequestError(code, message));
            }
        });
    }
}
