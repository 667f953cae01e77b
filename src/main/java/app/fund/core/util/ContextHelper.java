/*
 * Thin wrapper over a SharedPreferencesHelper built from the given context: getString passes the
 * caller's default along with the key, and put stores text under a key.
 */
package app.fund.core.util;

import android.content.Context;

import com.galrirex.fund.biz.SharedPreferencesHelper;

/**
 * Small values a screen keeps between runs, in the app's preference file.
 */
public class ContextHelper {

    private final SharedPreferencesHelper prefs;

    public ContextHelper(Context context) {
        prefs = new SharedPreferencesHelper(context);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void put(String key, String value) {
        prefs.putString(key, value);
    }
}
