/*
 * Builds the help pages' requests and sends them through the shared NetworkManager, wrapping its
 * raw results as DataResponse or DataEvent for a DataCallback.
 */
package lib.fund.common.net.api;

import androidx.fragment.app.Fragment;

import core.app.common.service.network.NetworkManager;
import lib.fund.common.net.model.DataEvent;
import lib.fund.common.net.model.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the help pages.
 */
public class DataRequester {

    /**
     * One page of hot questions of a kind (1102), starting after minId (0 for the first page).
     */
    public static void fetchHotBangs(Fragment fragment, String type, int minId, int pageSize, DataCallback callback) {
        // Request number 1102, with parameters questiontype, minid and pagesize taken from the
        // arguments; the fragment is passed as the request's owner.
        send(fragment, 1102, NetworkManager.params("questiontype", type, "minid", minId, "pagesize", pageSize), callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                // Any reply, whatever its status, arrives as onResponse, so callers check the
                // status before using the data.
                callback.onResponse(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onEvent(new DataEvent(code, message));
            }
        });
    }
}
