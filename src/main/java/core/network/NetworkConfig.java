/*
 * A singleton created lazily that holds the OkHttp interceptors NetworkManager adds to its client,
 * plus the base address put in front of every path; addInterceptor returns this so calls can be
 * chained.
 */
package core.network;

import com.galrirex.fund.task.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;

/**
 * Settings of the app's HTTP client: the API base address (the one the older tasks use, which
 * the system property "fund.api.url" replaces) and the interceptors added at start-up.
 */
public class NetworkConfig {

    private static NetworkConfig instance;

    private final List<Interceptor> interceptors = new ArrayList<Interceptor>();

    public static synchronized NetworkConfig getInstance() {
        if (instance == null) {
            instance = new NetworkConfig();
        }
        return instance;
    }

    public synchronized NetworkConfig addInterceptor(Interceptor interceptor) {
        // Duplicates are kept and would run twice, and interceptors are added to the client in the
        // order they were added here.
        interceptors.add(interceptor);
        return this;
    }

    public synchronized List<Interceptor> getInterceptors() {
        // Returns a copy made under the lock, so a caller iterating it is not affected by later
        // additions.
        return new ArrayList<Interceptor>(interceptors);
    }

    /**
     * Ends with "/".
     */
    public String getBaseUrl() {
        // Read from HttpUtil.DEFAULT_URL on every call, with nothing cached here.
        return HttpUtil.DEFAULT_URL;
    }
}
