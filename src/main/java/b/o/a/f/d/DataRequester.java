/*
 * Static front for this module's server requests: every public method builds its parameter map and
 * funnels into send, which posts through NetworkManager and turns the two outcomes into this
 * module's DataResponse or DataEvent for the callback. The fragment is passed on to NetworkManager
 * as the owner of the post, and the request code both selects the server call and comes back in
 * the result, so one callback can tell its replies apart.
 */
package b.o.a.f.d;

import androidx.fragment.app.Fragment;

import core.app.common.service.network.NetworkManager;
import b.o.a.f.e.DataEvent;
import b.o.a.f.e.DataResponse;

import java.util.Map;

import org.json.JSONObject;

/**
 * Requests of the focus, hold and self-stock pages.
 */
public class DataRequester {

    /**
     * Sends request requestCode with params (null for none).
     */
    public static void request(Fragment fragment, int requestCode, Map<String, Object> params, DataCallback callback) {
        send(fragment, requestCode, params, callback);
    }

    /**
     * Same as request; used for the lists the user follows.
     */
    public static void subscribe(Fragment fragment, int requestCode, Map<String, Object> params, DataCallback callback) {
        send(fragment, requestCode, params, callback);
    }

    /**
     * One page of featured dynamics (1006), starting after minId (0 for the first page).
     */
    public static void requestDynamics(Fragment fragment, int minId, int pageSize, DataCallback callback) {
        // minid and pagesize go as named pairs through NetworkManager.params; for example, a first
        // page of 20 sends minid 0 and pagesize 20.
        send(fragment, 1006, NetworkManager.params("minid", minId, "pagesize", pageSize), callback);
    }

    /**
     * One page of tracked stocks (1007) of a tab (1 all, 2 main force, 3 board, 4 news); checked
     * 1 keeps only the user's own.
     */
    public static void requestVictoryList(Fragment fragment, int tab, int minId, int pageSize, int checked,
                                          DataCallback callback) {
        send(fragment, 1007, NetworkManager.params("tab", tab, "minid", minId, "pagesize", pageSize, "checked", checked), callback);
    }

    /**
     * One page of the user's own stocks (1008).
     */
    public static void requestSelfStocks(Fragment fragment, int type, int minId, int pageSize, DataCallback callback) {
        send(fragment, 1008, NetworkManager.params("type", type, "minid", minId, "pagesize", pageSize), callback);
    }

    /**
     * Today's market index figures (1010).
     */
    public static void requestMarketIndex(Fragment fragment, DataCallback callback) {
        // Passing null params, as request allows, sends this call with no parameters.
        send(fragment, 1010, null, callback);
    }

    private static void send(Object owner, int requestCode, Map<String, Object> params, final DataCallback callback) {
        // Any reply that reaches onResult becomes a DataResponse, even when its status is not
        // success; only failures that NetworkManager reports through onError become a DataEvent.
        NetworkManager.getInstance().post(owner, requestCode, params, new NetworkManager.Callback() {
            @Override
            public void onResult(int code, String status, JSONObject json) {
                callback.onResponse(new DataResponse(code, status, json));
            }

            @Override
            public void onError(int code, String message) {
                callback.onEvent(new DataEvent(code, message));
            }
        });
    }
}
