/*
 * A singleton created lazily that turns a request number and a parameter map into a JSON POST. It
 * sends the request asynchronously on an OkHttp client that is built on first use from
 * NetworkConfig's interceptors. ReplyHandler gets OkHttp's result on a background thread, parses
 * the body and status, and posts onResult or onError to the main thread. Each delivery is skipped
 * when the owner's lifecycle is destroyed. Interceptors must be added to NetworkConfig before the
 * first request, or before init, because the client keeps the list it was built with.
 */
package core.app.common.service.network;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import core.network.NetworkConfig;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the app's API requests: the parameters as a JSON body, POSTed to the path of the request
 * number on the base address of NetworkConfig. The reply comes back on the main thread with the
 * last three digits of its "status" ("001" is success); nothing is delivered once the owner (an
 * activity or fragment) is destroyed.
 */
public class NetworkManager {

    /**
     * Receives the outcome of one request.
     */
    public interface Callback {
        /**
         * status is the last three characters of the reply's status field, and json is the whole
         * parsed reply; called on the main thread.
         */
        void onResult(int requestCode, String status, JSONObject json);

        /**
         * message is the exception text, or "HTTP " plus the code for a reply outside 2xx; also
         * called on the main thread.
         */
        void onError(int requestCode, String message);
    }

    /**
     * The JSON media type with UTF-8 charset, sent as the content type of every body.
     */
    private static final MediaType JSON_TYPE = MediaType.parse("application/json;charset=utf-8");
    /**
     * Maps each request number to its path under the base address; filled once in the static block
     * and only read after that.
     */
    private static final Map<Integer, String> PATHS = new HashMap<Integer, String>();
    private static NetworkManager instance;

    static {
        PATHS.put(101, "account/login");
        PATHS.put(102, "account/logout");
        PATHS.put(107, "account/sendverifycode");
        PATHS.put(108, "account/updatepushtoken");
        PATHS.put(109, "account/customerinfo");
        PATHS.put(110, "message/unreadnum");
        PATHS.put(111, "system/urlinfo");
        PATHS.put(115, "account/platformlogin");
        PATHS.put(515, "account/uploadheadimg");
        PATHS.put(1001, "community/attentionlist");
        PATHS.put(1002, "community/squareinfo");
        PATHS.put(1003, "community/squarelist");
        PATHS.put(1004, "home/bannerinfo");
        PATHS.put(1005, "gang/ganglist");
        PATHS.put(1006, "dynamic/featuredlist");
        PATHS.put(1007, "track/victorylist");
        PATHS.put(1008, "selfstock/list");
        PATHS.put(1009, "track/hottracks");
        PATHS.put(1010, "market/indexinfo");
        PATHS.put(1011, "community/focus");
        PATHS.put(1012, "community/praise");
        PATHS.put(1013, "community/comment");
        PATHS.put(1014, "community/delete");
        PATHS.put(1101, "hubang/info");
        PATHS.put(1102, "hubang/hotlist");
    }

    /**
     * A handler on the main looper that moves every callback off OkHttp's worker threads.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Built lazily by getClient and cleared by init, both under this object's lock.
     */
    private OkHttpClient client;

    public static synchronized NetworkManager getInstance() {
        if (instance == null) {
            instance = new NetworkManager();
        }
        return instance;
    }

    /**
     * Drops a client built before; the next request builds one with the interceptors then set.
     */
    public synchronized void init(Application application) {
        // Clearing the client is all this does, so interceptors added to NetworkConfig after this
        // call reach the next client built.
        client = null;
    }

    private synchronized OkHttpClient getClient() {
        // The interceptor list is read only when the client is built, so interceptors added later
        // are missed until init clears the client.
        if (client == null) {
            // A request may take up to 10 s to connect and 15 s for each read or write.
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            for (Interceptor interceptor : NetworkConfig.getInstance().getInterceptors()) {
                builder.addInterceptor(interceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /**
     * Sends request requestCode with params (null for none).
     */
    public void post(final Object owner, final int requestCode, Map<String, Object> params,
                     final Callback callback) {
        // Parameters become top-level JSON fields, and a null map sends {}.
        JSONObject body = new JSONObject();
        if (params != null) {
            try {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            } catch (JSONException e) {
                // A JSONException, such as one from a NaN double value, is printed and the
                // remaining entries are skipped, so the request still goes out with the fields
                // added so far.
                e.printStackTrace();
            }
        }
        // The path comes from PATHS, so requestCode must be one of the numbers registered there;
        // the base address already ends with a slash.
        String url = NetworkConfig.getInstance().getBaseUrl() + PATHS.get(requestCode);
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, body.toString()))
                .build();
        // enqueue returns at once, and the result arrives later in ReplyHandler on an OkHttp
        // thread.
        getClient().newCall(request).enqueue(new ReplyHandler(owner, requestCode, callback));
    }

    /**
     * Request parameters from keys and values given in turn, e.g. params("id", 5, "type", "1").
     */
    public static Map<String, Object> params(Object... keysAndValues) {
        Map<String, Object> params = new HashMap<String, Object>();
        // Reads pairs until fewer than two items remain, so params("id", 5, "type") gives {id=5}
        // and the lone last key is dropped; every key position must hold a String or the cast
        // throws.
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            params.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return params;
    }

    /**
     * The OkHttp callback for one call; it keeps the owner, request number and Callback so the
     * delivery on the main thread can check the owner and report to the callback.
     */
    private class ReplyHandler implements okhttp3.Callback {
        private final Object owner;
        private final int requestCode;
        private final Callback callback;

        ReplyHandler(Object owner, int requestCode, Callback callback) {
            this.owner = owner;
            this.requestCode = requestCode;
            this.callback = callback;
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // Connection failures, timeouts and cancellations arrive here; a null message becomes
            // the text "null".
            deliverError(String.valueOf(e.getMessage()));
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {
            try {
                // A status outside 2xx is reported as an error without reading the body, and close
                // in finally still releases it.
                if (!response.isSuccessful()) {
                    deliverError("HTTP " + response.code());
                    return;
                }
                // body().string() reads the whole reply into memory; a body that is not a JSON
                // object throws JSONException and goes to onError.
                final JSONObject json = new JSONObject(response.body().string());
                String status = json.optString("status");
                // Keeps only the last three characters, so a status of "100001" gives "001"; a
                // status of three or fewer characters, including a missing one (""), passes
                // unchanged.
                final String code = status.length() > 3 ? status.substring(status.length() - 3) : status;
                // json and code are final because the Runnable captures them to use on the main
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isAlive(owner)) {
                            callback.onResult(requestCode, code, json);
                        }
                    }
                });
            } catch (JSONException e) {
                deliverError(String.valueOf(e.getMessage()));
            } catch (IOException e) {
                deliverError(String.valueOf(e.getMessage()));
            } finally {
                // Closing in finally releases the connection on every path, including the early
                // error return.
                response.close();
            }
        }

        /**
         * Errors go through the same main-thread handler and owner check as results, so each
         * request gives the caller at most one callback, always on the main thread.
         */
        private void deliverError(final String message) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (isAlive(owner)) {
                        callback.onError(requestCode, message);
                    }
                }
            });
        }
    }

    /**
     * Only a LifecycleOwner is checked; any other owner, including null, counts as alive, so its
     * callback always runs.
     */
    private static boolean isAlive(Object owner) {
        if (owner instanceof LifecycleOwner) {
            // Every state before DESTROYED still gets the callback, including CREATED after
            // onStop.
            return ((LifecycleOwner) owner).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED;
        }
        return true;
    }
}
