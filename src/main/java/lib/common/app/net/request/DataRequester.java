/*
 * Builds the community feed requests and posts them through the shared NetworkManager, with the
 * fragment as the request owner. Each public method only fixes a request code and its parameter
 * map. send wraps the outcome in this package's DataResponse or DataEvent for the callback. Unlike
 * the settings requester, nothing tells the callback that loading has started.
 */
package lib.common.app.net.request;

import androidx.fragment.app.Fragment;

import core.app.common.service.network.NetworkManager;
import lib.common.app.net.event.DataEvent;
import lib.common.app.net.event.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the community feeds.
 */
public class DataRequester {

    /**
     * One page of a feed (1001): type 1 followed authors, 2 recommended; starting after minId (0
     * for the first page).
     */
    public static void requestAttentionList(Fragment fragment, int type, int minId, int pageSize, DataCallback callback) {
        // The parameters are sent as type, minid and pagesize. For example, type 2, minId 0 and
        // pageSize 20 asks for the first page of 20 recommended posts.
        send(fragment, 1001, NetworkManager.params("type", type, "minid", minId, "pagesize", pageSize), callback);
    }

    /**
     * Follows or unfollows the authors (1011); customerIds separated by commas.
     */
    public static void requestFocus(Fragment fragment, String customerIds, DataCallback callback) {
        // The whole comma-separated string goes as one customerids value, and no follow or
        // unfollow flag is sent with it.
        send(fragment, 1011, NetworkManager.params("customerids", customerIds), callback);
    }

    /**
     * Praises (state 1) or takes back the praise (state 0) of a post (1012).
     */
    public static void requestPraise(Fragment fragment, int type, int id, int state, DataCallback callback) {
        send(fragment, 1012, NetworkManager.params("type", type, "id", id, "ispraise", state), callback);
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
