/*
 * Lazily created singleton that stores the push client id in the core session's preferences under
 * the key pushtoken.
 */
package lib.fund.app.manager;

import com.galrirex.fund.biz.SharedPreferencesHelper;

/**
 * The client id the push service gave this device; sent to the server as the push code after
 * login.
 */
public class PushClientManager {

    private static PushClientManager instance;

    public static synchronized PushClientManager getInstance() {
        if (instance == null) {
            instance = new PushClientManager();
        }
        return instance;
    }

    public void setClientId(String clientId) {
        SharedPreferencesHelper prefs = core.app.common.manager.UserSession.getInstance().getHelper();
        // Each call replaces the stored id, so only the latest one is kept.
        prefs.putString("pushtoken", clientId);
    }
}
