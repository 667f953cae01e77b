/*
 * Singleton that reads and writes single values in the helper of the common session, fetched
 * afresh on each call, so it shares its store with app.fund.core.manager.UserSession and the same
 * key reaches the same value.
 */
package b.o.a.m;

import com.galrirex.fund.biz.SharedPreferencesHelper;

/**
 * Small values the pages keep between runs, in the app's preference file.
 */
public class SpUtil {

    private static SpUtil instance;

    public static synchronized SpUtil getInstance() {
        if (instance == null) {
            instance = new SpUtil();
        }
        return instance;
    }

    private SharedPreferencesHelper prefs() {
        return core.app.common.manager.UserSession.getInstance().getHelper();
    }

    /**
     * false when unset.
     */
    public boolean getBoolean(String key) {
        return prefs().getBoolean(key);
    }

    public void putBoolean(String key, boolean value) {
        prefs().putBoolean(key, value);
    }

    /**
     * "" when unset.
     */
    public String getString(String key) {
        return prefs().getString(key);
    }

    public void putString(String key, String value) {
        prefs().putString(key, value);
    }
}
